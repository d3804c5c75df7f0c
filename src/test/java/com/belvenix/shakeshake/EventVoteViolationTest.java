package com.belvenix.shakeshake;

import static org.junit.Assert.assertTrue;

import com.belvenix.util.ToastUtil;
import com.belvenix.util.WeChatShare;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import phone.Phone;

/**
 * Events (sign-up, sharing to WeChat, Weibo and QQ, the share credits WeChat's answer asks for), votes and traffic
 * violations, against the server stand-in's data (stubs/server/data/events.json: six running events, five a page, and
 * an ended one, 7; votes.json: twelve, ten a page; cars.json: zhangsan's 湘A12345; share_tokens.json: a purchase
 * share of wangwu's). Each test takes its own event, and credits go to a new user or with that token to wangwu.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w320dp-h533dp-hdpi")
public class EventVoteViolationTest {

	static Phone phone() throws Exception {
		Phone.ensureServer();
		WeChatShare.api = null; // made with an earlier test's application, which is gone
		return new Phone(false);
	}

	/**
	 * Passes only if every fragment in parts appears in out and no "error:" text does. The whole
	 * output is the failure message, so a failed check shows what the phone actually did. With no
	 * parts it only checks for errors.
	 */
	static void assertHas(String out, String... parts) {
		for (String part : parts)
			assertTrue(out, out.contains(part));
		assertTrue(out, !out.contains("error:"));
	}

	@Test
	public void eventsPageAndTheDetailOpensMapIntroAndPicture() throws Exception {
		Phone p = phone();
		p.start("JoinActivity");
		// The first page shows five events with the loading footer as row 5, six rows in all.
		// After the scroll the sixth running event takes row 5 and the footer is gone, so the
		// count stays at six.
		assertHas(p.screen(), "(6 rows)", "[0] 经视摇摇看周年庆观众见面会", "[5] 正在加载更多…");
		assertHas(p.run("scroll listView"), "(6 rows)");
		assertHas(p.screen(), "[5] 演播厅开放日");
		// Tapping the photo contest opens event 4, as the intro page URL below shows.
		assertHas(p.tap("经视观众摄影大赛"), "opened com.belvenix.shakeshake.JoinDetailActivity");
		assertHas(p.screen(), "textViewjifen TextView \"30\"", "textViewJoin TextView \"58\"", "textViewRead TextView \"991\"",
				"textViewEndTime TextView \"2030-12-31", "buttonJoin Button");
		// A running event must not show the ended badge that event 7 shows later.
		assertTrue(!p.screen().contains("已结束"));
		// The location text opens the map with one marker, and back returns to the detail screen
		// for the next tap.
		p.tap("textViewPos");
		assertHas(p.screen(), "Activity: com.belvenix.shakeshake.MapActivity", "marker 1");
		p.back();
		assertHas(p.tap("查看活动详情"), "page loaded: http://api.shake.example/event.php?eid=4");
		assertHas(p.screen(), "textviewtitle TextView \"活动简介\"", "以“我的城市”为主题");
		p.back();
		assertHas(p.tap("imageViewpic"), "opened com.belvenix.shakeshake.ShopDetailPicActivity");
	}

	@Test
	public void signUpAsksToLogInCountsOnceAndGivesTheEventsCredits() throws Exception {
		Phone p = phone();
		p.start("JoinDetailActivity", "id=5", "imgurl=http://api.shake.example/data/attachment/event/5.jpg");
		// Logged out, the sign-up button opens login instead. Registering from there returns to
		// this detail screen, now logged in.
		assertHas(p.tap("buttonJoin"), "opened com.belvenix.shakeshake.LoginActivity");
		p.tap("buttonRegister");
		AccountTest.quickSignUp(p); // a new viewer, logged in on signing up
		assertHas(p.screen(), "Activity: com.belvenix.shakeshake.JoinDetailActivity");
		// The first tap signs up and grants the event's 50 credits. A second tap is refused as a
		// duplicate.
		assertHas(p.tap("buttonJoin"), "toast: 报名成功，获得50积分");
		assertHas(p.tap("buttonJoin"), "toast: 您已报名过该活动");
		p.back();
		// Reopening event 5 reloads it from the server, so the join count includes the new
		// sign-up.
		p.start("JoinDetailActivity", "id=5");
		assertHas(p.screen(), "textViewJoin TextView \"76\"");
		// an ended event shows its badge and takes no sign-ups
		p.start("JoinDetailActivity", "id=7");
		assertHas(p.screen(), "imageViewEnd ImageView \"已结束\"");
		assertHas(p.tap("buttonJoin"), "toast: 活动已结束，不能报名");
	}

	@Test
	public void shareGoesToEachPlatformAndWeChatsAnswerAsksForCredits() throws Exception {
		Phone p = phone();
		// Sharing also needs a login. After signing in as zhangsan, whose uid 1 appears in every
		// share link, the share menu opens.
		p.start("JoinDetailActivity", "id=1", "imgurl=http://api.shake.example/data/attachment/event/1.jpg");
		assertHas(p.tap("分享"), "opened com.belvenix.shakeshake.LoginActivity");
		CouponTest.signIn(p, "zhangsan", "123456");
		p.tap("分享");
		ToastUtil.opToken = null; // no purchase shared
		// Each link carries the event id, the platform in "from" and the sharer's uid. The WeChat
		// answer screen opens and closes itself, and with no token its credit claim finds nothing
		// to give.
		assertHas(p.tap("微信朋友圈"), "shared to WeChat: 经视摇摇看周年庆观众见面会 http://api.shake.example/event.php?eid=1&from=weixin&uid=1 (moments)",
				"opened com.belvenix.shakewatchhnjs.wxapi.WXEntryActivity", "closed com.belvenix.shakewatchhnjs.wxapi.WXEntryActivity",
				"toast: 本次分享没有可领取的积分");
		p.tap("分享");
		// Weibo's text has no space before the link and sends the event picture along.
		assertHas(p.tap("新浪微博"), "shared to Weibo: 经视摇摇看周年庆观众见面会http://api.shake.example/event.php?eid=1&from=sina&uid=1 + picture (Weibo)");
		p.tap("分享");
		assertHas(p.tap("QQ空间"), "shared to QQ: 经视摇摇看周年庆观众见面会 http://api.shake.example/event.php?eid=1&from=QQ&uid=1 (QZone)",
				"toast: 分享成功！");
		// After all three shares the detail screen is still on top.
		assertHas(p.screen(), "Activity: com.belvenix.shakeshake.JoinDetailActivity");
	}

	@Test
	public void aPurchasesShareTokenGivesCreditsOnceToItsBuyer() throws Exception {
		Phone p = phone();
		p.start("LoginActivity");
		CouponTest.signIn(p, "wangwu", "111111");
		p.start("JoinDetailActivity", "id=6", "imgurl=http://api.shake.example/data/attachment/event/6.jpg");
		// as the shop's purchase (BuyItemTask) leaves them: the token the server handed out and the item bought
		ToastUtil.opToken = "0000000000000000";
		ToastUtil.shareTid = "1";
		p.tap("分享");
		assertHas(p.tap("微信朋友圈"), "toast: 分享凭证无效");
		// The right token paired with another item id is still refused, so the claim checks token
		// and item together.
		ToastUtil.opToken = "9f3c2a7e51d04b86";
		ToastUtil.shareTid = "2";
		p.tap("分享");
		assertHas(p.tap("微信朋友圈"), "toast: 分享凭证无效"); // another item's share
		// The matching pair grants 10 credits, and the WeChat answer screen closes.
		ToastUtil.opToken = "9f3c2a7e51d04b86";
		ToastUtil.shareTid = "1";
		p.tap("分享");
		assertHas(p.tap("微信朋友圈"), "toast: 分享成功，获得10积分", "closed com.belvenix.shakewatchhnjs.wxapi.WXEntryActivity");
		// Claiming the same share again is refused, so a purchase share pays only once.
		ToastUtil.opToken = "9f3c2a7e51d04b86";
		p.tap("分享");
		assertHas(p.tap("微信朋友圈"), "toast: 该分享已领取过积分");
	}

	@Test
	public void votesPageAndOneOpens() throws Exception {
		Phone p = phone();
		p.start("VoteActivity");
		// Ten votes plus the footer make 11 rows. The scroll loads the last two and drops the
		// footer, giving 12.
		assertHas(p.screen(), "(11 rows)", "[0] 最受欢迎的新闻主播 | 去投票");
		assertHas(p.run("scroll listView"), "(12 rows)");
		assertHas(p.screen(), "[11] 观众最喜爱的广告 | 去投票");
		// A vote's title opens its page on a different host from the events' pages.
		assertHas(p.tap("你最喜欢的周末节目"), "page loaded: http://yao.shake.example/vote.php?vid=2");
		assertHas(p.screen(), "textviewtitle TextView \"你最喜欢的周末节目\"", "经视故事会：10票");
		p.back();
		// The first vote button on screen belongs to row 0, which is vote 1.
		assertHas(p.tap("去投票"), "page loaded: http://yao.shake.example/vote.php?vid=1"); // the row's button
	}

	@Test
	public void carsAreAddedLookedUpEditedAndDeleted() throws Exception {
		Phone p = phone();
		// The start output and a second's wait are joined, so the login toast is caught whether it
		// shows at once or after the request.
		assertHas(p.start("ViolationActivity") + p.waitFor(1), "toast: 请先登录");
		assertHas(p.screen(), "(0 rows)");
		p.start("LoginActivity");
		CouponTest.signIn(p, "wangwu", "111111");
		p.start("ViolationActivity");
		// A query needs a selected car.
		assertHas(p.tap("查询违章"), "toast: 请先选择要查询的车辆");
		p.tap("添加");
		p.tap("textViewPlate");
		p.tap("粤");
		// "b1234" is one character short and is refused. "b12345" then passes and is listed
		// upper-cased after the chosen province, as 粤B12345.
		p.type("editTextPlate", "b1234");
		p.type("editTextFrame", "112233");
		p.type("editTextEngine", "998877");
		assertHas(p.tap("保存"), "toast: 车牌号码格式不正确");
		p.type("editTextPlate", "b12345");
		p.tap("textViewBrand");
		p.tap("大型汽车");
		assertHas(p.tap("保存"), "closed com.belvenix.shakeshake.ViolationAddActivity", "toast: 添加成功");
		p.tap("添加");
		// No province is picked here, so the plate keeps 湘, as the listed 湘AB8888 shows.
		p.type("editTextPlate", "ab8888");
		p.type("editTextFrame", "445566");
		// Three digits are refused, because the engine field wants the last six.
		p.type("editTextEngine", "778");
		assertHas(p.tap("保存"), "toast: 请输入发动机号后6位");
		p.type("editTextEngine", "778899");
		p.tap("保存");
		assertHas(p.screen(), "[0] 粤B12345", "[1] 湘AB8888");

		// Marks the first row, so the query runs for 粤B12345 with its chosen vehicle type.
		p.tap("选择");
		// Only the start of the result URL is checked, not the pid value.
		assertHas(p.tap("查询违章"), "page loaded: http://yao.shakeapp.example/wz_result.php?pid=");
		assertHas(p.screen(), "textviewtitle TextView \"粤B12345\"", "大型汽车 粤B12345", "没有查到违章记录");
		p.back();

		// Tapping a listed plate opens the edit screen, with the plate field holding it without
		// its province.
		p.tap("湘AB8888");
		assertHas(p.screen(), "textviewtitle TextView \"编辑车辆\"", "editTextPlate EditText \"AB8888\"", "editTextEngine EditText \"778899\"");
		p.tap("textViewPlate");
		p.tap("粤");
		p.type("editTextPlate", "b12345");
		// Editing to the user's other plate is refused as a duplicate.
		assertHas(p.tap("保存"), "toast: 该车辆已添加");
		p.tap("textViewPlate");
		p.tap("湘");
		p.type("editTextPlate", "a12345"); // zhangsan's plate too: one plate once per user only
		assertHas(p.tap("保存"), "toast: 修改成功");
		// Two taps on the first row's mark select it and then deselect it.
		p.tap("选择");
		p.tap("选择"); // the mark on the first row: off again
		assertHas(p.tap("查询违章"), "toast: 请先选择要查询的车辆");

		p.tap("湘A12345");
		p.tap("删除车辆");
		// Cancelling the delete dialog leaves the edit screen open.
		p.tap("取消");
		assertHas(p.screen(), "Activity: com.belvenix.shakeshake.ViolationAddActivity");
		p.tap("删除车辆");
		assertHas(p.tap("确定"), "toast: 删除成功！");
		// Only the first car added remains.
		assertHas(p.screen(), "(1 rows)", "[0] 粤B12345");
	}
}
