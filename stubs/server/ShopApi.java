package server;

import static server.Api.no;
import static server.Api.ok;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in for the app's backend (see Server): the points shop, its exchanges, the mailing addresses and the points
 * record, plugin.php?id=...: api_get_auction (old list, page/perpage), api_get_auction_v2 (list), api_get_auction_detail_v2,
 * api_auction_order_car_v2 (pre-check: login, state, a bound address for delivered goods; its confirmation data),
 * api_auction_buy_v2 and buy (old shop, num items; codes -2..-8 and an op_token for the share credits) which spend the
 * user's credits, take stock and add an exchange record; api_auction_my_gift_v2 (my exchanges), api_auction_mail_addr
 * (op=get/add/update/del: the user's addresses, the last saved first, which is the default) and api_get_my_score_record
 * (Store.creditLog, newest first, in Beijing time); /gift.php?tid= is an item's intro page.
 * Data: shop_items.json {tid, name, att, ext_price, real_price, stock, gettype ("1" pick up, "2" delivered), getaddr,
 * getarea, gettime, starttimefrom, starttimeto (unix s; from "" = no start), post_info, intro ("" = no page)},
 * shop_addresses.json {mid, uid, pid, cid (province and city index in the app's zone lists), zone, street, name, phone,
 * postcode}, shop_exchanges.json {uid, tid, cur_price, poststatus}, score_records.json (seed of Store.creditLog). Pictures are paths on the asking host.
 */
final class ShopApi {

	static final int PAGE = 10;
	static JSONArray items;
	static List<JSONObject> addresses, exchanges;
	static int lastMid;

	static void load() throws Exception {
		if (items != null)
			return;
		items = Store.array("shop_items.json");
		addresses = new ArrayList<>();
		JSONArray seed = Store.array("shop_addresses.json");
		for (int i = 0; i < seed.length(); i++) {
			addresses.add(seed.getJSONObject(i));
			lastMid = Math.max(lastMid, seed.getJSONObject(i).getInt("mid"));
		}
		exchanges = new ArrayList<>();
		seed = Store.array("shop_exchanges.json");
		for (int i = 0; i < seed.length(); i++)
			exchanges.add(seed.getJSONObject(i));
		seed = Store.array("score_records.json");
		for (int i = 0; i < seed.length(); i++)
			Store.creditLog.add(seed.getJSONObject(i));
	}

	/** Old shop list: page; items with their stock as "number", gettype "1"/"2"; info {page, num, perpage}. */
	static Object oldList(Req r) throws Exception {
		load();
		JSONArray all = new JSONArray();
		for (int i = 0; i < items.length(); i++) {
			JSONObject it = items.getJSONObject(i);
			all.put(new JSONObject().put("tid", it.getString("tid")).put("name", it.getString("name")).put("att", url(r, it.getString("att")))
					.put("detail_url", intro(r, it)).put("ext_price", it.getString("ext_price")).put("real_price", it.getString("real_price"))
					.put("number", String.valueOf(it.getInt("stock"))).put("post_info", it.getString("post_info"))
					.put("gettype", it.getString("gettype")).put("getaddr", it.getString("gettype").equals("1") ? it.getString("getaddr") : it.getString("getarea"))
					.put("gettime", it.getString("gettime")).put("starttimeto", it.getString("starttimeto")));
		}
		JSONObject page = Api.page(all, r, PAGE);
		page.getJSONObject("info").put("page", Math.max(1, r.num("page", 1))).put("perpage", PAGE);
		return page;
	}

	/** Shop list v2: page; gettype as text, isok "1" exchangeable, "0" sold out or ended, "2" not started. */
	static Object list(Req r) throws Exception {
		load();
		JSONArray all = new JSONArray();
		for (int i = 0; i < items.length(); i++) {
			JSONObject it = items.getJSONObject(i);
			all.put(new JSONObject().put("tid", it.getString("tid")).put("name", it.getString("name")).put("att", url(r, it.getString("att")))
					.put("ext_price", it.getString("ext_price")).put("stock", String.valueOf(it.getInt("stock")))
					.put("gettype", getType(it)).put("isok", isok(it)));
		}
		return Api.page(all, r, PAGE);
	}

	/** tid: the item. */
	static Object detail(Req r) throws Exception {
		load();
		JSONObject it = item(r.p("tid"));
		if (it == null)
			return no("商品不存在");
		return ok("", new JSONObject().put("name", it.getString("name")).put("att", url(r, it.getString("att")))
				.put("detail_url", intro(r, it)).put("ext_price", it.getString("ext_price")).put("real_price", it.getString("real_price") + "元")
				.put("stock", String.valueOf(it.getInt("stock"))).put("post_info", it.getString("post_info")).put("gettype", getType(it))
				.put("getaddr", it.getString("gettype").equals("1") ? it.getString("getaddr") : "")
				.put("getarea", it.getString("gettype").equals("2") ? it.getString("getarea") : "").put("gettime", it.getString("gettime"))
				.put("starttimefrom", it.getString("starttimefrom")).put("starttimeto", it.getString("starttimeto")).put("isok", isok(it)));
	}

	/** uid, tid: whether the user may exchange it now, and what the confirmation screen shows. */
	static Object order(Req r) throws Exception {
		load();
		JSONObject u = Store.user(r.num("uid", -100));
		if (u == null)
			return no("请先登录");
		JSONObject it = item(r.p("tid"));
		String refused = refusal(it, u);
		if (refused != null)
			return no(refused).put("code", refused.equals(NO_ADDRESS) ? "no_bind_addr" : "");
		JSONObject a = defaultAddress(u.getInt("uid"));
		return ok("", new JSONObject().put("name", it.getString("name")).put("ext_price", it.getString("ext_price"))
				.put("user_credits", String.valueOf(u.optInt("credits")))
				.put("mail_addr", delivered(it) ? a.getString("zone") + a.getString("street") + "（" + a.getString("name") + " " + a.getString("phone") + "）" : ""));
	}

	/** uid, tid: exchanges one for the item's points. */
	static Object buyV2(Req r) throws Exception {
		load();
		JSONObject u = Store.user(r.num("uid", -100));
		if (u == null)
			return no("请先登录");
		JSONObject it = item(r.p("tid"));
		String refused = refusal(it, u);
		if (refused != null)
			return no(refused);
		int price = it.getInt("ext_price");
		if (u.optInt("credits") < price)
			return no("积分不足，兑换需要" + price + "积分，您当前有" + u.optInt("credits") + "积分");
		exchange(u, it, 1);
		return ok("恭喜兑奖成功！", null);
	}

	/** Old shop: uid, tid, num. Refusals carry the codes the app has texts for; ok gives the rest and an op_token. */
	static Object buy(Req r) throws Exception {
		load();
		JSONObject u = Store.user(r.num("uid", -100));
		if (u == null)
			return no("未登录").put("code", 0);
		JSONObject it = item(r.p("tid"));
		int num = Math.max(1, r.num("num", 1));
		long now = System.currentTimeMillis() / 1000;
		int code = 0;
		if (it == null || it.getLong("starttimeto") <= now)
			code = -3;
		else if (!it.getString("starttimefrom").isEmpty() && it.getLong("starttimefrom") > now)
			code = -2;
		else if (it.getInt("stock") < num)
			code = -4;
		else if (u.optString("mobile").isEmpty())
			code = -5;
		else if (u.optInt("credits") < num * it.getInt("ext_price"))
			code = -6;
		else if (delivered(it) && defaultAddress(u.getInt("uid")) == null)
			code = -8;
		if (code != 0)
			return no("兑换失败").put("code", code);
		exchange(u, it, num);
		String token = Store.letters(24, "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789");
		Store.opTokens.put(token, new JSONObject().put("uid", u.getInt("uid")).put("tid", it.getString("tid")).put("used", false));
		return ok("兑换成功", null).put("rest_num", String.valueOf(it.getInt("stock"))).put("op_token", token);
	}

	static final String NO_ADDRESS = "请先绑定收货地址";

	/** Why the user may not exchange the item now (points aside), or null. */
	static String refusal(JSONObject it, JSONObject u) throws Exception {
		if (it == null)
			return "商品不存在";
		String ok = isok(it);
		if (ok.equals("2"))
			return "兑换尚未开始";
		if (ok.equals("0"))
			return it.getInt("stock") <= 0 ? "该商品已兑完" : "兑换已结束";
		if (delivered(it) && defaultAddress(u.getInt("uid")) == null)
			return NO_ADDRESS;
		return null;
	}

	/** Spends num times the item's points, takes num from its stock and records the exchange. */
	static void exchange(JSONObject u, JSONObject it, int num) throws Exception {
		int cost = num * it.getInt("ext_price");
		Store.credit(u, -cost, "兑换" + it.getString("name") + (num > 1 ? "×" + num : ""));
		it.put("stock", it.getInt("stock") - num);
		exchanges.add(new JSONObject().put("uid", u.getInt("uid")).put("tid", it.getString("tid")).put("cur_price", String.valueOf(cost))
				.put("poststatus", delivered(it) ? "待发货" : "待领取"));
	}

	/** uid, page: my exchanges, newest first. */
	static Object records(Req r) throws Exception {
		load();
		int uid = r.num("uid", -100);
		if (Store.user(uid) == null)
			return no("请先登录");
		JSONArray all = new JSONArray();
		for (int i = exchanges.size() - 1; i >= 0; i--) {
			JSONObject e = exchanges.get(i);
			if (e.getInt("uid") != uid)
				continue;
			JSONObject it = item(e.getString("tid"));
			all.put(new JSONObject().put("tid", e.getString("tid")).put("name", it.getString("name")).put("image", url(r, it.getString("att")))
					.put("cur_price", e.getString("cur_price")).put("poststatus", e.getString("poststatus")));
		}
		return Api.page(all, r, PAGE);
	}

	/** uid, op (get, add, update with mid, del with mid); add and update take zone, street, name, phone, postcode, pid, cid. */
	static Object addresses(Req r) throws Exception {
		load();
		int uid = r.num("uid", -100);
		if (Store.user(uid) == null)
			return no("请先登录");
		String op = r.p("op");
		if (op.equals("get")) {
			JSONArray data = new JSONArray();
			for (int i = addresses.size() - 1; i >= 0; i--)
				if (addresses.get(i).getInt("uid") == uid)
					data.put(addresses.get(i));
			return ok("", data);
		}
		JSONObject a = null;
		if (!op.equals("add")) {
			for (JSONObject x : addresses)
				if (x.getInt("uid") == uid && String.valueOf(x.getInt("mid")).equals(r.p("mid")))
					a = x;
			if (a == null || !op.equals("update") && !op.equals("del"))
				return no(a == null ? "地址不存在" : "参数错误");
		}
		if (op.equals("del")) {
			addresses.remove(a);
			return ok("地址已删除", null);
		}
		String name = r.p("name").trim(), phone = r.p("phone").trim(), zone = r.p("zone").trim(), street = r.p("street").trim();
		if (name.isEmpty())
			return no("请填写收货人姓名");
		if (!phone.matches("1\\d{10}"))
			return no("请填写正确的手机号码");
		if (zone.isEmpty() || street.isEmpty())
			return no("请填写完整的收货地址");
		if (!r.p("postcode").trim().matches("(\\d{6})?"))
			return no("邮政编码应为6位数字");
		if (a == null)
			a = new JSONObject().put("mid", ++lastMid).put("uid", uid);
		else
			addresses.remove(a);
		a.put("pid", r.num("pid", 0)).put("cid", r.num("cid", 0)).put("zone", zone).put("street", street).put("name", name)
				.put("phone", phone).put("postcode", r.p("postcode").trim());
		addresses.add(a); // the last saved is the default
		return ok(op.equals("add") ? "地址已添加" : "地址已修改", null);
	}

	/** The user's default address (the last saved), or null. */
	static JSONObject defaultAddress(int uid) throws Exception {
		load();
		for (int i = addresses.size() - 1; i >= 0; i--)
			if (addresses.get(i).getInt("uid") == uid)
				return addresses.get(i);
		return null;
	}

	/** uid, page: the user's credit changes, newest first. */
	static Object scoreRecords(Req r) throws Exception {
		load();
		int uid = r.num("uid", -100);
		if (Store.user(uid) == null)
			return no("请先登录");
		List<JSONObject> mine = new ArrayList<>();
		for (JSONObject c : Store.creditLog)
			if (c.getInt("uid") == uid)
				mine.add(c);
		mine.sort((a, b) -> Long.compare(b.optLong("time"), a.optLong("time")));
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		f.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
		JSONArray all = new JSONArray();
		for (JSONObject c : mine) {
			int n = c.getInt("credits");
			all.put(new JSONObject().put("type", n < 0 ? "积分支出" : "积分收入").put("content", c.getString("reason"))
					.put("dateline", f.format(new Date(c.getLong("time") * 1000))).put("score", (n < 0 ? "" : "+") + n));
		}
		return Api.page(all, r, PAGE);
	}

	/** /gift.php?tid=: the item's intro page. */
	static Object introPage(Req r) throws Exception {
		load();
		JSONObject it = item(r.query.get("tid"));
		if (it == null || it.getString("intro").isEmpty())
			return WebApi.html("页面不存在", "您访问的页面不存在或已被删除。", null, "", null);
		return WebApi.html(it.getString("name"), it.getString("intro"), new JSONArray().put(it.getString("att")), "", null);
	}

	static String isok(JSONObject it) throws Exception {
		long now = System.currentTimeMillis() / 1000;
		if (!it.getString("starttimefrom").isEmpty() && it.getLong("starttimefrom") > now)
			return "2";
		return it.getInt("stock") <= 0 || it.getLong("starttimeto") <= now ? "0" : "1";
	}

	static boolean delivered(JSONObject it) throws Exception {
		return it.getString("gettype").equals("2");
	}

	static String getType(JSONObject it) throws Exception {
		return delivered(it) ? "快递" : "自取";
	}

	static String intro(Req r, JSONObject it) throws Exception {
		return it.getString("intro").isEmpty() ? "" : "http://" + CouponApi.host(r) + "/gift.php?tid=" + it.getString("tid");
	}

	static JSONObject item(String tid) throws Exception {
		for (int i = 0; i < items.length(); i++)
			if (items.getJSONObject(i).getString("tid").equals(tid))
				return items.getJSONObject(i);
		return null;
	}

	static String url(Req r, String path) {
		return CouponApi.url(r, path);
	}
}
