/*
 * Drives the app's TV screens through Phone and checks the text that each action returns or that
 * the screen dump shows. Each test starts an activity, taps views by id name or shown text,
 * scrolls or pulls lists, and matches rows printed as "[position] text | text". The expected
 * titles, counts and thread ids come from the local server's TV data, which serves ten items a
 * page. plays() is the shared check for anything that hands a stream to the phone's player, and
 * live() posts a signed token straight to the live endpoint.
 */
package com.belvenix.shakeshake;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import phone.Phone;

/**
 * TV: the TV home, live TV and radio, hometown channels, on demand, the programme guide and feature lists, reviews
 * and the TV video player, against the server stand-in's data (stubs/server/data/tv_*.json): 经视新闻 (fid 601) has
 * 12 episodes, its first (tid 60101) 12 comments, one 赞 and one 砸; 黄金剧场 has 12 items; ten a page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w320dp-h533dp-hdpi")
public class TvTest {

	/**
	 * ensureServer returns only once the server answers or logs that it is ready, so activities
	 * that fetch as they open find it. false skips the launcher, so each test opens the screen it
	 * needs.
	 */
	static Phone phone() throws Exception {
		Phone.ensureServer();
		return new Phone(false);
	}

	static void plays(String out, String kind, String stream) {
		assertTrue(out, out.contains("type " + kind + "/*") && out.contains("the phone's player plays " + stream) && !out.contains("error:"));
	}

	@Test
	public void tvHomeSwitchesTabsRefreshesAndOpensBannerAndNews() throws Exception {
		Phone p = phone();
		p.start("WatchJSActivity");
		String s = p.screen();
		assertTrue(s, s.contains("textViewTitle2 TextView \"民生\"") && s.contains("[0] 城区新增三条公交线路") && s.contains("textViewRecommend TextView \"本周节目预告\""));
		p.tap("textViewTitle2");
		s = p.screen();
		assertTrue(s, s.contains("[0] 社区食堂开进老小区") && !s.contains("城区新增三条公交线路"));
		WatchJSActivity a = (WatchJSActivity) p.activity();
		// The adapter is kept so that assertNotSame can prove the pull built a new one rather than
		// reusing the old one.
		Object before = a.listAdapters.get(0);
		p.run("pull swipe_refresh");
		// One more second of real time lets the refreshed list arrive after the pull has settled.
		p.waitFor(1);
		assertNotSame(before, a.listAdapters.get(0)); // reloaded
		// A label has no click listener, so the tap either touches it or reports that it takes no
		// taps; neither opens a screen.
		assertFalse(p.tap("直播").contains("opened")); // a label: nothing opens
		assertTrue(p.tap("社区食堂开进老小区").contains("page loaded: http://app.example/plugin.php?id=cutv_shake:tvviewthread&tid=7201"));
		p.back();
		// reach() passes the tap to the clickable view under the caption's centre, which is the
		// banner, so the banner's thread opens.
		assertTrue(p.tap("textViewRecommend").contains("tvviewthread&tid=7001")); // the caption lies over the banner
		p.back();
		assertTrue(p.tap("我要报料").contains("opened com.belvenix.shakeshake.UGCActivity_V1")); // tip submission
		p.back();
		assertTrue(p.tap("rl_demand1").contains("opened com.belvenix.shakeshake.DemandListActivity"));
		assertTrue(p.screen().contains("textviewtitle TextView \"经视新闻\""));
	}

	@Test
	public void tvHomeNewsTabListsOnlyItsNews() throws Exception {
		Phone p = phone();
		p.start("WatchJSActivity");
		String s = p.screen();
		// "(3 rows)" is the adapter's count, so a blank padding row would raise it.
		assertTrue(s, s.contains("ListView (3 rows)") && s.contains("[2] 经视新闻")); // 新闻 holds three, no blank rows
	}

	@Test
	public void liveTvAndRadioPlayFromSignedAddresses() throws Exception {
		Phone p = phone();
		p.start("MoreLiveActivity");
		// The added text also checks that the playlist has three segments and no end marker.
		plays(p.tap("live_icon1"), "video", "http://yao.hls.belvenix.com/live/index.m3u8?c=AxeFRth: 3 segments of a live stream");
		plays(p.tap("live_icon2"), "video", "http://yao.hls.belvenix.com/live/index.m3u8?c=ZwxzUXr");
		plays(p.tap("live_icon10"), "audio", "http://yao.hls.belvenix.com/live/index.m3u8?c=ms3M6DA");
		assertTrue(p.tap("live_icon16").contains("toast: 服务器数据获取失败！")); // a station off the air
		p.start("WatchJSActivity");
		plays(p.tap("imageViewLive2"), "video", "http://live.hls.example/live/index.m3u8?c=ZwxzUXr");
		plays(p.tap("imageViewLive5"), "audio", "http://live.hls.example/live/index.m3u8?c=L9qr744"); // the radio tile
	}

	@Test
	public void liveTokenOpensOnlyUnchangedAndForACarriedChannel() throws Exception {
		Phone.ensureServer();
		// The token for a carried channel yields its stream address. Swapping the character at
		// index 12 for one that is always different (A becomes B, anything else becomes A) must
		// make the server answer "0". So must a well-formed token for a channel it does not carry.
		String token = MoreLiveActivity.buildRequestParam("AxeFRth");
		assertEquals("http://tsl1.hls.belvenix.com/live/index.m3u8?c=AxeFRth", live(token));
		char c = token.charAt(12);
		assertEquals("0", live(token.substring(0, 12) + (c == 'A' ? 'B' : 'A') + token.substring(13)));
		assertEquals("0", live(MoreLiveActivity.buildRequestParam("jIiv8to")));
	}

	static String live(String token) throws Exception {
		// The token travels as a UTF-8 URL-encoded query parameter; postRequest returns the reply
		// body as a string.
		return com.belvenix.util.HttpApi.postRequest("http://player.belvenix.com/live.php?token=" + java.net.URLEncoder.encode(token, "UTF-8"));
	}

	@Test
	public void hometownIndexBarJumpsToALetterAndAChannelPlays() throws Exception {
		Phone p = phone();
		p.start("HometownChannelActivity");
		HometownChannelActivity a = (HometownChannelActivity) p.activity();
		p.tap("Y");
		int y = a.scrollView.getScrollY();
		// The expected offset is channelGroups.get(2).width, clamped to the furthest a ScrollView
		// can scroll (its content height minus its own height). y > 0 rules out a jump that left
		// the page at the top.
		assertTrue(y > 0 && y == Math.min(a.channelGroups.get(2).width, a.scrollView.getChildAt(0).getHeight() - a.scrollView.getHeight()));
		p.tap("A"); // no group: the page stays
		assertEquals(y, a.scrollView.getScrollY());
		plays(p.tap("岳阳新闻综合"), "video", "http://yao.hls.tvportal.example/live/index.m3u8?c=hYy01Zh");
	}

	@Test
	public void onDemandProgrammePagesItsEpisodesAndPlaysOne() throws Exception {
		Phone p = phone();
		p.start("MoreDemandActivity");
		String s = p.screen();
		assertTrue(s, s.contains("- TextView \"经视频道\"") && s.contains("textViewDemand1 TextView \"开心一刻\"") && s.contains("textViewDemand3 TextView \"寻找老味道\""));
		p.tap("imageViewDemand1");
		s = p.screen();
		// Ten episodes plus the loading footer make 11 rows, with the footer at [10].
		assertTrue(s, s.contains("textviewtitle TextView \"经视新闻\"") && s.contains("(11 rows)") && s.contains("[10] 正在加载更多…"));
		// Scrolling to the footer loads the second page, which holds the last two of the twelve
		// episodes. The footer then goes, giving 12 rows with the oldest episode at [11].
		p.run("scroll listViewDemandList");
		p.run("scroll listViewDemandList");
		s = p.screen();
		assertTrue(s, s.contains("(12 rows)") && s.contains("[11] 经视新闻 5月1日"));
		assertTrue(p.run("scroll listViewDemandList").contains("(12 rows)")); // the last page: nothing more comes
		assertTrue(p.tap("经视新闻 5月12日").contains("opened com.belvenix.shakeshake.VideoViewPlayingActivity"));
		s = p.screen();
		assertTrue(s, s.contains("videoView VideoView playing http://media.example/vod/hd.m3u8?tid=60101") && s.contains("textviewtitle TextView \"经视新闻\""));
		// The player was opened without signing in, so a like sends the user to log in.
		assertTrue(p.tap("赞").contains("opened com.belvenix.shakeshake.LoginActivity")); // likes need an account
	}

	@Test
	public void programGuideOpensIntroPages() throws Exception {
		Phone p = phone();
		p.start("ProgramActivity");
		assertTrue(p.screen().contains("[4] 健康大讲堂 周六 10:00 | 查看"));
		assertTrue(p.tap("法治在线 21:00").contains("tvviewthread&tid=7803"));
		assertTrue(p.screen().contains("page \"法治在线 21:00\""));
		p.back();
		// find returns the first matching node in drawing order, so this taps the first row's 查看
		// and opens that row's thread.
		assertTrue(p.tap("查看").contains("tvviewthread&tid=7801"));
	}

	@Test
	public void featureListsPageAndOpenTheirIntros() throws Exception {
		Phone p = phone();
		p.start("GoldenProgramActivity");
		// The first ten items plus the loading footer.
		assertTrue(p.screen().contains("[10] 正在加载更多…"));
		p.run("scroll listViewGoldenProgram");
		assertTrue(p.run("scroll listViewGoldenProgram").contains("(12 rows)"));
		assertTrue(p.tap("归来的人").contains("tvviewthread&tid=7612"));
		p.start("JuShuoHaoKanActivity");
		assertTrue(p.tap("演员访谈").contains("tvviewthread&tid=7703"));
		p.start("PresentHallActivity");
		assertTrue(p.screen().contains("textviewtitle TextView \"礼品大厅\"") && p.screen().contains("[3] 演播厅参观券 | 查看"));
		assertTrue(p.tap("保温杯").contains("tvviewthread&tid=7902"));
	}

	@Test
	public void specialNewsBannerAndASecondPageWithOneHeader() throws Exception {
		Phone p = phone();
		p.start("SpecialNewsActivity");
		// Rows 0 to 10 are the header and the first ten items, and [11] is the loading footer.
		assertTrue(p.screen().contains("[0] 测试0") && p.screen().contains("[11] 正在加载更多…"));
		assertTrue(p.tap("textViewRecommend").contains("sztvviewthread&tid=260405")); // the caption over the banner
		p.back();
		p.run("scroll listView");
		String out = p.run("scroll listView");
		assertFalse(out, out.contains("error:"));
		String s = p.screen();
		// 13 rows means the second page appended its items without adding a second header.
		assertTrue(s, s.contains("[12] 归来的人") && s.contains("(13 rows)")); // one header, twelve items
		assertTrue(p.tap("湖畔人家").contains("tvviewthread&tid=7611"));
	}

	@Test
	public void suggestionsLeadToReviewsAndAReview() throws Exception {
		Phone p = phone();
		p.start("ProgramSuggestionActivity");
		assertTrue(p.screen().contains("[2] 2"));
		assertTrue(p.tap("1").contains("opened com.belvenix.shakeshake.ProgramSuggestionListActivity"));
		assertTrue(p.screen().contains("[1] 法治在线的案例讲得清楚 | 2024-05-09"));
		assertTrue(p.tap("生活帮帮团这期很实用").contains("opened com.belvenix.shakeshake.MicroCommunityDetailActivity"));
		String s = p.screen();
		assertTrue(s, s.contains("节目里教的收纳办法") && s.contains("我也试了，厨房整齐多了")); // the review and its comments
		p.start("ProgramSuggestionDetailActivity");
		assertTrue(p.screen().contains("[10] 9 | 9 | 9"));
	}

	@Test
	public void videoPlayerPagesCommentsTakesARepliesAndALike() throws Exception {
		Phone p = phone();
		// Signs up a new account on this phone; u[0] is the name that appears on its replies.
		String[] u = FriendsTest.signUp(p); // signed in
		p.start("DemandListActivity", "tid=601", "title=经视新闻");
		p.tap("经视新闻 5月12日");
		// The count is read from the screen and not fixed, then used to expect every comment
		// loaded and one more after posting.
		Matcher n = Pattern.compile("textViewCommentNum TextView \"(\\d+)\"").matcher(p.screen());
		assertTrue(n.find());
		int count = Integer.parseInt(n.group(1));
		assertTrue(p.screen().contains("textViewNotice TextView \"文明发言，理性评论\"") && p.screen().contains("[10] 正在加载更多…"));
		// At most six scrolls, stopping once the footer is gone, so a footer that never leaves
		// cannot loop forever.
		for (int i = 0; i < 6 && p.screen().contains("正在加载更多"); i++)
			p.run("scroll listView");
		assertTrue(p.screen(), p.screen().contains("(" + count + " rows)")); // all pages
		// An empty reply is refused before anything is sent.
		assertTrue(p.tap("buttonCommit").contains("toast: 请输入回复内容"));
		p.type("editTextComment", "节目很好看");
		p.tap("buttonCommit");
		String s = p.screen();
		// The new reply is listed first, and the header count rises by one.
		assertTrue(s, s.contains("[0] " + u[0] + "回复: |") && s.contains("| 节目很好看") && s.contains("textViewCommentNum TextView \"" + (count + 1) + "\""));
		Matcher zan = Pattern.compile("textViewZanNum TextView \"(\\d+)\"").matcher(s);
		assertTrue(zan.find());
		p.tap("赞");
		s = p.screen();
		assertTrue(s, s.contains("picture video_zan_icon_on") && s.contains("textViewZanNum TextView \"" + (Integer.parseInt(zan.group(1)) + 1) + "\""));
		// A user gets one vote: after 赞, 砸 is refused.
		assertTrue(p.tap("砸").contains("toast: 您已经表过态了")); // one a user
		p.run("pull swipe_refresh");
		// After a refresh the icon stays on, so the like was recorded by the server and not only
		// on screen.
		assertTrue(p.screen().contains("picture video_zan_icon_on")); // the server keeps it
	}

	@Test
	public void sampleLiveAndOnDemandScreens() throws Exception {
		Phone p = phone();
		// The toast may come while the screen opens or within the next 1.2 s, so the outputs of
		// both actions are checked together.
		String o = p.start("LiveActivity") + p.waitFor(1.2);
		assertTrue(o, o.contains("toast: 功能完善中,敬请期待！"));
		plays(p.tap("都市频道"), "video", "http://live-stream.example/live/channel/hls/stream_sd.m3u8");
		p.start("DemandActivity");
		p.waitFor(1.2);
		assertTrue(p.screen().contains("- TextView \"第五现场\""));
		plays(p.tap("深圳新闻联播20140321"), "video", "http://stream.example/live/Gm65w7e/hls/rm75c70_sd.m3u8");
	}
}
