package server;

import static server.Api.no;
import static server.Api.ok;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in for the app's backend (see Server): the group-buy store, /groupbuy/plugin.php?app=groupbuy|cutv_groupbuy
 * with action= in q: goodslist (store_id's deals, paged), goodsinfo (groupid), getaddressandcredids (the user's default
 * mailing address from ShopApi and credits; "addressfail" without one), ordersbuy (spec_id, qty, credits deducted at
 * RATIO points a yuan, at most the deal's credits), orderslist, ordersdelete (cancels an order not yet shipped: stock
 * and points back) and ordersok (confirms receipt of a shipped one: a point back per whole yuan paid).
 * Order states: 1 placed, 4 shipped, 5 received. Data: groupon_goods.json {group_id, store_id, goods_name,
 * default_image, images[], price, sold, credits, end_time (unix s), paytype, description, max_per_user ("0": no limit),
 * arr_spec[{name, item[]}], _specs[{spec (the items joined), spec_id, stock, group_price}]}, groupon_orders.json
 * {order_no, uid, store_id, group_id, spec_id, spec, qty, credits, totalprice, add_time, orderstate}.
 */
final class GrouponApi {

	static final int PAGE = 10;
	static final int RATIO = 10;
	static final String[] STATES = { "", "已下单，待发货", "", "", "已发货", "交易成功" };
	static JSONArray goods;
	static List<JSONObject> orders;

	static void load() throws Exception {
		if (goods != null)
			return;
		goods = Store.array("groupon_goods.json");
		orders = new ArrayList<>();
		JSONArray seed = Store.array("groupon_orders.json");
		for (int i = 0; i < seed.length(); i++)
			orders.add(seed.getJSONObject(i));
	}

	static Object groupbuy(Req r) throws Exception {
		load();
		switch (r.p("action")) {
		case "goodslist":
			return list(r);
		case "goodsinfo":
			return info(r);
		case "getaddressandcredids":
			return addressAndCredits(r);
		case "ordersbuy":
			return buy(r);
		case "orderslist":
			return myOrders(r);
		case "ordersdelete":
			return cancel(r);
		case "ordersok":
			return confirm(r);
		default:
			return no("参数错误");
		}
	}

	/** store_id, page: the store's deals, with their lowest group price. */
	static Object list(Req r) throws Exception {
		JSONArray all = new JSONArray();
		for (int i = 0; i < goods.length(); i++) {
			JSONObject g = goods.getJSONObject(i);
			if (!g.getString("store_id").equals(r.p("store_id")))
				continue;
			JSONArray specs = g.getJSONArray("_specs");
			double low = Double.MAX_VALUE;
			for (int j = 0; j < specs.length(); j++)
				low = Math.min(low, Double.parseDouble(specs.getJSONObject(j).getString("group_price")));
			all.put(new JSONObject().put("group_id", g.getString("group_id")).put("goods_name", g.getString("goods_name"))
					.put("default_image", CouponApi.url(r, g.getString("default_image"))).put("group_price", money(low))
					.put("price", g.getString("price")).put("ordercount", String.valueOf(g.getInt("sold"))));
		}
		return Api.page(all, r, PAGE);
	}

	/** store_id, groupid: the deal, its specs and pictures. */
	static Object info(Req r) throws Exception {
		JSONObject g = deal(r.p("store_id"), r.p("groupid"));
		if (g == null)
			return no("团购不存在");
		JSONArray images = new JSONArray();
		for (int i = 0; i < g.getJSONArray("images").length(); i++)
			images.put(new JSONObject().put("image_url", CouponApi.url(r, g.getJSONArray("images").getString(i))));
		JSONArray specs = new JSONArray();
		for (int i = 0; i < g.getJSONArray("_specs").length(); i++) {
			JSONObject s = g.getJSONArray("_specs").getJSONObject(i);
			specs.put(new JSONObject(s.toString()).put("stock", String.valueOf(s.getInt("stock"))));
		}
		return ok("", new JSONObject().put("default_image", CouponApi.url(r, g.getString("default_image"))).put("goods_name", g.getString("goods_name"))
				.put("price", g.getString("price")).put("ordercount", String.valueOf(g.getInt("sold"))).put("credits", g.getString("credits"))
				.put("end_time", g.getString("end_time")).put("paytype", g.getString("paytype")).put("description", g.getString("description"))
				.put("max_per_user", g.getString("max_per_user")).put("_images", images).put("arr_spec", g.getJSONArray("arr_spec")).put("_specs", specs));
	}

	/** uid: the default mailing address and the user's credits. */
	static Object addressAndCredits(Req r) throws Exception {
		JSONObject u = Store.user(r.num("uid", -100));
		if (u == null)
			return no("请先登录");
		JSONObject a = ShopApi.defaultAddress(u.getInt("uid"));
		if (a == null)
			return no("请先添加收货地址").put("address", "addressfail");
		return ok("", new JSONObject().put("realname", a.getString("name")).put("mobile", a.getString("phone"))
				.put("address_zone", a.getString("zone")).put("address_street", a.getString("street"))
				.put("credits", String.valueOf(u.optInt("credits"))).put("ratio", RATIO));
	}

