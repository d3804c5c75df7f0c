package com.belvenix.shakeshake;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPowerManager;

import com.belvenix.util.AppPrefs;
import com.belvenix.util.ToastUtil;

import phone.Phone;

/**
 * My Show (categories, posts, the video player, publishing), contestant videos, news tips and anti-fraud reports, against
 * the server stand-in's data (stubs/server/data/show*.json, contestant_videos.json, antifraud_news.json): 12 shows in
 * 才艺秀 (ten a page), 1 each in 萌宠秀, 美食秀 and 旅行秀; the seeded videos play 60 s, the phone's own clip.mp4 5 s.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w320dp-h533dp-hdpi")
public class ShowsAndReportsTest {

	/**
	 * Relative paths resolve against the working directory when the class loads, so both files are
	 * found only if that directory holds stubs/; p.pick hands them back as what the camera or
	 * album returned.
	 */
	static final String CLIP = new File("stubs/server/data/video/clip.mp4").getAbsolutePath();
	static final String PICTURE = new File("stubs/server/data/placeholder.png").getAbsolutePath();

	/**
	 * folders() runs only once the phone is made, since the draft folders live on that test's
	 * card.
	 */
	static Phone phone() throws Exception {
		Phone p = CouponTest.phone();
		folders();
		return p;
	}

	/**
	 * Logs in before emptying the drafts, so the form the test opens next starts without a draft
	 * to offer.
	 */
	static Phone login(String user, String password) throws Exception {
		Phone p = CouponTest.phone();
		CouponTest.login(p, user, password);
		folders();
		return p;
	}

	/**
	 * The empty draft folders of the user's channel on the SD card, as the app's start makes its folders (ToastUtil keeps
	 * the card's path it first saw, and each test gets a new card).
	 */
	static void folders() {
		// Each kind gets its own folder, rootDir then the kind then the channel flag from
		// AppPrefs; for kind ugc that is rootDir/ugc/<cflag>.
		for (String kind : new String[] { "ugc", "against" }) {
			File dir = new File(ToastUtil.rootDir + "/" + kind + "/" + AppPrefs.getCflag(RuntimeEnvironment.getApplication()));
			// listFiles returns null for a missing directory, so without mkdirs the loop below
			// would throw on a fresh card.
			dir.mkdirs();
			// Only plain files directly inside are removed; File.delete does not remove a
			// subdirectory that still holds files.
			for (File f : dir.listFiles())
				f.delete();
		}
	}

	/** Records a short clip on RecordActivity, opened by the tap on target. */
	static void record(Phone p, String target) {
		// Checking the open first makes a failure point here rather than at the btn_start tap.
		has(p.tap(target), "opened com.belvenix.shakeshake.RecordActivity");
		p.tap("btn_start");
		// About 1.2 s of simulated time passes, so the recording has a length before it is
		// stopped.
		p.waitFor(1.2);
		p.tap("btn_stop");
	}

	/**
	 * Stops at the first missing part; the message names that part and then prints the whole
	 * output.
	 */
	static void has(String s, String... parts) {
		for (String part : parts)
			assertTrue(part + " in:\n" + s, s.contains(part));
	}

	/* ---------------- the jobs ---------------- */

	@Test
	public void categoriesAndACategorysPagesAndRefresh() throws Exception {
		Phone p = phone();
		p.start("MyShowActivity");
		String s = p.screen();
		has(s, "textViewDemand4 TextView \"旅行秀\"", "textViewDemand1 TextView \"运动秀\""); // four a row
		assertFalse(s, s.contains("buttonright")); // logged out: no "my shows"
		has(p.tap("imageViewDemand1"), "opened com.belvenix.shakeshake.MyShowListActivity");
		has(p.screen(), "textviewtitle TextView \"才艺秀\"", "[0] 书法现场 | 王五", "(11 rows)"); // newest first, and the footer
		// 12 shows at ten a page: page one gives 10 rows plus the footer (11); after the second
		// scroll page two adds 2, and the footer goes, leaving 12. Only the second scroll's output
		// is checked.
		p.run("scroll listView");
		has(p.run("scroll listView"), "(12 rows)"); // page 2, the footer gone
		// SwipeRefreshLayout calls its listener when its pull animation ends, which Robolectric's animations don't report
		((MyShowListActivity) p.activity()).onRefresh();
		// Back to 11 rows means the refresh replaced the list with page one rather than adding to
		// it.
		p.waitFor(1);
		has(p.screen(), "(11 rows)");
	}

	@Test
	public void postPlaysTakesCommentsTypedAndSpokenLikesAndFriends() throws Exception {
		Phone p = login("zhangsan", "123456");
		p.start("MyShowListActivity", "id=11", "title=才艺秀");
		has(p.tap("民歌联唱"), "opened com.belvenix.shakeshake.MyShowDetailActivity_V1");
		has(p.tap("播放视频"), "opened com.belvenix.shakeshake.MyShowVideoPlayActivity");
		has(p.screen(), "BVideoView \"video playing 0/60s http://api.example/data/video/show.mp4\"");
		has(p.tap("下一个"), "closed com.belvenix.shakeshake.MyShowVideoPlayActivity");
		p.type("editTextComment", "跳得真带劲");
		p.tap("buttonCommit");
		p.tap("buttonVoiceComment");
		// The spoken text lands in the comment box, which the next assertion checks before it is
		// sent.
		has(p.run("say 再来一段"), "said");
		has(p.screen(), "editTextComment EditText \"再来一段\"");
		p.tap("buttonCommit");
		has(p.screen(), "[1] 张三 回复: ", "| 再来一段", "| 跳得真带劲");
		p.tap("点赞");
		has(p.tap("点赞"), "toast: 您已经赞过了");
		p.tap("textViewMenu2");
		has(p.screen(), "[1] 张三", "(2 rows)");
		p.tap("textViewName"); // the author, 李四
		// Either reply passes, so the test holds whether or not the two users are already friends
		// on the server.
		String out = p.tap("TextView"); // the popup's add-friend item
		assertTrue(out, out.contains("好友请求已发送") || out.contains("你们已经是好友了"));
	}

	@Test
	public void publishWithAVideoAfterTheTitleRefusalAndFindItInMyShows() throws Exception {
		Phone p = login("wangwu", "111111");
		p.start("MyShowListActivity", "id=12", "title=萌宠秀");
		has(p.tap("发布"), "opened com.belvenix.shakeshake.CommentActivity_V1");
		p.tap("添加视频");
		p.tap("知道了"); // the traffic tip, shown once
		// The capture intent is only recorded; the pick below answers it with CLIP.
		has(p.tap("手机拍摄"), "opened com.android.camera.VideoCamera", "android.media.action.VIDEO_CAPTURE");
		p.pick(CLIP);
		// With no title, the send is refused before any upload starts.
		has(p.tap("buttonSend"), "toast: 请输入标题");
		p.tap("buttonVoiceTitle");
		p.run("say 小狗学算术");
		p.type("editTextContent", "它会数到三");
		p.tap("buttonSend");
		// buttonSend raises a prompt; only confirming it with 继续发送 sends the post and closes the
		// composer.
		has(p.tap("继续发送"), "closed com.belvenix.shakeshake.CommentActivity_V1", "toast: 发布成功");
		has(p.screen(), "[0] 小狗学算术 | 王五"); // the list reloaded
		p.start("MyShowActivity");
		has(p.tap("我的"), "opened com.belvenix.shakeshake.MyShowListActivity");
		has(p.screen(), "[0] 小狗学算术 | 王五", "[1] 书法现场 | 王五");
		p.tap("小狗学算术");
		p.tap("播放视频");
		// 5s is CLIP's length, so waiting 6 s outlasts the playback.
		has(p.screen(), "video playing 0/5s http://api.example/video/upload/");
		has(p.waitFor(6), "closed com.belvenix.shakeshake.MyShowVideoPlayActivity"); // played to the end
	}

	@Test
	public void contestantVideoLikesCommentsAndPlays() throws Exception {
		Phone p = login("zhangsan", "123456");
		// The extras carry everything the detail screen shows; the two zeros are the counts before
		// any like or comment.
		p.start("MyVideoDetailActivity", "eid=108", "eurl=http://api.example/show/video/108.mp4", "ename=《橄榄树》", "username=张伟",
				"createtime=2024-05-04", "uid=3");
		has(p.screen(), "[0] 张伟 | 2024-05-04 | 《橄榄树》 | 0 | 0");
		p.tap("点赞");
		has(p.tap("点赞"), "toast: 您已经赞过了");
		p.type("editTextComment", "唱出了味道");
		p.tap("buttonCommit");
		// One comment and one like: the second tap on 点赞 was refused, so the count stayed at one.
		has(p.screen(), "| 1评论 | 1喜欢", "[1] 张三 回复: ");
		p.tap("textViewMenu2");
		has(p.screen(), "[1] 张三");
		has(p.tap("播放视频"), "opened com.belvenix.shakeshake.MyShowVideoPlayActivity");
		has(p.screen(), "video playing 0/60s http://api.example/show/video/108.mp4");
	}

	@Test
	public void newsTipWithPicturesRecordingAndVideoKeepsItsDraftAndTakesReplies() throws Exception {
		Phone p = login("zhangsan", "123456");
		p.start("UGCActivity_V1");
		p.type("editTextContent", "五一路口井盖缺失");
		p.tap("添加图片");
		p.tap("手机拍照");
		p.pick(PICTURE);
		// The second picture comes through the add-more button, by the album, not the first route.
		p.tap("buttonAddPic");
		p.tap("手机相册");
		p.pick(PICTURE);
		record(p, "录音");
		p.tap("添加视频");
		p.tap("知道了");
		p.tap("手机视频");
		p.pick(CLIP);
		p.back(); // leaves halfway
		p.start("UGCActivity_V1");
		// 是 accepts the draft prompt; button1 is the positive button of an Android AlertDialog.
		has(p.tap("是"), "tapped button1");
		String s = p.screen();
		has(s, "editTextContent EditText \"五一路口井盖缺失\"", "ImageView \"播放录音\"", "ImageView \"播放视频\"");
		// Three pieces after the split means the marker occurs exactly twice, once for each
		// picture.
		assertTrue(s, s.split("ImageView \"查看照片\"").length == 3); // both pictures
		has(p.tap("buttonSend"), "toast: 报料成功，感谢您的参与！", "closed com.belvenix.shakeshake.UGCActivity_V1");
		p.start("UGCActivity_V1");
		assertFalse(p.screen().contains("是否继续上次报料？")); // the draft went with it
		has(p.tap("我的报料"), "opened com.belvenix.shakeshake.MyUGCListActivity");
		has(p.tap("五一路口井盖缺失"), "opened com.belvenix.shakeshake.MyUGCDetailActivity");
		has(p.screen(), "| 五一路口井盖缺失 | 已上传1段录音");
		has(p.tap("图片"), "opened com.belvenix.shakeshake.ShopDetailPicActivity");
		p.back();
		p.type("editTextComment", "已转交城管");
		p.tap("buttonCommit");
		has(p.screen(), "[1] 张三 回复: ", "| 已转交城管");
	}

	@Test
	public void antiFraudReportWithVideoKeepsItsDraftAndShowsInMyReports() throws Exception {
		Phone p = login("lisi", "654321");
		p.start("AgainstSwindleActivity_V1");
		// The news item opens a WebViewActivity on that news page, whose text the next check
		// reads.
		has(p.tap("刷单返利"), "opened com.belvenix.shakeshake.WebViewActivity", "page loaded: http://api.shakeapp.example/antifraud_news.php?news=2");
		has(p.screen(), "网上兼职刷单");
		p.back();
		p.type("editTextContent", "有人冒充快递员索要验证码");
		p.tap("添加图片");
		p.tap("手机相册");
		p.pick(PICTURE);
		record(p, "录音");
		p.tap("添加视频");
		p.tap("知道了");
		p.tap("手机拍摄");
		p.pick(CLIP);
		p.back();
		p.start("AgainstSwindleActivity_V1");
		p.tap("是");
		has(p.screen(), "有人冒充快递员索要验证码", "ImageView \"查看照片\"", "ImageView \"播放录音\"", "ImageView \"播放视频\"");
		has(p.tap("发送"), "toast: 举报成功，感谢您的参与！");
		p.start("AgainstSwindleActivity_V1");
		p.tap("我的举报");
		has(p.tap("冒充快递员"), "opened com.belvenix.shakeshake.MyUGCDetailActivity");
		has(p.screen(), "已上传1段录音");
		p.type("editTextComment", "已报警");
		p.tap("buttonCommit");
		has(p.screen(), "[1] 李四 回复: ", "| 已报警");
	}

	@Test
	public void olderReportFormKeepsItsDraftAndShowsInMyReports() throws Exception {
		Phone p = login("wangwu", "111111");
		p.start("AgainstSwindleActivity");
		has(p.screen(), "textViewInfo TextView \"警惕“冒充客服退款”诈骗\"");
		p.back();
		olderForm(p, "AgainstSwindleActivity", "陌生人要我下载会议软件", "toast: 举报成功，感谢您的参与！");
	}

	@Test
	public void olderTipFormKeepsItsDraftAndShowsInMyTips() throws Exception {
		olderForm(login("lisi", "654321"), "UGCActivity", "菜市场门口占道经营", "toast: 报料成功，感谢您的参与！");
	}

	/** Text, a photo and a recording on an older form; leaves it, takes the draft back, sends, and finds it under 我的. */
	static void olderForm(Phone p, String form, String text, String sent) throws Exception {
		// Both older forms use the same field and button names, so one helper serves the tip form
		// and the report form.
		p.start(form);
		p.type("editTextContent", text);
		p.tap("添加图片");
		p.tap("手机拍照");
		p.pick(PICTURE);
		record(p, "录音");
		p.back();
		p.start(form);
		p.tap("是");
		has(p.screen(), text, "ImageView \"查看照片\"", "ImageView \"播放录音\"");
		has(p.tap("发送"), sent);
		p.start(form);
		p.tap("我的");
		// Tapping by text opens the row whose text matches what was sent.
		has(p.tap(text), "opened com.belvenix.shakeshake.MyUGCDetailActivity");
		has(p.screen(), "已上传1段录音");
	}

	/* ---------------- the rules they rest on ---------------- */

	@Test
	public void loggedOutUsersAreSentToLoginToPostCommentOrReply() throws Exception {
		Phone p = phone();
		p.start("MyShowListActivity", "id=11", "title=才艺秀");
		has(p.tap("发布"), "toast: 请先登录才能发帖！", "opened com.belvenix.shakeshake.LoginActivity");
		p.back();
		p.tap("书法现场");
		String s = p.screen();
		// Without a login the like button is not shown at all, not merely disabled.
		assertFalse(s, s.contains("imageViewLike")); // liking is offered once logged in
		p.type("editTextComment", "想评论");
		has(p.tap("buttonCommit"), "opened com.belvenix.shakeshake.LoginActivity");
		p.back();
		// The extras open a tip's detail screen directly, without going through a list.
		p.start("MyUGCDetailActivity", "tid=5001", "fid=31");
		p.type("editTextComment", "想回复");
		has(p.tap("buttonCommit"), "opened com.belvenix.shakeshake.LoginActivity");
	}

	@Test
	public void commentsMustHaveTextOfFiftyCharactersAtMost() throws Exception {
		Phone p = login("wangwu", "111111");
		p.start("MyShowListActivity", "id=11", "title=才艺秀");
		p.tap("古筝");
		has(p.tap("buttonCommit"), "toast: 请输入评论内容");
		// 51 characters are refused and 50 accepted, so the limit includes 50.
		p.type("editTextComment", "好".repeat(51));
		has(p.tap("buttonCommit"), "toast: 评论内容不能超过50个字");
		p.type("editTextComment", "好".repeat(50));
		p.tap("buttonCommit");
		has(p.screen(), "[1] 王五 回复: ");
	}

	@Test
	public void aVideoThatCannotBePlayedLeavesThePlayerOpen() throws Exception {
		Phone p = phone();
		// An explicit Intent carries the video as its data URI; a missing file reports a video
		// error and leaves the player open.
		p.start(new Intent(RuntimeEnvironment.getApplication(), MyShowVideoPlayActivity.class).setData(Uri.parse("http://api.example/data/video/none.mp4")));
		p.waitFor(1);
		has(p.screen(), "Activity: com.belvenix.shakeshake.MyShowVideoPlayActivity", "video error");
	}

	@Test
	public void leavingThePlayerLetsTheScreenSleep() throws Exception {
		Phone p = phone();
		p.start(new Intent(RuntimeEnvironment.getApplication(), MyShowVideoPlayActivity.class).setData(Uri.parse("http://api.example/data/video/show.mp4")));
		// getLatestWakeLock is the last wake lock the app made through PowerManager, held while
		// the player is in front.
		assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld()); // the screen stays on while it plays
		has(p.back(), "closed com.belvenix.shakeshake.MyShowVideoPlayActivity");
		assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
	}

	@Test
	public void tipFormRefusesEmptyTipsAndBadPhonesAndForgetsADeclinedDraft() throws Exception {
		Phone p = phone();
		p.start("UGCActivity_V1");
		// Logged out, the phone number is checked before the content, so an empty form fails on
		// the number first.
		has(p.tap("发送"), "toast: 请输入正确的手机号码"); // logged out: the phone number is asked
		p.type("editTextPhone", "13912345678");
		has(p.tap("发送"), "toast: 请输入内容，或添加图片、语音、视频");
		p.tap("添加图片");
		p.tap("手机相册");
		p.pick(PICTURE);
		p.back();
		p.start("UGCActivity_V1");
		p.tap("否");
		// Declining the draft clears the phone field as well as the attachments.
		has(p.screen(), "editTextPhone EditText \"\"");
		p.back();
		p.start("UGCActivity_V1");
		// The declined draft is removed, not merely skipped, so a later start no longer offers it.
		assertFalse(p.screen().contains("是否继续上次报料？"));
	}
}
