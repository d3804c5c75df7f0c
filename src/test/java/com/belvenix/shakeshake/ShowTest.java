package com.belvenix.shakeshake;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import android.graphics.Bitmap;

import com.belvenix.util.ToastUtil;

import phone.Phone;

/**
 * The show portals, the likes ranking and the sign-up forms, against the server stand-in's shows
 * (stubs/server/data/shows.json): 16 contestant videos in three shows (one a host: yao.shakeapp, api, yao.tvapp),
 * four tabs each, ranked by likes ten a page. Each portal test likes a video that moves no one in the ranking.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w320dp-h533dp-hdpi")
public class ShowTest {

	static Phone phone(boolean login) throws Exception {
		Phone.ensureServer();
		Phone p = new Phone(false);
		if (login) {
			p.start("LoginActivity");
			p.type("editTextUserName", "lisi");
			p.type("editTextUserPassword", "654321");
			assertTrue(p.tap("登录").contains("登录成功"));
		}
		return p;
	}

	@Test
	public void rankingListsEveryShowByLikesAndLoadsThePageAfter() throws Exception {
		Phone p = phone(true);
		p.start("YueBangActivity");
		String s = p.screen();
		assertTrue(s, s.contains("(11 rows)") && s.contains("[0] 姓名: 赵丽 | 赞数: 51") && s.contains("[9] 姓名: 周红 | 赞数: 25"));
		p.run("scroll listViewDemandList");
		s = p.screen();
		// page 2, not page 1 again; the footer goes on the last page
		assertTrue(s, s.contains("(16 rows)") && s.contains("[10] 姓名: 吴强") && s.contains("[15] 姓名: 邓建国 | 赞数: 8")
				&& !s.contains("正在加载更多"));
	}

	@Test
	public void olderSingleParentFormSignsUpALoggedInUserOnly() throws Exception {
		Phone p = phone(false);
		p.start("BaomingActivity");
		p.type("editTextTrueName", "张三丰");
		String s = p.tap("提交报名");
		assertTrue(s, s.contains("toast: 请先登录再报名") && !s.contains("closed"));

		p.start("LoginActivity");
		p.type("editTextUserName", "lisi");
		p.type("editTextUserPassword", "654321");
		p.tap("登录");
		p.start("BaomingActivity");
		p.type("editTextTrueName", "张三丰");
		p.type("ev_age", "35");
		s = p.tap("提交报名");
		assertTrue(s, s.contains("closed com.belvenix.shakeshake.BaomingActivity") && s.contains("toast: 报名成功"));
	}

	/** Opens the dialect form, turning down a draft that earlier tests' recordings left in the phone's storage. */
	static void openDialectForm(Phone p) {
		p.start("YueCeActivity");
		if (p.screen().contains("是否继续上次报名"))
			p.tap("否");
	}

	@Test
	public void dialectFormChecksItsFieldsAndSendsThePhoto() throws Exception {
		Phone p = phone(true);
		openDialectForm(p);
		p.tap("添加照片");
		p.tap("手机相册");
		assertTrue(p.pick(picture().getPath()).contains("request 2"));
		assertTrue(p.screen().contains("imageViewPic ImageView \"查看照片\""));
		assertTrue(p.tap("添加照片").contains("toast: 报名照片最多上传1张！"));
		p.type("editTextTrueName", "李方言");
		p.type("ev_age", "28");
		p.type("et_job", "教师");
		p.type("et_address", "长沙");
		p.type("et_fangyan", "长沙话");
		p.type("et_introduceself", "爱说方言");
		String s = p.tap("提交报名");
		assertTrue(s, s.contains("toast: 请填写特长") && !s.contains("closed"));
		p.type("et_specialty", "讲故事");
		s = p.tap("提交报名");
		assertTrue(s, s.contains("closed com.belvenix.shakeshake.YueCeActivity") && s.contains("toast: 报名成功，请等待审核"));
		p.start("YueCeActivity");
		assertFalse(p.screen().contains("是否继续上次报名")); // the draft went with the sign-up
	}

	@Test
	public void dialectSignUpWhosePhotoIsGoneSaysItFailedAndStaysOpen() throws Exception {
		Phone p = phone(true);
		openDialectForm(p);
		p.tap("添加照片");
		p.tap("手机相册");
		p.pick(picture().getPath());
		AccountTest.fill(p, "editTextTrueName", "李方言", "ev_age", "28", "et_job", "教师", "et_address", "长沙", "et_fangyan", "长沙话",
				"et_introduceself", "爱说方言", "et_specialty", "讲故事");
		for (File f : new File(((YueCeActivity) p.activity()).photoDir).listFiles())
			f.delete();
		String s = p.tap("提交报名");
		assertTrue(s, s.contains("toast: 报名失败！") && !s.contains("closed"));
	}

	@Test
	public void dialectDraftIsOfferedBackFieldByField() throws Exception {
		Phone p = phone(true);
		openDialectForm(p);
		p.type("editTextTrueName", "李方言");
		p.type("et_fangyan", "长沙话");
		p.type("et_specialty", "讲故事");
		p.back();
		p.start("YueCeActivity");
		assertTrue(p.screen().contains("是否继续上次报名"));
		p.tap("是");
		String s = p.screen();
		assertTrue(s, s.contains("editTextTrueName EditText \"李方言\"") && s.contains("et_fangyan EditText \"长沙话\"")
				&& s.contains("et_specialty EditText \"讲故事\""));
		p.back();
		p.start("YueCeActivity");
		p.tap("否");
		p.back();
		p.start("YueCeActivity");
		assertFalse(p.screen().contains("是否继续上次报名"));
	}

	/**
	 * A portal: sign-up behind the login check (a new viewer signs up there), a second tab, a contestant's video liked
	 * there, the pull that shows the new count, the page of the banner shown (either of the show's two), and the sign-up
	 * form once logged in.
	 */
	static Phone portal(String screen, String tab, String video, int likes, String banner, String form) throws Exception {
		Phone p = phone(false);
		p.start(screen);
		String s = p.tap("我要报名");
		assertTrue(s, s.contains("toast: 请先登录才能报名") && s.contains("opened com.belvenix.shakeshake.LoginActivity"));
		p.tap("buttonRegister");
		AccountTest.quickSignUp(p);
		assertTrue(p.screen().startsWith("Activity: com.belvenix.shakeshake." + screen));
		p.tap(tab);
		s = p.tap(video);
		assertTrue(s, s.contains("| 赞  | " + likes + " |") && s.contains("opened com.belvenix.shakeshake.MyVideoDetailActivity"));
		p.tap("点赞");
		p.back();
		p.run("pull swipe_refresh"); // the list scrolled to the top
		p.run("pull swipe_refresh");
		s = p.screen();
		assertTrue(s, s.contains("[0] " + video + " |") && s.contains("| 赞  | " + (likes + 1) + " |")); // still the tab chosen
		assertTrue(p.tap("viewpagegallery").contains("page loaded: " + banner));
		p.back();
		assertTrue(p.tap("我要报名").contains("opened com.belvenix.shakeshake." + form));
		p.back();
		return p;
	}

	@Test
	public void singleParentPortal() throws Exception {
		Phone p = portal("XingFuActivity", "人气之星", "我的小吃摊", 27, "http://yao.shakeapp.example/peopleservice/huodong/show.php?pid=1",
				"BaomingActivity_V1");
		String s = p.tap("点赞排行");
		assertTrue(s, s.contains("opened com.belvenix.shakeshake.YueBangActivity"));
		assertTrue(p.screen().contains("姓名: 陈美华 | 赞数: 28")); // the like counts in the ranking
	}

	@Test
	public void singingContestPortal() throws Exception {
		portal("XingFuLHCActivity", "半决赛", "《茉莉花》", 36, "http://api.example/peopleservice/huodong/show.php?pid=2", "BaomingXingFuLHCActivity");
	}

	@Test
	public void dialectPortal() throws Exception {
		portal("YueCeYKXActivity", "湘潭话", "湘潭话讲古", 34, "http://yao.tvapp.example/peopleservice/huodong/show.php?pid=3", "BaomingYueCeActivity_V1");
	}

	@Test
	public void dialectPortalTabListsOnlyItsVideos() throws Exception {
		Phone p = phone(false);
		p.start("YueCeYKXActivity");
		String s = p.screen();
		assertTrue(s, s.contains("ListView (2 rows)") && s.contains("[1] 方言绕口令")); // 长沙话 holds two, no blank rows
	}

	/** Opens a sign-up form of lisi with no draft (the shared draft folder emptied). */
	static Phone form(String screen) throws Exception {
		Phone p = phone(true);
		ShowsAndReportsTest.folders();
		// one phone's card: the camera writes where MainActivity, run by an earlier test on that test's card, pointed it
		ToastUtil.tempPicPath = ToastUtil.takePhotoPath;
		p.start(screen);
		return p;
	}

	/** A video from the camera or the album (the traffic tip comes before the first). */
	static void video(Phone p, boolean tip, String source) throws Exception {
		p.tap("添加视频");
		if (tip)
			p.tap("知道了");
		p.tap(source);
		assertTrue(p.pick(ShowsAndReportsTest.CLIP).contains("answered"));
	}

	/** Sends the filled form: the video goes first, with its progress, then the form. */
	static void send(Phone p, String screen) {
		String s = p.tap("提交报名");
		ShowsAndReportsTest.has(s, "progress: 视频压缩中... | 100%", "progress: 报名进行中...", "toast: 报名成功，请等待审核", "closed com.belvenix.shakeshake." + screen);
		p.start(screen);
		assertFalse(p.screen().contains("是否继续上次报名")); // the draft went with the sign-up
	}

	@Test
	public void singleParentFormSendsPhotoRecordingAndCameraVideo() throws Exception {
		Phone p = form("BaomingActivity_V1");
		AccountTest.fill(p, "editTextTrueName", "王秀英", "ev_age", "34", "ev_hunlianshi", "离异", "et_children", "一女", "et_address", "长沙市",
				"et_phonenumber", "1380013", "et_introduceself", "单亲妈妈", "et_videotitle", "我和女儿");
		p.tap("添加照片");
		p.tap("手机相册");
		p.pick(picture().getPath());
		ShowsAndReportsTest.record(p, "添加语音");
		video(p, true, "手机拍摄");
		ShowsAndReportsTest.has(p.screen(), "查看照片", "播放录音", "播放视频");
		String s = p.tap("提交报名");
		assertTrue(s, s.contains("toast: 请输入正确的手机号码") && !s.contains("progress"));
		p.type("et_phonenumber", "13800138000");
		send(p, "BaomingActivity_V1");
	}

	@Test
	public void singingFormDraftComesBackWithItsPhotoRecordingAndVideo() throws Exception {
		Phone p = form("BaomingXingFuLHCActivity");
		AccountTest.fill(p, "editTextTrueName", "刘洋", "ev_age", "123", "et_job", "歌手");
		p.tap("添加照片");
		p.tap("手机拍照");
		p.pick(picture().getPath());
		ShowsAndReportsTest.record(p, "添加语音");
		video(p, true, "手机视频");
		p.back();
		p.start("BaomingXingFuLHCActivity");
		p.tap("是");
		ShowsAndReportsTest.has(p.screen(), "editTextTrueName EditText \"刘洋\"", "ev_age EditText \"123\"", "et_job EditText \"歌手\"", "查看照片",
				"播放录音", "播放视频");
		AccountTest.fill(p, "et_address", "湖南长沙", "et_phonenumber", "13900139000", "et_videotitle", "山歌");
		String s = p.tap("提交报名");
		assertTrue(s, s.contains("toast: 请填写正确的年龄") && !s.contains("progress"));
		p.type("ev_age", "23");
		send(p, "BaomingXingFuLHCActivity");
	}

	@Test
	public void singingFormTakesOneRecordingAndPicksFromTheVideos() throws Exception {
		Phone p = form("BaomingXingFuLHCActivity");
		ShowsAndReportsTest.record(p, "添加语音");
		String s = p.tap("添加语音");
		assertTrue(s, s.contains("toast: 报名语音最多上传1段！") && !s.contains("opened"));
		p.tap("添加视频");
		p.tap("知道了");
		p.tap("手机视频");
		s = p.screen();
		assertTrue(s, s.contains("android.intent.action.PICK content://media/external/video/media type video/*"));
	}

	@Test
	public void singingFormDraftBringsBackTheVideoTitle() throws Exception {
		Phone p = form("BaomingXingFuLHCActivity");
		p.type("et_videotitle", "山歌");
		p.back();
		p.start("BaomingXingFuLHCActivity");
		p.tap("是");
		String s = p.screen();
		assertTrue(s, s.contains("et_videotitle EditText \"山歌\""));
	}

	@Test
	public void dialectFormRemovesEachKindAndTakesOneVideo() throws Exception {
		Phone p = form("BaomingYueCeActivity_V1");
		AccountTest.fill(p, "editTextTrueName", "罗小军", "ev_age", "41", "et_job", "教师", "et_address", "湘潭", "et_introduceself", "爱讲古",
				"et_specialty", "讲故事", "et_videotitle", "湘潭话讲古");
		p.tap("添加照片");
		p.tap("手机相册");
		p.pick(picture().getPath());
		ShowsAndReportsTest.record(p, "添加语音");
		video(p, true, "手机拍摄");
		p.tap("buttonDel"); // the photo's
		String s = p.screen();
		assertTrue(s, !s.contains("查看照片") && s.contains("播放录音"));
		p.tap("buttonDel"); // the recording's
		s = p.screen();
		assertTrue(s, !s.contains("播放录音") && s.contains("播放视频"));
		assertTrue(p.tap("添加视频").contains("toast: 报名视频最多上传1段！"));
		p.tap("buttonDel");
		video(p, false, "手机视频"); // the tip came once
		s = p.tap("提交报名");
		assertTrue(s, s.contains("toast: 请填写方言") && !s.contains("progress"));
		p.type("et_fangyan", "湘潭话");
		send(p, "BaomingYueCeActivity_V1");
	}

	/** A small picture in the phone's storage, as the album would hold it. */
	static File picture() throws Exception {
		File f = File.createTempFile("photo", ".png");
		Bitmap b = Bitmap.createBitmap(200, 150, Bitmap.Config.ARGB_8888);
		b.eraseColor(0xFF3366CC);
		try (FileOutputStream out = new FileOutputStream(f)) {
			b.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return f;
	}
}