	/** store_id, groupid, uid, spec_id, qty, credits: places an order, spending the credits. */
	static Object buy(Req r) throws Exception {
		JSONObject u = Store.user(r.num("uid", -100));
		if (u == null)
			return no("请先登录");
		JSONObject g = deal(r.p("store_id"), r.p("groupid"));
		if (g == null)
			return no("团购不存在");
		if (g.getLong("end_time") * 1000 <= System.currentTimeMillis())
			return no("团购已结束");
		JSONObject spec = null;
		for (int i = 0; i < g.getJSONArray("_specs").length(); i++)
			if (g.getJSONArray("_specs").getJSONObject(i).getString("spec_id").equals(r.p("spec_id")))
				spec = g.getJSONArray("_specs").getJSONObject(i);
		if (spec == null)
			return no("请选择商品规格");
		int qty = r.num("qty", 0), credits = r.num("credits", -1), max = Integer.parseInt(g.getString("max_per_user"));
		if (qty <= 0)
			return no("购买数量错误");
		if (spec.getInt("stock") < qty)
			return no("库存不足，仅剩" + spec.getInt("stock") + "件");
		int bought = 0;
		for (JSONObject o : orders)
			if (o.getInt("uid") == u.getInt("uid") && o.getString("group_id").equals(g.getString("group_id")))
				bought += o.getInt("qty");
		if (max > 0 && bought + qty > max)
			return no("每人限购" + max + "件，您已购买" + bought + "件");
		double total = Double.parseDouble(spec.getString("group_price")) * qty;
		if (credits < 0 || credits > Integer.parseInt(g.getString("credits")) || (double) credits / RATIO > total)
			return no("抵扣积分超出可用范围");
		if (credits > u.optInt("credits"))
			return no("积分不足，您当前有" + u.optInt("credits") + "积分");
		JSONObject a = ShopApi.defaultAddress(u.getInt("uid"));
		if (a == null)
			return no("请先添加收货地址");
		if (credits > 0)
			Store.credit(u, -credits, "团购积分抵扣：" + g.getString("goods_name"));
		spec.put("stock", spec.getInt("stock") - qty);
		g.put("sold", g.getInt("sold") + qty);
		long now = System.currentTimeMillis();
		String no = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(now)) + Store.digits(4);
		orders.add(new JSONObject().put("order_no", no).put("uid", u.getInt("uid")).put("store_id", g.getString("store_id"))
				.put("group_id", g.getString("group_id")).put("spec_id", spec.getString("spec_id")).put("spec", spec.getString("spec"))
				.put("qty", qty).put("credits", credits).put("totalprice", money(total - (double) credits / RATIO))
				.put("add_time", String.valueOf(now / 1000)).put("orderstate", "1"));
		return ok("下单成功，订单号" + no, new JSONObject().put("order_no", no));
	}

	/** store_id, uid, page: the user's orders in that store, newest first. */
	static Object myOrders(Req r) throws Exception {
		int uid = r.num("uid", -100);
		if (Store.user(uid) == null)
			return no("请先登录");
		JSONArray all = new JSONArray();
		for (int i = orders.size() - 1; i >= 0; i--) {
			JSONObject o = orders.get(i);
			if (o.getInt("uid") != uid || !o.getString("store_id").equals(r.p("store_id")))
				continue;
			JSONObject g = deal(o.getString("store_id"), o.getString("group_id"));
			all.put(new JSONObject().put("order_no", o.getString("order_no")).put("goods_name", g.getString("goods_name"))
					.put("default_image", CouponApi.url(r, g.getString("default_image")))
					.put("spec_quantity", new JSONArray().put(new JSONObject().put("spec", o.getString("spec")).put("qty", String.valueOf(o.getInt("qty")))))
					.put("add_time", o.getString("add_time")).put("totalprice", o.getString("totalprice"))
					.put("statedesc", STATES[Integer.parseInt(o.getString("orderstate"))]).put("orderstate", o.getString("orderstate")));
		}
		return Api.page(all, r, PAGE);
	}

	/** uid, order_no: cancels an order not yet shipped; its stock and deducted points come back. */
	static Object cancel(Req r) throws Exception {
		JSONObject o = order(r);
		if (o == null)
			return no("订单不存在");
		if (!o.getString("orderstate").equals("1"))
			return no("该订单已发货，不能取消");
		JSONObject g = deal(o.getString("store_id"), o.getString("group_id"));
		for (int i = 0; i < g.getJSONArray("_specs").length(); i++) {
			JSONObject s = g.getJSONArray("_specs").getJSONObject(i);
			if (s.getString("spec_id").equals(o.getString("spec_id")))
				s.put("stock", s.getInt("stock") + o.getInt("qty"));
		}
		g.put("sold", g.getInt("sold") - o.getInt("qty"));
		if (o.getInt("credits") > 0)
			Store.credit(Store.user(o.getInt("uid")), o.getInt("credits"), "取消团购订单，退还抵扣积分");
		orders.remove(o);
		return ok("订单已取消", null);
	}

	/** uid, order_no: confirms receipt of a shipped order; a point back per whole yuan paid. */
	static Object confirm(Req r) throws Exception {
		JSONObject o = order(r);
		if (o == null)
			return no("订单不存在");
		if (!o.getString("orderstate").equals("4"))
			return no("订单尚未发货");
		o.put("orderstate", "5");
		int back = (int) Double.parseDouble(o.getString("totalprice"));
		if (back > 0)
			Store.credit(Store.user(o.getInt("uid")), back, "团购确认收货返还积分");
		return ok("已确认收货，返还" + back + "积分", null);
	}

	static JSONObject order(Req r) throws Exception {
		for (JSONObject o : orders)
			if (o.getString("order_no").equals(r.p("order_no")) && o.getInt("uid") == r.num("uid", -100))
				return o;
		return null;
	}

	static JSONObject deal(String store, String id) throws Exception {
		for (int i = 0; i < goods.length(); i++) {
			JSONObject g = goods.getJSONObject(i);
			if (g.getString("group_id").equals(id) && g.getString("store_id").equals(store))
				return g;
		}
		return null;
	}

	static String money(double yuan) {
		String s = String.format("%.2f", yuan);
		return s.endsWith(".00") ? s.substring(0, s.length() - 3) : s;
	}
}
