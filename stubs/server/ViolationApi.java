package server;

import static server.Api.no;
import static server.Api.ok;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in for the app's backend (see Server): traffic violations (违章查询), plugin.php?id=cutv_shake:...: the
 * user's cars (api_wz_plate_list), adding, changing and deleting one (api_wz_create_plate, api_wz_update_plate,
 * api_wz_delete_plate; the plate is a region character, a letter and five letters or digits, the frame and engine
 * numbers their last six characters, one plate once per user), and the look-up (api_wz_search: the address of the
 * car's result page, /wz_result.php?pid=ID, which lists the violations recorded on its plate).
 * Data: cars.json {pid, uid, vehicle, vehicle_type, frame_no, engine_no, owner_name}, violations.json {vehicle, time,
 * place, act, fine, points}.
 */
final class ViolationApi {

	static List<JSONObject> cars;
	static JSONArray violations;
	static int lastPid;

	static void load() throws Exception {
		if (cars != null)
			return;
		cars = new ArrayList<>();
		JSONArray seed = Store.array("cars.json");
		for (int i = 0; i < seed.length(); i++) {
			cars.add(seed.getJSONObject(i));
			lastPid = Math.max(lastPid, Integer.parseInt(seed.getJSONObject(i).getString("pid")));
		}
		violations = Store.array("violations.json");
	}

	/** uid: the user's cars. */
	static Object list(Req r) throws Exception {
		load();
		JSONObject u = Store.user(r.num("uid", -100));
		if (u == null)
			return no("请先登录");
		JSONArray data = new JSONArray();
		for (JSONObject c : cars)
			if (c.getInt("uid") == u.getInt("uid"))
				data.put(new JSONObject(c, new String[] { "pid", "vehicle", "vehicle_type", "frame_no", "engine_no", "owner_name" }));
		return ok("", data);
	}

	/** uid, vehicle, vehicle_type, frame_no, engine_no, owner_name: a new car. */
	static Object create(Req r) throws Exception {
		load();
		JSONObject u = Store.user(r.num("uid", -100));
		if (u == null)
			return no("请先登录");
		String wrong = check(r, u, null);
		if (wrong != null)
			return no(wrong);
		cars.add(fill(new JSONObject().put("pid", String.valueOf(++lastPid)).put("uid", u.getInt("uid")), r));
		return ok("添加成功", null);
	}

	/** uid, pid and the fields of create: changes the user's car. */
	static Object update(Req r) throws Exception {
		load();
		JSONObject u = Store.user(r.num("uid", -100));
		if (u == null)
			return no("请先登录");
		JSONObject c = car(r.p("pid"), u);
		if (c == null)
			return no("车辆不存在");
		String wrong = check(r, u, c);
		if (wrong != null)
			return no(wrong);
		fill(c, r);
		return ok("修改成功", null);
	}

	/** uid, pid: deletes the user's car. */
	static Object delete(Req r) throws Exception {
		load();
		JSONObject u = Store.user(r.num("uid", -100));
		if (u == null)
			return no("请先登录");
		JSONObject c = car(r.p("pid"), u);
		if (c == null)
			return no("车辆不存在");
		cars.remove(c);
		return ok("删除成功", null);
	}

	/** uid, pid: the address of the car's result page. */
	static Object search(Req r) throws Exception {
		load();
		JSONObject u = Store.user(r.num("uid", -100));
		if (u == null)
			return no("请先登录");
		JSONObject c = car(r.p("pid"), u);
		if (c == null)
			return no("车辆不存在");
		return ok("", new JSONObject().put("linkurl", "http://" + (r.host.isEmpty() ? "yao.shakeapp.example" : r.host) + "/wz_result.php?pid=" + c.getString("pid")));
	}

	/** /wz_result.php?pid=ID: the violations recorded on the car's plate. */
	static Object result(Req r) throws Exception {
		load();
		JSONObject c = null;
		for (JSONObject x : cars)
			if (x.getString("pid").equals(r.query.get("pid")))
				c = x;
		if (c == null)
			return WebApi.html("页面不存在", "您访问的页面不存在或已被删除。", null, "", null);
		StringBuilder list = new StringBuilder();
		int count = 0, fine = 0, points = 0;
		for (int i = 0; i < violations.length(); i++) {
			JSONObject v = violations.getJSONObject(i);
			if (!v.getString("vehicle").equals(c.getString("vehicle")))
				continue;
			count++;
			fine += v.getInt("fine");
			points += v.getInt("points");
			list.append('\n').append(v.getString("time")).append(' ').append(v.getString("place")).append(' ').append(v.getString("act"))
					.append("，罚款").append(v.getInt("fine")).append("元，记").append(v.getInt("points")).append("分");
		}
		String head = c.getString("vehicle_type") + " " + c.getString("vehicle") + "\n"
				+ (count == 0 ? "没有查到违章记录" : "共" + count + "条违章，罚款" + fine + "元，记" + points + "分");
		return WebApi.html(c.getString("vehicle") + "违章查询结果", head + list, null, "", null);
	}

	/** What is wrong with the car's fields, or null. */
	static String check(Req r, JSONObject u, JSONObject self) throws Exception {
		String vehicle = r.p("vehicle").trim();
		if (!vehicle.matches("[\\u4e00-\\u9fa5][A-Z][A-Z0-9]{5}"))
			return "车牌号码格式不正确";
		if (!r.p("frame_no").trim().matches("[A-Za-z0-9]{6}"))
			return "请输入车架号后6位";
		if (!r.p("engine_no").trim().matches("[A-Za-z0-9]{6}"))
			return "请输入发动机号后6位";
		for (JSONObject c : cars)
			if (c != self && c.getInt("uid") == u.getInt("uid") && c.getString("vehicle").equals(vehicle))
				return "该车辆已添加";
		return null;
	}

	static JSONObject fill(JSONObject c, Req r) throws Exception {
		return c.put("vehicle", r.p("vehicle").trim()).put("vehicle_type", r.p("vehicle_type")).put("frame_no", r.p("frame_no").trim())
				.put("engine_no", r.p("engine_no").trim()).put("owner_name", r.p("owner_name").trim());
	}

	static JSONObject car(String pid, JSONObject u) throws Exception {
		for (JSONObject c : cars)
			if (c.getString("pid").equals(pid) && c.getInt("uid") == u.getInt("uid"))
				return c;
		return null;
	}
}
