/*
 * Checks the points shop, group-buy, address and record screens through the Phone, using
 * CouponTest's phone() and login(). number() pulls one integer out of screen text, and
 * scrollToEnd() scrolls a list until no loading footer remains. Tests either log in as the seeded
 * users or sign up a fresh one with newUser(). Those that buy need an address, which addAddress()
 * fills in on the address screen. Stock and credits are read off the screen before acting, so the
 * checks hold however earlier runs changed them.
 */
package com.belvenix.shakeshake;

import static com.belvenix.shakeshake.CouponTest.login;
import static com.belvenix.shakeshake.CouponTest.phone;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.belvenix.util.ToastUtil;

import phone.Phone;

/**
 * Points shop (old and v2), exchanges, mailing addresses, exchange and points records, group-buy, against the server
 * stand-in's data (stubs/server/data/shop_*.json, score_records.json, groupon_*.json): 12 items, ten a page. zhangsan
 * has an address, a past exchange and a shipped group-buy order; wangwu has no address, nor have new users (no credits).
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w320dp-h533dp-hdpi")
public class ShopTest {

	/**
	 * Fails, printing the whole text, when regex has no match. Group 1 must be digits that fit an
	 * int: for example "物品数量：共8件" with "共(\\d+)件" gives 8.
	 */
	static int number(String text, String regex) {
		Matcher m = Pattern.compile(regex).matcher(text);
		assertTrue(text, m.find());
		return Integer.parseInt(m.group(1));
	}

	/** Scrolls the list until its last page is in (no footer row left), at most six times; the screen then. */
	static String scrollToEnd(Phone p, String list) {
		String s = p.screen();
		// Stops at the first screen with neither footer text, or after six scrolls, which at ten
		// rows a page reaches page seven.
		for (int i = 0; i < 6 && s.matches("(?s).*(加载更多|正在加载).*"); i++) {
			p.run("scroll " + list);
			s = p.screen();
		}
		return s;
	}

	@Test
	public void bothShopsPageAndShowTheItemStates() throws Exception {
		Phone p = phone();
		p.start("ShopActivity");
		// Page 1 holds items at rows 0 to 9, so row 10 is the pull-up footer.
		assertTrue(p.screen().contains("[10] 上拉加载更多"));
		String s = scrollToEnd(p, "gridView");
		assertTrue(s, s.contains("GridView (12 rows)")); // page 2, no footer
		p.start("ShopActivity_V1");
		s = p.screen();
		// The old list shows ten items and a footer, 11 rows.
		assertTrue(s, s.contains("(11 rows)"));
		s = scrollToEnd(p, "listView");
		assertTrue(s, s.contains("(12 rows)"));
		assertTrue(p.tap("纪念T恤").contains("opened com.belvenix.shakeshake.ShopDetailActivity_V1"));
		assertTrue(p.screen().contains("buttonExchange Button \"已兑完\""));
		assertFalse(p.tap("buttonExchange").contains("opened")); // sold out: the button does nothing
		// Item 11 has not started yet, so its button says so.
		p.start("ShopDetailActivity_V1", "tid=11");
		assertTrue(p.screen().contains("buttonExchange Button \"尚未开始\""));
	}

	@Test
	public void oldShopExchangesSeveralAndSharesThePurchase() throws Exception {
		Phone p = phone();
		login(p, "zhangsan", "123456");
		p.start("ShopActivity");
		p.run("scroll gridView"); // its row on screen
		p.tap("手机支架");
		// Stock is read first, so the later check works with whatever earlier runs left.
		int stock = number(p.screen(), "物品数量：共(\\d+)件");
		// buttonAdd raises the count to 2, so at 15 credits each the exchange costs 30 and the
		// stock drops by 2.
		p.tap("buttonAdd");
		p.tap("立即兑换");
		assertTrue(p.screen().contains("本次兑换将消费30积分！"));
		p.tap("确定");
		assertTrue(p.screen().contains("物品数量：共" + (stock - 2) + "件"));
		// The purchase leaves a 24-character share token and the bought item's id, 10, on
		// ToastUtil for the WeChat share to claim.
		assertTrue(ToastUtil.opToken != null && ToastUtil.opToken.length() == 24 && "10".equals(ToastUtil.shareTid));
		assertTrue(p.tap("分享到微信").contains("shared to WeChat: 经视摇摇看手机客户端，抢积分换大奖"));
		p.back();
		assertTrue(p.screen().contains("手机支架 | 15积分 | 剩余" + (stock - 2) + "件")); // the grid was told of the new stock
	}

	@Test
	public void oldShopRefusalsCarryTheirCodes() throws Exception {
		Phone p = phone();
		login(p, "wangwu", "111111");
		p.start("ShopActivity");
		scrollToEnd(p, "gridView"); // page 2
		p.tap("经视吉祥物公仔");
		p.tap("立即兑换");
		// The mascot costs more credits than wangwu has.
		assertTrue(p.tap("确定").contains("toast: 积分不够！"));
		p.back();
		p.tap("手机支架"); // delivered, and wangwu has no address yet
		p.tap("立即兑换");
		String s = p.tap("确定");
		// The address refusal opens the address screen. Once an address is saved the screen closes
		// back to the item, and the same exchange then goes through.
		assertTrue(s, s.contains("toast: 请绑定收货地址！") && s.contains("opened com.belvenix.shakeshake.AddressActivity"));
		addAddress(p, "王五", "13800000003");
		p.tap("立即兑换");
		p.tap("确定");
		assertTrue(p.screen().contains("buttonShare Button \"分享到微信\"")); // bought
	}

	/** On the address screen: adds an address in 湖南省株洲市荷塘区, which closes the screen. */
	static void addAddress(Phone p, String name, String mobile) {
		// The zone picker steps from province to city to district, each tap opening the next
		// level.
		p.tap("新增");
		p.type("editTextName", name);
		p.type("editTextPhone", mobile);
		p.tap("editTextZone");
		p.tap("湖南省");
		p.tap("株洲市");
		p.tap("荷塘区");
		p.type("editTextStreet", "新华路5号");
		// Saving closes the address screen and returns to whatever opened it.
		assertTrue(p.tap("保存").contains("closed com.belvenix.shakeshake.AddressActivity"));
	}

	/** A new user (no credits, no address), signed up and signed in on the phone. */
	static void newUser(Phone p) {
		p.start("LoginActivity");
		p.tap("buttonRegister");
		AccountTest.quickSignUp(p);
	}

	@Test
	public void exchangeWithoutAddressBindsOneThenMeetsThePointsCheck() throws Exception {
		Phone p = phone();
		newUser(p);
		p.start("ShopDetailActivity_V1", "tid=10");
		// The v1 detail checks for an address before checking points, so a new user with no
		// address is sent to add one first.
		String s = p.tap("buttonExchange");
		assertTrue(s, s.contains("toast: 请先绑定收货地址") && s.contains("opened com.belvenix.shakeshake.AddressActivity"));
		addAddress(p, "赵六", "13900000006");
		assertTrue(p.tap("buttonExchange").contains("opened com.belvenix.shakeshake.ShopExchangeActivity"));
		s = p.screen();
		assertTrue(s, s.contains("textViewAddr TextView \"湖南省株洲市荷塘区新华路5号（赵六 13900000006）\"") && s.contains("textViewMyScore TextView \"0\""));
		p.tap("确认兑换");
		// Item 10 costs 15 and a new user has 0, so the confirm is refused and the exchange screen
		// stays.
		assertTrue(p.tap("确定").contains("toast: 积分不足，兑换需要15积分，您当前有0积分"));
		assertTrue(p.screen().contains("Activity: com.belvenix.shakeshake.ShopExchangeActivity"));
	}

	@Test
	public void exchangeShowsInTheRecordsAndOpensTheItemViewOnly() throws Exception {
		Phone p = phone();
		login(p, "zhangsan", "123456");
		p.start("ShopDetailActivity_V1", "tid=10");
		p.tap("buttonExchange");
		p.tap("确认兑换");
		// zhangsan has enough credits. The new exchange heads the records as waiting to ship,
		// above his seeded shipped one.
		assertTrue(p.tap("确定").contains("toast: 恭喜兑奖成功！"));
		p.start("ExchangeRecordActivity");
		String s = p.screen();
		assertTrue(s, s.contains("[0] 手机支架 | 消耗积分： | 15 | 待发货 | 查看") && s.contains("经视台标马克杯 | 消耗积分： | 20 | 已发货 | 查看"));
		assertTrue(p.tap("手机支架").contains("opened com.belvenix.shakeshake.ShopDetailActivity_V1"));
		s = p.screen();
		// Opened from the records, the detail shows no exchange button.
		assertTrue(s, s.contains("textViewName TextView \"手机支架\"") && !s.contains("buttonExchange"));
		p.start("MyScoreRecordActivity");
		assertTrue(p.screen().contains("[0] 积分支出 | 兑换手机支架 | "));
	}

	@Test
	public void pointsRecordPagesNewestFirst() throws Exception {
		Phone p = phone();
		login(p, "zhangsan", "123456");
		p.start("MyScoreRecordActivity");
		String s = p.screen();
		assertTrue(s, s.contains("[10] 正在加载更多…")); // ten a page, more to come
		s = scrollToEnd(p, "listView");
		// Records are newest first: the 05-25 shake win precedes the 05-24 exchange, and the list
		// ends with the 50-credit sign-up gift.
		int shake = s.indexOf("积分收入 | 摇一摇中奖 | 2014-05-25"), exchange = s.indexOf("积分支出 | 兑换经视台标马克杯 | 2014-05-24");
		assertTrue(s, shake > 0 && exchange > shake && s.trim().endsWith("积分收入 | 注册赠送积分 | 2014-05-14 00:53 | +50"));
	}

	@Test
	public void addressesAreAddedEditedAndDeleted() throws Exception {
		Phone p = phone();
		newUser(p);
		p.start("GrouponDetailActivity", "groupid=102");
		String s = p.tap("立即购买"); // the order screen wants an address and opens the address screen for one
		assertTrue(s, s.contains("toast: 请先添加收货地址") && s.contains("opened com.belvenix.shakeshake.AddressActivity"));
		assertTrue(p.screen().contains("emptyView TextView"));
		p.tap("新增");
		p.type("editTextName", "李四");
		p.type("editTextPhone", "13800000002");
		p.type("editTextStreet", "科技园路8号");
		assertTrue(p.tap("保存").contains("toast: 请填写完整的收货地址"));
		p.tap("editTextZone");
		p.tap("湖北省");
		assertTrue(p.screen().contains("textViewProvince TextView \"湖北省\""));
		p.tap("textViewProvince"); // back to the provinces
		p.tap("广东省");
		p.tap("深圳市");
		p.tap("南山区");
		assertTrue(p.screen().contains("editTextZone EditText \"广东省深圳市南山区\""));
		p.type("editTextPhone", "1380000");
		assertTrue(p.tap("保存").contains("toast: 请填写正确的手机号码"));
		p.type("editTextPhone", "13800000002");
		assertTrue(p.tap("保存").contains("toast: 地址已添加"));
		s = p.screen(); // back on the order screen, which loads the address saved
		assertTrue(s, s.contains("GrouponBuyActivity") && s.contains("textViewAddr TextView \"广东省深圳市南山区科技园路8号\""));
		p.start("AddressActivity");
		assertTrue(p.tap("李四").contains("tapped row 0"));
		p.type("editTextStreet", "科技园路18号");
		assertTrue(p.tap("保存").contains("toast: 地址已修改"));
		p.start("AddressActivity");
		assertTrue(p.screen().contains("[0] 李四 | 广东省深圳市南山区 | 科技园路18号"));
		p.tap("李四");
		assertTrue(p.tap("删除此地址").contains("toast: 地址已删除"));
		assertTrue(p.screen().contains("emptyView TextView"));
	}

	@Test
	public void grouponBuyWithPointsThenCancelAndConfirmReceipt() throws Exception {
		Phone p = phone();
		login(p, "zhangsan", "123456");
		p.start("GrouponActivity");
		p.tap("经视定制保温杯");
		p.tap("黑色");
		// The black cup shows 0 in stock, so the order is refused at submit.
		assertTrue(p.screen().contains("textViewCount TextView \"(库存0件)\""));
		p.tap("立即购买");
		p.tap("提交订单");
		assertTrue(p.tap("确定").contains("toast: 库存不足，仅剩0件"));
		p.back();
		p.tap("500ml");
		p.tap("立即购买");
		String s = p.screen();
		int credits = number(s, "可用(\\d+)积分");
		// For example, with 340 credits deduct is 100, and typing 500 is cut back to 100. Two cups
		// at 59 then cost 118 − 100/10 = ¥108.00.
		int deduct = Math.min(100, credits); // the deal takes at most 100
		// buttonAdd makes the quantity 2, which the price check below assumes.
		p.tap("buttonAdd");
		p.type("editTextUseScore", "500");
		s = p.screen();
		assertTrue(s, s.contains("editTextUseScore EditText \"" + deduct + "\"")
				&& s.contains("textViewBuyPrice TextView \"" + String.format("¥%.2f", 2 * 59 - deduct / 10f) + "\""));
		p.tap("提交订单");
		assertTrue(p.tap("确定").contains("toast: 下单成功"));
		p.back();
		assertTrue(p.tap("我的团购").contains("opened com.belvenix.shakeshake.GrouponMyActivity"));
		assertTrue(p.screen().contains("[0] 经视定制保温杯 | 黑色500ml | 　数量： | 2 | ¥"));
		p.tap("取消订单");
		// Cancels the new order, which returns its deducted credits.
		assertTrue(p.tap("确定").contains("toast: 订单已取消"));
		p.tap("确认收货");
		// Confirming receipt of zhangsan's seeded shipped order pays back 98 credits.
		assertTrue(p.tap("确定").contains("toast: 已确认收货，返还98积分"));
		assertTrue(p.screen().contains("湘莲礼盒 | 　数量： | 1 | ¥98 | 2015-01-05 | 交易成功"));
		p.back();
		p.tap("湘莲礼盒");
		p.tap("立即购买");
		// Net change from start to end is the 98 paid back on receipt.
		assertEquals(credits + 98, number(p.screen(), "可用(\\d+)积分")); // what was deducted came back on cancelling
	}

	@Test
	public void pointsLongerThanALongAreCappedToWhatTheDealTakes() throws Exception {
		Phone p = phone();
		login(p, "zhangsan", "123456");
		p.start("GrouponActivity");
		p.tap("经视定制保温杯");
		p.tap("500ml");
		p.tap("立即购买");
		int deduct = Math.min(100, number(p.screen(), "可用(\\d+)积分"));
		// A 21-digit amount is too long for a long, yet the field is still set back to the deal's
		// cap, as with any too-large number.
		p.type("editTextUseScore", "123456789012345678901");
		String s = p.screen();
		assertTrue(s, s.contains("editTextUseScore EditText \"" + deduct + "\""));
	}
}
