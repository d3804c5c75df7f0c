package com.belvenix.shakeshake;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ImageView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.belvenix.shakewatchhnjs.R;
import com.belvenix.util.ToastUtil;

import phone.Phone;

/**
 * The start (MainActivity), the channel choice, the home shell (FrameActivity: tabs, tiles, menus), the ad splash, the user
 * centre and the older home (HomePageActivity), against the server stand-in's data (stubs/server/data/home.json,
 * services.json, channels.json): this build always starts on 经济频道 (hnjs), whose home has 20 tiles and an ad picture.
 * Check-ins are made by zhangsan.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w320dp-h533dp-hdpi")
public class StartTest {

	static final String PKG = "opened com.belvenix.shakeshake.";

	@BeforeClass
	public static void server() throws Exception {
		Phone.ensureServer();
	}

	/** Starts the app as from the launcher, past the what's-new note of a first start. */
	static Phone home() {
		Phone p = new Phone();
		untilHome(p);
		assertTrue(p.tap("知道了").contains("tapped buttonClose"));
		return p;
	}

	/** Lets the splash (3 s, then the channels and the home data) and the ad (5 s) pass. */
	static void untilHome(Phone p) {
		for (int i = 0; i < 20 && !p.screen().startsWith("Activity: com.belvenix.myfragment.FrameActivity"); i++)
			p.waitFor(1);
		p.waitFor(0.5); // the shell ignores a tab tapped within 300 ms of its start
	}

	static void logIn(Phone p) {
		p.type("editTextUserName", "zhangsan");
		p.type("editTextUserPassword", "123456");
		assertTrue(p.tap("buttonLogin").contains("toast: 登录成功"));
	}

	/** Whether out says that the screen cls (in com.belvenix.shakeshake) opened. */
	static void opened(String out, String cls) {
		assertTrue(out, Pattern.compile("opened com\\.belvenix\\.shakeshake\\." + cls + "(\n|$)", Pattern.MULTILINE).matcher(out).find());
	}

	static void has(String out, String... parts) {
		for (String part : parts)
			assertTrue(out, out.contains(part));
	}

	@Test
	public void firstStartOpensTheChannelsHomeAndAPickedChannelItsOwn() throws Exception {
		Phone p = home();
		String s = p.screen();
		has(s, "textViewChannel TextView \"经济频道\"", "textSwitcher", "本周末晚间特别节目，摇一摇参与互动", "imageViewNum20 ImageView");
		String t = p.tap("textViewRecommend"); // the banner under its caption: a page, or a video the phone is asked to play
		assertTrue(t, t.contains(PKG + "WebViewActivity") || t.contains("android.intent.action.VIEW"));
		p.back();
		p.waitFor(8); // the banner turns, and the notice ticker with it
		has(p.screen(), "AlwaysMarqueeTextView \"每日签到送积分，积分可兑换礼品\"");
		// a channel the server has no home page for
		p.start("SelectChannelActivity_V1");
		has(p.tap("公共频道"), "opened com.belvenix.myfragment.FrameActivity", "toast: 获取频道推荐列表信息异常！");
		p.start("SelectChannelActivity_V1");
		has(p.tap("都市频道"), "opened com.belvenix.myfragment.FrameActivity");
		s = p.screen();
		has(s, "textViewChannel TextView \"都市频道\"", "都市频道：城市生活早知道", "imageViewNum11 ImageView");
		assertFalse(s, s.contains("imageViewNum12 ImageView")); // this channel has 11 tiles
		// its tiles: the live shake (login), the show portals, events
		String[] opens = { null, null, "LoginActivity", null, null, null, null, "XingFuActivity", "YueCeYKXActivity", "XingFuLHCActivity", "JoinActivity" };
		for (int i = 0; i < opens.length; i++) {
			if (opens[i] == null)
				continue;
			opened(p.tap("imageViewNum" + (i + 1)), opens[i]);
			p.back();
		}
		has(p.back(), "toast: 再按一次退出");
		has(p.back(), "closed com.belvenix.myfragment.FrameActivity");
	}

	@Test
	public void restartGoesStraightHomeAfterTheCachedAd() throws Exception {
		Phone p = home();
		p.waitFor(1); // the ad picture the home data names is fetched in the background
		p.restart();
		p.waitFor(5);
		String s = p.screen();
		has(s, "Activity: com.belvenix.shakeshake.AdvertisementActivity", "textViewTime TextView");
		has(p.tap("imageViewAD"), "takes no taps");
		has(p.waitFor(7), "opened com.belvenix.myfragment.FrameActivity", "closed com.belvenix.shakeshake.AdvertisementActivity");
		has(p.screen(), "textViewChannel TextView \"经济频道\"");
	}

	@Test
	public void homeTilesOpenTheirScreensTheLoginGatedOnesAskForALogin() throws Exception {
		Phone p = home();
		String[] opens = { "ShakeActivity", "ShopActivity_V1", "刮刮乐", "大转盘", "LoginActivity", "ProgramActivity", "CompereActivity",
				"VoteActivity", "MicroCommunityActivity_V1", "ProgramSuggestionListActivity", "UGCActivity_V1", "PresentHallActivity",
				"SystemMSGActivity", null, null, "GrouponActivity", "SudokuActivity", "AgainstSwindleActivity", "GoldenProgramActivity",
				"CouponListActivity_V1" };
		for (int i = 0; i < opens.length; i++) {
			if (opens[i] == null)
				continue;
			String s = p.tap("imageViewNum" + (i + 1));
			if (opens[i].endsWith("Activity") || opens[i].endsWith("_V1"))
				opened(s, opens[i]);
			else
				has(s, PKG + "LoginActivity", "toast: 请先登录才能参与" + opens[i] + "！");
			p.back();
		}
		p.tap("imageViewNum14"); // the TV tab
		has(p.screen(), "textviewtitle TextView \"电视\"");
		assertTrue(((ImageView) p.activity().findViewById(R.id.imageViewLive1)).getDrawable() != null); // the live tiles show their pictures
		p.tap("imageViewbb1");
		p.waitFor(0.5); // a second switch of tabs within 300 ms is ignored
		p.tap("imageViewNum15"); // the service tab
		has(p.screen(), "textviewtitle TextView \"便民服务\"", "textViewService2 TextView \"关于我们\"");
		has(p.tap("违章查询"), PKG + "LoginActivity");
		logIn(p);
		has(p.tap("违章查询"), PKG + "ViolationActivity");
		p.back();
		has(p.tap("便民电话"), PKG + "ServiceWebViewActivity");
		has(p.screen(), "url http://service.example/service/index.html?from=app&id=1&n=zhangsan&m=13800000001");
	}

	@Test
	public void tabsAndTheSettingsMenu() throws Exception {
		Phone p = home();
		p.tap("imageViewbb2");
		has(p.screen(), "shakeBg ImageView");
		p.run("shake"); // logged out
		has(p.waitFor(5), PKG + "LoginActivity", "toast: 请先登录才能参与摇积分！");
		p.back();
		p.tap("imageViewbb3");
		has(p.screen(), "listView ListView");
		has(p.tap("imageViewbb4"), PKG + "LoginActivity"); // logged out
		p.back();
		p.tap("imageViewbb1");
		p.tap("buttonright");
		String s = p.screen();
		has(s, "rl_checkupdate RelativeLayout", "收起菜单");
		p.tap("buttonright"); // it is open already
		has(p.tap("rl_clean"), "toast: ");
		p.tap("收起菜单");
		s = p.screen();
		assertFalse(s, s.contains("rl_checkupdate"));
		has(s, "textViewChannel TextView \"经济频道\"");
	}

	@Test
	public void userCentreChecksInOnceADayChangesTheAvatarOpensItsLinksAndLogsOut() throws Exception {
		Phone p = home();
		p.tap("imageViewbb4");
		logIn(p);
		p.tap("imageViewbb4");
		String s = p.screen();
		has(s, "textViewName TextView \"张三\"", "textViewSign TextView \"签到\"");
		Matcher m = Pattern.compile("textViewScore TextView \"(\\d+)\"").matcher(s);
		assertTrue(s, m.find());
		int credits = Integer.parseInt(m.group(1));
		// the same user centre, opened on top, checks in first
		p.start("UserCenterActivity");
		p.tap("rl_sign");
		has(p.screen(), "签到成功！\\n获得5积分！", "textViewSign TextView \"已签到\"", "textViewScore TextView \"" + (credits + 5) + "\"");
		for (int i = 0; i < 3 && !p.screen().startsWith("Activity: com.belvenix.myfragment.FrameActivity"); i++)
			p.back(); // the popup, then the screen
		has(p.tap("rl_sign"), "toast: 今天已经签到过了，明天再来吧"); // this one still offered it
		p.restart();
		untilHome(p);
		p.tap("imageViewbb4");
		has(p.screen(), "textViewSign TextView \"已签到\"", "textViewScore TextView \"" + (credits + 5) + "\"");

		// the avatar checks the head folder under the root ToastUtil.storageRoot keeps: fixed when the class was first
		// loaded, in this sandbox perhaps by another test with another SD card folder than MainActivity made it in
		new java.io.File(ToastUtil.storageRoot, ToastUtil.imageFolder).mkdirs();
		p.tap("imageViewUserHead");
		has(p.screen(), "修改头像");
		has(p.tap("手机相册"), "android.intent.action.PICK");
		String picture = new java.io.File("stubs/server/data/placeholder.png").getAbsolutePath();
		has(p.pick(picture), "com.android.camera.action.CROP");
		has(p.pick(picture), "toast: 头像上传成功");

		String[][] links = { { "rl_ExchangeRecord", "ExchangeRecordActivity" }, { "rl_MyAddress", "AddressActivity" },
				{ "rl_MyScoreRecord", "MyScoreRecordActivity" }, { "rl_MyCouponRecord", "MyCouponRecordActivity" },
				{ "rl_InviteFriend", "InviteFriendActivity" }, { "rl_MyFriend", "MyFriendsActivity" },
				{ "rl_MyMessage", "MyMessageActivity" }, { "imageViewSetting", "EditMyDataActivity" } };
		for (String[] link : links) {
			has(p.tap(link[0]), PKG + link[1]);
			p.back();
		}
		p.tap("imageViewbb2"); // the shake tab, logged in: a draw of points
		p.run("shake");
		has(p.waitFor(5), "点积分");
		p.tap("imageViewbb4");
		p.waitFor(0.5); // log-out shows the home tab, a switch the shell ignores within 300 ms of the last
		p.tap("buttonLoginOut");
		has(p.screen(), "textViewChannel TextView \"经济频道\"");
		has(p.tap("imageViewbb4"), PKG + "LoginActivity");
	}

	@Test
	public void olderHomeFanMenuButtonsTilesAndItsUserCentre() throws Exception {
		Phone p = home();
		p.start("HomePageActivity");
		String s = p.screen();
		has(s, "imageViewguaguale ImageView", "imageViewNum12 ImageView");
		assertFalse(s, s.contains("start_menu_2_btn"));
		p.tap("menu");
		has(p.screen(), "start_menu_1_btn", "start_menu_10_btn");
		has(p.tap("start_menu_2_btn"), PKG + "ProgramActivity");
		p.back();
		assertFalse(p.screen().contains("start_menu_2_btn")); // folded away
		opened(p.tap("imageViewexchange"), "ShopActivity");
		p.back();
		has(p.tap("imageViewNum12"), PKG + "PresentHallActivity");
		p.back();
		has(p.tap("imageViewdazhuanpan"), PKG + "LoginActivity", "toast: 请先登录才能参与大转盘！");
		logIn(p);
		p.tap("menu");
		has(p.tap("start_menu_1_btn"), PKG + "UserCenterActivity");
		has(p.screen(), "textViewName TextView \"张三\"");
		p.tap("buttonLoginOut");
		has(p.screen(), "Activity: com.belvenix.shakeshake.HomePageActivity");
	}
}
