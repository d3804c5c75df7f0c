package server;

import static server.Api.no;
import static server.Api.ok;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in for the app's backend (see Server): merchant coupons, plugin.php?id=...:api_get_coupons on every host the
 * app names, by action: categorylist, list (all, one category cid, cate=search by name, cate=map by distance
 * "raidus" metres from longitude/latitude, "" for any distance), info (one coupon), couponsbuy (exchange for the
 * user's credits) and couponslist (the user's coupons); plus the coupons' event pages (/coupon_event.php?coupon=ID).
 * Data: coupon_categories.json {cid, category_name, category_logo}, coupon_merchants.json {mid, name, latitude,
 * longitude ("" when it has no shop)}, coupons.json {id, cid, mid, name, credit, price, has_count, stop_time (unix s),
 * imgurl, description, event ("" for none)}, coupon_records.json {uid, id, code, status, time}. Pictures are paths
 * on the asking host.
 */
final class CouponApi {

	static final int PAGE = 10;
	static JSONArray categories, merchants, coupons;
	static List<JSONObject> records;

	static void load() throws Exception {
		if (coupons != null)
			return;
		categories = Store.array("coupon_categories.json");
		merchants = Store.array("coupon_merchants.json");
		coupons = Store.array("coupons.json");
		records = new ArrayList<>();
		JSONArray seed = Store.array("coupon_records.json");
		for (int i = 0; i < seed.length(); i++)
			records.add(seed.getJSONObject(i));
	}

	static Object coupons(Req r) throws Exception {
		load();
		switch (r.p("action")) {
		case "categorylist":
			return categoryList(r);
		case "list":
			return list(r);
		case "info":
			return info(r);
		case "couponsbuy":
			return exchange(r);
		case "couponslist":
			return myCoupons(r);
		default:
			return no("参数错误");
		}
	}

	/** Every category, its logo on the asking host. */
	static Object categoryList(Req r) throws Exception {
		JSONArray data = new JSONArray();
		for (int i = 0; i < categories.length(); i++) {
			JSONObject c = categories.getJSONObject(i);
			data.put(new JSONObject().put("cid", c.getString("cid")).put("category_name", c.getString("category_name"))
					.put("category_logo", url(r, c.getString("category_logo"))));
		}
		return ok("", data);
	}

	/**
	 * page, cid ("0" or none: every category), cate=search with name (coupons or merchants whose name holds it), or
	 * cate=map with longitude, latitude and raidus (coupons whose merchant's shop is that near, all on one page).
	 */
	static Object list(Req r) throws Exception {
		String cid = r.p("cid"), cate = r.p("cate"), name = r.p("name").trim();
		boolean map = "map".equals(cate);
		double lat = 0, lng = 0, radius = -1;
		if (map) {
			try {
				lat = Double.parseDouble(r.p("latitude"));
				lng = Double.parseDouble(r.p("longitude"));
			} catch (NumberFormatException e) {
				return no("定位信息错误");
			}
			if (!r.p("raidus").isEmpty())
				radius = r.num("raidus", -1);
		}
		JSONArray all = new JSONArray();
		for (int i = 0; i < coupons.length(); i++) {
			JSONObject c = coupons.getJSONObject(i);
			JSONObject m = merchant(c.getString("mid"));
			if (!cid.isEmpty() && !"0".equals(cid) && !cid.equals(c.getString("cid")))
				continue;
			if ("search".equals(cate) && !c.getString("name").contains(name) && !m.getString("name").contains(name))
				continue;
			if (map && (m.getString("latitude").isEmpty()
					|| radius >= 0 && distance(lat, lng, Double.parseDouble(m.getString("latitude")), Double.parseDouble(m.getString("longitude"))) > radius))
				continue;
			all.put(new JSONObject().put("id", c.getString("id")).put("name", c.getString("name"))
					.put("imgurl", url(r, c.getString("imgurl"))).put("credit", c.getString("credit"))
					.put("latitude", m.getString("latitude")).put("longitude", m.getString("longitude")));
		}
		return Api.page(all, r, map ? Math.max(1, all.length()) : PAGE);
	}

