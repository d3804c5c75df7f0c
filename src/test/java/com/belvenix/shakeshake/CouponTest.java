/*
 * Robolectric tests for the coupon lists, search, the nearby and address maps, and credit
 * exchanges, driven through a Phone and judged by its screen dumps and tap results. Row counts in
 * the assertions include the category header on CouponListActivity_V1 and the "loading more"
 * footer, which disappears once the last page has been appended. The login and signIn helpers are
 * also called from other test classes.
 */
package com.belvenix.shakeshake;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import phone.Phone;

/**
 * Coupons, my coupons and the coupon maps, against the server stand-in's data (stubs/server/data/coupon*.json):
 * 13 coupons in 5 categories, ten a page. Exchanges are made by wangwu (100 credits); lisi (30) is only refused.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w320dp-h533dp-hdpi")
public class CouponTest {

	/** Where the phone is: the merchants lie 300 m, 800 m, 1.5 km, 3 km and 8 km north or south of it. */
	static final String HERE = "location 28.1960 112.9770";

	/**
	 * A new Phone for each test, after making sure the server is up.
	 */
	static Phone phone() throws Exception {
		Phone.ensureServer();
		return new Phone(false);
	}

	/**
	 * Opens a fresh login screen first, so it works from any screen the test is on.
	 */
	static void login(Phone p, String user, String password) {
		p.start("LoginActivity");
		signIn(p, user, password);
	}

	/** Signs in on the login screen shown. */
	static void signIn(Phone p, String user, String password) {
		p.type("editTextUserName", user);
		p.type("editTextUserPassword", password);
		// Taps the login button by its label and requires the success toast.
		assertTrue(p.tap("登录").contains("登录成功"));
	}

	/**
	 * Fails with the whole output as the message, so the failure shows what went wrong.
	 */
	static void noError(String out) {
		assertFalse(out, out.contains("error:"));
	}

	@Test
	public void couponHomePagesRefreshesAndSearches() throws Exception {
		Phone p = phone();
		String s = p.start("CouponListActivity_V1");
		noError(s);
		s = p.screen();
		// The header is row [0] and page one takes rows [1] to [10], so [10] is the tenth coupon.
		// With the footer that makes 12 rows.
		assertTrue(s, s.contains("[0] 美食 | 休闲娱乐 | 购物 | 丽人 | 生活服务") && s.contains("[10] 梅溪湖SPA体验券 | 所需积分： | 200")
				&& s.contains("(12 rows)")); // header, page 1, footer
		noError(p.tap("美食")); // the header's label takes no taps
		p.run("scroll listView");
		s = p.run("scroll listView");
		// Page two adds the remaining 3 of the 13 coupons and drops the footer: 1 + 13 = 14 rows.
		assertTrue(s, s.contains("(14 rows)")); // page 2 appended, the footer gone
		p.run("pull listView");
		// Two pulls bring the list to its top, where the refresh gesture is accepted.
		p.run("pull listView"); // to the top
		p.run("pull swipe_refresh");
		p.waitFor(1); // the app reloads 300 ms after the pull
		assertTrue(p.screen().contains("(12 rows)")); // back to page 1

		// Enter with an empty box is refused before any search runs.
		assertTrue(p.enter("editTextSearch").contains("toast: 请输入搜索内容"));
		p.type("editTextSearch", "不存在的券");
		assertTrue(p.tap("imageViewSearchIcon").contains("toast: 没有相关搜索！"));
		p.type("editTextSearch", "湘味");
		assertTrue(p.enter("editTextSearch").contains("opened com.belvenix.shakeshake.CouponTypeListActivity"));
		s = p.screen();
		// The three results include coupons matched by merchant name, not only by title.
		assertTrue(s, s.contains("textviewtitle TextView \"优惠券\"") && s.contains("(3 rows)") && s.contains("[2] 配钥匙5元券")); // by merchant too
	}

	@Test
	public void oldCouponListPagesAndOpensTheDetail() throws Exception {
		Phone p = phone();
		assertTrue(p.start("CouponListActivity").contains("opened"));
		// With no header, page one is ten rows plus the footer. After the second scroll all 13
		// coupons are shown and the footer is gone.
		assertTrue(p.screen().contains("(11 rows)"));
		p.run("scroll listView");
		assertTrue(p.run("scroll listView").contains("(13 rows)"));
		assertTrue(p.tap("汽车精洗券").contains("opened com.belvenix.shakeshake.CouponDetailActivity"));
		assertTrue(p.screen().contains("textViewName TextView \"汽车精洗券\""));
	}

	@Test
	public void categoryListAndItsMap() throws Exception {
		Phone p = phone();
		// Sets the phone's position before any map opens, so distances are measured from HERE.
		p.run(HERE);
		p.start("CouponListActivity_V1");
		assertTrue(p.tap("imageViewService2").contains("opened com.belvenix.shakeshake.CouponTypeListActivity"));
		String s = p.screen();
		assertTrue(s, s.contains("rl_search") && s.contains("[0] 星光影城2D观影券") && s.contains("[1] 欢唱KTV两小时欢唱券") && s.contains("(2 rows)"));
		p.type("editTextSearch", "KTV");
		assertTrue(p.enter("editTextSearch").contains("opened com.belvenix.shakeshake.CouponTypeListActivity"));
		assertTrue(p.screen().contains("(1 rows)"));
		p.back();
		assertTrue(p.tap("附近").contains("opened com.belvenix.shakeshake.MyLocationActivity"));
		s = p.screen();
		// This category holds two coupons, so exactly two markers appear.
		assertTrue(s, s.contains("\"marker 2\"") && !s.contains("\"marker 3\"")); // only this category's coupons
	}

	@Test
	public void nearbyMapFiltersByDistanceAndOpensTheCoupon() throws Exception {
		Phone p = phone();
		p.run(HERE);
		p.start("CouponListActivity_V1");
		assertTrue(p.tap("附近").contains("opened com.belvenix.shakeshake.MyLocationActivity"));
		String s = p.screen();
		// Twelve markers for thirteen coupons: the one with no address has no place on the map.
		assertTrue(s, s.contains("\"marker 12\"") && !s.contains("\"marker 13\"")); // all but the shop with no address
		p.tap("textViewNear");
		p.tap("1000米");
		s = p.screen();
		// The 1000 m filter cuts the markers to six, leaving out the farther merchants.
		assertTrue(s, s.contains("textViewNear TextView \"1000米\"") && s.contains("\"marker 6\"") && !s.contains("\"marker 7\""));
		p.tap("marker 1");
		assertTrue(p.screen().contains("Button \"湘味小厨50元代金券\""));
		assertTrue(p.tap("湘味小厨50元代金券").contains("opened com.belvenix.shakeshake.CouponDetailActivity"));
		assertTrue(p.screen().contains("textViewName TextView \"湘味小厨50元代金券\""));
	}

	@Test
	public void exchangeSpendsCreditsAndShowsInMyCoupons() throws Exception {
		Phone p = phone();
		login(p, "wangwu", "111111");
		p.start("CouponDetailActivity", "id=101");
		// Reads the stock before the exchange, so the check after it can expect exactly one less.
		Matcher m = Pattern.compile("textViewCount TextView \"\\(库存(\\d+)\\)\"").matcher(p.screen());
		assertTrue(m.find());
		int stock = Integer.parseInt(m.group(1));
		p.tap("buttonExchange");
		assertTrue(p.screen().contains("message TextView \"确定使用50积分兑换“湘味小厨50元代金券”吗？\""));
		String out = p.tap("确定");
		// The success toast carries a ten-digit code, which must then show in the user's record
		// list.
		m = Pattern.compile("toast: 兑换成功，消耗50积分，兑换码：(\\d{10})").matcher(out);
		assertTrue(out, m.find());
		String code = m.group(1);
		assertTrue(p.screen().contains("textViewCountBottom TextView \"(库存" + (stock - 1) + ")\""));

		p.start("MyCouponRecordActivity");
		assertTrue(p.screen().contains("[0] 湘味小厨50元代金券 | 有效期至： | 2030年12月31日 | 兑换码： | " + code + " | 未使用"));
		String s = p.tap("查看兑换码");
		// The popup opened by 查看兑换码 shows that same code.
		assertTrue(s, p.screen().contains("Popup:\n  - TextView \"" + code + "\""));
	}

	@Test
	public void exchangeRefusals() throws Exception {
		Phone p = phone();
		p.start("CouponDetailActivity", "id=201");
		String s = p.tap("buttonExchange");
		// Without a login, the exchange opens the login screen instead of the dialog.
		assertTrue(s, s.contains("opened com.belvenix.shakeshake.LoginActivity") && s.contains("toast: 请先登录才能兑换！"));
		signIn(p, "lisi", "654321");
		p.tap("buttonExchange");
		// lisi has 30 credits and this coupon needs 100, so the confirm is refused.
		assertTrue(p.tap("确定").contains("toast: 积分不足，兑换需要100积分，您当前有30积分"));
		p.start("CouponDetailActivity", "id=104");
		assertTrue(p.screen().contains("textViewLeftTime TextView \"已经过期\""));
		p.tap("buttonExchange");
		// An expired coupon is refused only at confirm time, although its detail screen already
		// says so.
		assertTrue(p.tap("确定").contains("toast: 该优惠券已过期"));
		p.start("CouponDetailActivity", "id=103");
		p.tap("buttonExchange");
		assertTrue(p.tap("确定").contains("toast: 该优惠券已兑换完"));
	}

	@Test
	public void addressMapShowsAndHidesTheBubble() throws Exception {
		Phone p = phone();
		// x is the longitude and y the latitude, a point due north of HERE.
		p.start("MapActivity", "x=112.9770", "y=28.1987", "addr=长沙市五一广场");
		assertTrue(p.screen().contains("\"marker 1\""));
		p.tap("marker 1");
		assertTrue(p.screen().contains("Button \"长沙市五一广场\""));
		// Tapping the bubble hides it, so the address is no longer on screen.
		p.tap("长沙市五一广场");
		assertFalse(p.screen().contains("长沙市五一广场"));
	}
}
