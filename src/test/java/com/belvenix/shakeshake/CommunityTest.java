package com.belvenix.shakeshake;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.Button;

import com.belvenix.shakewatchhnjs.R;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import phone.Phone;

/**
 * The micro-community (boards, threads, replies, my posts, the reply badge) and the TV hosts (their posts and boards),
 * against the server stand-in's data (stubs/server/data/community.json, hosts.json): board 11 holds 12 threads, thread
 * 112 (zhangsan's, four pictures) 12 replies or more, host 201 eleven posts and a board, its post 3011 eleven replies
 * or more. Ten a page. Replies are told apart by a number unique in the run.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w320dp-h533dp-hdpi")
public class CommunityTest {

	static int n = (int) (System.currentTimeMillis() % 100000);

	static Phone phone() throws Exception {
		Phone.ensureServer();
		return new Phone(false);
	}

	static String unique(String text) {
		return text + (n++);
	}

	/** Scrolls the list until its last page is in (no footer left). */
	static String toTheEnd(Phone p, String list) {
		String s = p.screen();
		for (int i = 0; i < 12 && s.contains("正在加载更多"); i++) {
			p.run("scroll " + list);
			s = p.screen();
		}
		return s;
	}

	/** Row i of the first list on the screen, as screen shows it (its texts joined by " | "). */
	static String row(String screen, int i) {
		Matcher m = Pattern.compile("\\[" + i + "\\] ([^\n]*)").matcher(screen);
		return m.find() ? m.group(1) : "";
	}

	/** The resource the title bar's right button (my posts) shows. */
	static int rightButton(Phone p) {
		return shadowOf(((Button) p.activity().findViewById(R.id.buttonright)).getBackground()).getCreatedFromResId();
	}

	@Test
	public void boardsBothVersionsPageAndRefresh() throws Exception {
		Phone p = phone();
		p.start("MicroCommunityActivity");
		String s = p.screen();
		assertTrue(s, s.contains("[0] 美食天地") && s.contains("(11 rows)") && !s.contains("buttonright")); // my posts: logged in only
		p.run("scroll listView");
		assertTrue(p.run("scroll listView").contains("(12 rows)"));
		assertTrue(p.tap("美食天地").contains("opened com.belvenix.shakeshake.MicroCommunityListActivity"));
		s = p.screen();
		assertTrue(s, s.contains("textviewtitle TextView \"美食天地\"") && s.contains("[0] 五一广场美食地图（附图） | 张三 | 2026-12-01 09:30")
				&& s.contains("(11 rows)"));
		assertTrue(toTheEnd(p, "listView").contains("[11] 周末去哪儿吃小龙虾 | 李四"));
		p.run("pull listView"); // to the top
		p.run("pull swipe_refresh");
		p.waitFor(1); // the app reloads 300 ms after the pull
		assertTrue(p.screen().contains("(11 rows)")); // page 1 again

		p.start("MicroCommunityActivity_V1");
		s = p.screen();
		assertTrue(s, s.contains("- TextView \"娱乐\"\n    imageViewDemand1 ImageView\n    textViewDemand1 TextView \"追剧热议\""));
		p.tap("imageViewDemand2");
		s = p.screen();
		assertTrue(s, s.contains("textviewtitle TextView \"亲子乐园\"") && s.contains("listView ListView (0 rows)"));
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE) // the photos are compressed to real JPEGs
	public void postThreadWithTwoPhotosShowsFirstAndInMyPosts() throws Exception {
		Phone p = phone();
		String[] user = FriendsTest.signUp(p); // a new user, logged in: my posts hold this thread alone
		p.start("MicroCommunityListActivity", "id=33", "title=旅游攻略");
		p.tap("buttonright");
		p.type("editTextContent", "岳麓山的红叶正好");
		assertTrue(p.tap("buttonSend").contains("toast: 请输入标题"));
		String title = unique("周末爬山");
		p.type("editTextTitle", title);
		String picture = new File("stubs/server/data/placeholder.png").getAbsolutePath();
		p.tap("添加图片");
		p.tap("手机拍照");
		p.pick(picture);
		p.tap("添加图片");
		p.tap("手机相册");
		p.pick(picture);
		String s = p.tap("buttonSend");
		assertTrue(s, s.contains("closed com.belvenix.shakeshake.CommentActivity") && s.contains("toast: 发帖成功"));
		assertTrue(p.screen().contains("[0] " + title + " | " + user[0])); // the list loaded again

		p.start("MicroCommunityActivity");
		p.tap("buttonright");
		s = p.screen();
		assertTrue(s, s.contains("(1 rows)") && s.contains("[0] " + title));
		p.tap(title);
		assertTrue(p.screen().contains("岳麓山的红叶正好"));
		p.tap("- ImageView");
		assertTrue(p.screen().contains("tv_Title TextView \"(1/2)" + title + "\""));
		String[] pics = p.activity().getIntent().getStringArrayExtra("pics");
		try (InputStream in = new URL(pics[1]).openStream()) {
			byte[] b = in.readAllBytes();
			assertTrue(b.length > 100 && (b[0] & 0xff) == 0xff && (b[1] & 0xff) == 0xd8); // the uploaded JPEG, served back
		}
	}

	@Test
	public void threadRepliesPageReplyPicturesAndAddAuthor() throws Exception {
		Phone p = phone();
		CouponTest.login(p, "lisi", "654321");
		p.start("MicroCommunityListActivity", "id=11", "title=美食天地");
		p.tap("五一广场美食地图（附图）");
		String s = p.screen();
		assertTrue(s, s.contains("[0] 五一广场美食地图（附图） | zhangsan | 2026-12-01 09:30 | 整理了五一广场附近的十家美食店") && s.contains("(12 rows)"));
		assertTrue(toTheEnd(p, "listView").contains("lisi 回复: | 2026-12-02 10:00 | 我最喜欢这家！")); // the oldest, on the last page
		assertTrue(p.tap("buttonCommit").contains("toast: 请输入评论内容"));
		p.type("editTextComment", "很好吃".repeat(17));
		assertTrue(p.tap("buttonCommit").contains("toast: 评论内容不能超过50个字"));
		String reply = unique("收藏了");
		p.type("editTextComment", reply);
		p.tap("buttonCommit");
		s = p.screen();
		assertTrue(s, row(s, 1).startsWith("lisi 回复:") && row(s, 1).endsWith(reply) && s.contains("editTextComment EditText \"\"") && s.contains("正在加载更多"));

		p.tap("textViewName"); // the author
		assertTrue(p.tap("TextView").contains("toast: 好友请求已发送，请等待对方确认"));
		assertTrue(p.tap("- ImageView").contains("opened com.belvenix.shakeshake.PictureDetailActivity"));
		assertTrue(p.screen().contains("tv_Title TextView \"(1/4)五一广场美食地图（附图）\""));

		CouponTest.login(p, "zhangsan", "123456");
		p.start("MyFriendsMessageActivity");
		assertTrue(p.screen().contains("李四请求添加您为好友"));
	}

	/** The badge and the count of a thread's new replies: the others' replies since the author last listed them. */
	@Test
	public void replyBadgeCountsOthersRepliesUntilMyPostsAreListed() throws Exception {
		Phone p = phone();
		CouponTest.login(p, "zhangsan", "123456");
		p.start("MyContentActivity");
		p.start("MicroCommunityActivity_V1");
		assertEquals(R.drawable.myugc_btn, rightButton(p));
		p.start("MyContentActivity");
		p.tap("五一广场美食地图（附图）"); // the _V1 thread screen
		p.type("editTextComment", unique("谢谢大家"));
		p.tap("buttonCommit");
		p.start("MicroCommunityActivity_V1");
		assertEquals(R.drawable.myugc_btn, rightButton(p)); // my own reply is no news

		CouponTest.login(p, "wangwu", "111111");
		p.start("MicroCommunityDetailActivity", "tid=112", "fid=11");
		p.type("editTextComment", unique("同去"));
		p.tap("buttonCommit");
		CouponTest.login(p, "zhangsan", "123456");
		p.start("MicroCommunityActivity_V1");
		assertEquals(R.drawable.myugc_p_btn, rightButton(p));
		p.tap("buttonright");
		assertTrue(p.screen().contains("[0] 五一广场美食地图（附图） | 张三 | 2026-12-01 09:30 | 1"));
		p.start("MyContentActivity");
		assertFalse(p.screen().contains("09:30 | 1"));
	}

	@Test
	public void hostsTheirPostsBoardAndReplies() throws Exception {
		Phone p = phone();
		p.start("CompereActivity");
		String s = p.screen();
		assertTrue(s, s.contains("[0] 主持人李明") && s.contains("(11 rows)"));
		p.run("scroll listViewCompere");
		assertTrue(p.run("scroll listViewCompere").contains("(12 rows)"));
		assertTrue(p.tap("- ImageView").contains("opened com.belvenix.shakeshake.WebViewPagerActivity")); // the first host's picture
		assertTrue(p.screen().contains("page \"主持人李明\": 主持人李明 / 李明，本台节目主持人"));
		p.back();

		p.tap("主持人李明");
		s = p.screen();
		// [0] is one of the host's banners, which turn by themselves
		assertTrue(s, s.contains("textviewtitle TextView \"主持人李明\"") && s.contains("[0] 李明的") && s.contains("[1] 主持人李明的聊聊 | ")
				&& s.contains("[2] 本季节目收官 | 2026-11-21 18:00") && s.contains("(12 rows)"));
		assertTrue(toTheEnd(p, "listViewCompereDetail").contains("[12] 今晚节目预告"));
		p.tap("本季节目收官");
		s = p.screen();
		assertTrue(s, row(s, 0).startsWith("2026-11-21 18:00 | 本季节目收官 | 本季节目收官，欢迎在下面留言。")); // the host's own post: no author
		String reply = unique("期待下一季");
		p.type("editTextComment", reply);
		assertTrue(p.tap("buttonCommit").contains("opened com.belvenix.shakeshake.LoginActivity"));
		CouponTest.signIn(p, "wangwu", "111111");
		p.tap("buttonCommit");
		s = p.screen();
		assertTrue(s, row(s, 1).startsWith("王五 回复:") && row(s, 1).endsWith(reply));
		p.back();

		assertTrue(p.tap("主持人李明的聊聊").contains("opened com.belvenix.shakeshake.CompereTieListActivity"));
		assertTrue(p.screen().contains("[0] 昨晚的节目太精彩了 | 李四 | 2026-12-04 10:00"));
		p.tap("昨晚的节目太精彩了");
		p.tap("李四"); // the author of a viewer's thread shows
		assertTrue(p.tap("TextView").contains("toast: 好友请求已发送，请等待对方确认"));
		p.back();
		p.tap("buttonright");
		String title = unique("想听李明老师唱歌");
		p.type("editTextTitle", title);
		p.type("editTextContent", "下期节目能唱一首吗");
		assertTrue(p.tap("buttonSend").contains("toast: 发帖成功"));
		assertTrue(p.screen().contains("[0] " + title + " | 王五"));
	}

	/** The older host post screen: a reply reloads the replies from the first page, wherever the list had paged to. */
	@Test
	public void hostPostReplyReloadsTheFirstPage() throws Exception {
		Phone p = phone();
		CouponTest.login(p, "lisi", "654321");
		p.start("CompereTieDetailActivity", "tid=3011", "fid=201");
		assertTrue(toTheEnd(p, "listView").contains("lisi 回复: | 2026-12-01 10:00 | 一直在看您的节目"));
		String reply = unique("明年见");
		p.type("editTextComment", reply);
		p.tap("buttonCommit");
		String s = p.screen();
		assertTrue(s, row(s, 1).startsWith("lisi 回复:") && row(s, 1).endsWith(reply) && s.contains("(12 rows)"));
	}

	@Test
	public void refusals() throws Exception {
		Phone p = phone();
		p.start("MicroCommunityListActivity", "id=33", "title=旅游攻略");
		String s = p.tap("buttonright");
		assertTrue(s, s.contains("toast: 请先登录才能发帖！") && s.contains("opened com.belvenix.shakeshake.LoginActivity"));
		p.back();
		assertTrue(p.start("MicroCommunityDetailActivity", "tid=9999", "fid=11").contains("toast: 帖子不存在或已被删除"));
		p.start("MicroCommunityDetailActivity", "tid=112", "fid=11");
		p.type("editTextComment", "好");
		assertTrue(p.tap("buttonCommit").contains("opened com.belvenix.shakeshake.LoginActivity")); // replies need a login
		p.back();
		p.tap("textViewName");
		assertTrue(p.tap("TextView").contains("opened com.belvenix.shakeshake.LoginActivity")); // and so do friends
		CouponTest.signIn(p, "zhangsan", "123456");
		p.tap("textViewName");
		assertTrue(p.tap("TextView").contains("toast: 不能添加自己为好友"));

		p.start("CommentActivity", "id=33");
		p.type("editTextTitle", "长".repeat(51));
		p.type("editTextContent", "内容");
		assertTrue(p.tap("buttonSend").contains("toast: 标题不能超过50个字"));
	}
}