	/** id: the coupon, its stock and end time; moreurl is its event page, "" when it has none. */
	static Object info(Req r) throws Exception {
		JSONObject c = coupon(r.p("id"));
		if (c == null)
			return no("优惠券不存在");
		String more = c.optString("event").isEmpty() ? "" : "http://" + host(r) + "/coupon_event.php?coupon=" + c.getString("id");
		return ok("", new JSONObject().put("name", c.getString("name")).put("imgurl", url(r, c.getString("imgurl")))
				.put("description", c.getString("description")).put("credit", c.getString("credit"))
				.put("price", c.getString("price")).put("has_count", c.getInt("has_count"))
				.put("stop_time", c.getLong("stop_time")).put("moreurl", more));
	}

	/** id, uid: spends the coupon's credits from the user's, takes one from stock and gives the user a code. */
	static Object exchange(Req r) throws Exception {
		int uid = r.num("uid", -100);
		if (uid <= 0)
			return no("请先登录");
		JSONObject u = Store.user(uid);
		if (u == null)
			return no("用户不存在");
		JSONObject c = coupon(r.p("id"));
		if (c == null)
			return no("优惠券不存在");
		if (c.getLong("stop_time") * 1000 <= System.currentTimeMillis())
			return no("该优惠券已过期");
		if (c.getInt("has_count") <= 0)
			return no("该优惠券已兑换完");
		int credit = Integer.parseInt(c.getString("credit")), credits = u.optInt("credits");
		if (credits < credit)
			return no("积分不足，兑换需要" + credit + "积分，您当前有" + credits + "积分");
		Store.credit(u, -credit, "兑换优惠券" + c.getString("name"));
		c.put("has_count", c.getInt("has_count") - 1);
		String code = Store.digits(10);
		records.add(new JSONObject().put("uid", uid).put("id", c.getString("id")).put("code", code).put("status", "未使用")
				.put("time", System.currentTimeMillis() / 1000));
		return ok("兑换成功，消耗" + credit + "积分，兑换码：" + code, new JSONObject().put("has_count", c.getInt("has_count")));
	}

	/** uid, page: the user's coupons, newest first; an unused one past its end time shows as expired. */
	static Object myCoupons(Req r) throws Exception {
		int uid = r.num("uid", -100);
		if (Store.user(uid) == null)
			return no(uid <= 0 ? "请先登录" : "用户不存在");
		JSONArray all = new JSONArray();
		for (int i = records.size() - 1; i >= 0; i--) {
			JSONObject rec = records.get(i);
			JSONObject c = coupon(rec.getString("id"));
			if (rec.getInt("uid") != uid || c == null)
				continue;
			String status = rec.getString("status");
			if ("未使用".equals(status) && c.getLong("stop_time") * 1000 <= System.currentTimeMillis())
				status = "已过期";
			all.put(new JSONObject().put("name", c.getString("name")).put("imgurl", url(r, c.getString("imgurl")))
					.put("end_time", c.getLong("stop_time")).put("code", rec.getString("code")).put("status", status));
		}
		return Api.page(all, r, PAGE);
	}

	/** /coupon_event.php?coupon=ID: the coupon's event page. */
	static Object event(Req r) throws Exception {
		load();
		JSONObject c = coupon(r.query.get("coupon"));
		if (c == null || c.optString("event").isEmpty())
			return WebApi.html("页面不存在", "您访问的页面不存在或已被删除。", null, "", null);
		return WebApi.html(c.getString("name"), merchant(c.getString("mid")).getString("name") + "\n" + c.getString("event"), null, "", null);
	}

	static JSONObject coupon(String id) throws Exception {
		for (int i = 0; i < coupons.length(); i++)
			if (coupons.getJSONObject(i).getString("id").equals(id))
				return coupons.getJSONObject(i);
		return null;
	}

	static JSONObject merchant(String mid) throws Exception {
		for (int i = 0; i < merchants.length(); i++)
			if (merchants.getJSONObject(i).getString("mid").equals(mid))
				return merchants.getJSONObject(i);
		throw new IllegalStateException("coupons.json names merchant " + mid + ", which coupon_merchants.json lacks");
	}

	/** Metres between two points (haversine). */
	static double distance(double lat1, double lng1, double lat2, double lng2) {
		double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
				+ Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
		return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
	}

	static String host(Req r) {
		return r.host.isEmpty() ? "shake.example" : r.host;
	}

	static String url(Req r, String path) {
		return "http://" + host(r) + path;
	}
}
