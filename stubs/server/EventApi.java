package server;

import static server.Api.no;
import static server.Api.ok;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in for the app's backend (see Server): the station's events (活动), plugin.php?id=cutv_shake:...:
 * api_get_activitylist (paged, newest first; status=1: only those not ended), api_get_activityinfo (one event; each
 * read counts), api_get_activity (sign-up: once per user, while the event runs, for the event's credits) and
 * api_get_shareeventinfo (the address of the event's page to share on a platform); plus the event pages
 * (/event.php?eid=ID, the intro "查看活动详情" opens and the shared links point at).
 * Data: events.json {Id, Subject, ImgUrl (a path on the asking host), StartTime, EndTime (unix s), Addr, X (longitude),
 * Y (latitude), Credit, PeopleNum (signed up before), readnum, intro ("" for no page)}.
 */
final class EventApi {

	static final int PAGE = 5;
	static JSONArray events;
	/** Sign-ups made here: {eid, uid}. */
	static final List<JSONObject> signups = new ArrayList<>();

	static void load() throws Exception {
		if (events == null)
			events = Store.array("events.json");
	}

	static Object list(Req r) throws Exception {
		load();
		boolean running = "1".equals(r.p("status"));
		List<JSONObject> all = new ArrayList<>();
		for (int i = 0; i < events.length(); i++)
			if (!running || !ended(events.getJSONObject(i)))
				all.add(events.getJSONObject(i));
		all.sort((a, b) -> Long.compare(b.optLong("StartTime"), a.optLong("StartTime")));
		JSONArray data = new JSONArray();
		for (JSONObject e : all)
			data.put(new JSONObject().put("Id", e.getString("Id")).put("Subject", e.getString("Subject"))
					.put("ImgUrl", "http://" + host(r) + e.getString("ImgUrl")).put("StartTime", e.getString("StartTime")));
		return Api.page(data, r, PAGE);
	}

	/** Id: the event; Status "1" while it runs, "2" once ended. */
	static Object info(Req r) throws Exception {
		load();
		JSONObject e = event(r.p("Id"));
		if (e == null)
			return no("活动不存在");
		e.put("readnum", e.getInt("readnum") + 1);
		String page = e.getString("intro").isEmpty() ? "" : "http://" + host(r) + "/event.php?eid=" + e.getString("Id");
		return ok("", new JSONObject().put("Subject", e.getString("Subject")).put("Credit", e.getString("Credit"))
				.put("PeopleNum", String.valueOf(people(e))).put("readnum", e.getInt("readnum"))
				.put("Status", ended(e) ? "2" : "1").put("StartTime", e.getString("StartTime")).put("EndTime", e.getString("EndTime"))
				.put("Addr", e.getString("Addr")).put("message", e.getString("intro")).put("messageurl", page)
				.put("Position", new JSONObject().put("X", e.getString("X")).put("Y", e.getString("Y"))));
	}

	/** Eid, Uid: signs the user up and gives the event's credits; data is the new number signed up. */
	static Object signUp(Req r) throws Exception {
		load();
		JSONObject u = Store.user(r.num("Uid", -100));
		if (u == null)
			return no("请先登录");
		JSONObject e = event(r.p("Eid"));
		if (e == null)
			return no("活动不存在");
		if (ended(e))
			return no("活动已结束，不能报名");
		for (JSONObject s : signups)
			if (s.getString("eid").equals(e.getString("Id")) && s.getInt("uid") == u.getInt("uid"))
				return no("您已报名过该活动");
		signups.add(new JSONObject().put("eid", e.getString("Id")).put("uid", u.getInt("uid")));
		int credit = Integer.parseInt(e.getString("Credit"));
		if (credit > 0)
			Store.credit(u, credit, "活动报名：" + e.getString("Subject"));
		return ok("报名成功，获得" + credit + "积分", String.valueOf(people(e)));
	}

	/** activityId, Uid, terrace (weixin, sina or QQ): data is the address of the event's page to share there. */
	static Object shareAddress(Req r) throws Exception {
		load();
		int uid = r.num("Uid", -100);
		if (Store.user(uid) == null)
			return no("请先登录");
		JSONObject e = event(r.p("activityId"));
		if (e == null)
			return no("活动不存在");
		String terrace = r.p("terrace");
		if (!terrace.equals("weixin") && !terrace.equals("sina") && !terrace.equals("QQ"))
			return no("不支持的分享平台");
		return ok("", "http://" + host(r) + "/event.php?eid=" + e.getString("Id") + "&from=" + terrace + "&uid=" + uid);
	}

	/** /event.php?eid=ID: the event's page. */
	static Object page(Req r) throws Exception {
		load();
		JSONObject e = event(r.query.get("eid"));
		if (e == null)
			return WebApi.html("页面不存在", "您访问的页面不存在或已被删除。", null, "", null);
		String text = "地点：" + e.getString("Addr") + "\n已报名：" + people(e) + "人\n" + e.getString("intro");
		return WebApi.html(e.getString("Subject"), text, new JSONArray().put(e.getString("ImgUrl")), "", null);
	}

	static JSONObject event(String id) throws Exception {
		for (int i = 0; i < events.length(); i++)
			if (events.getJSONObject(i).getString("Id").equals(id))
				return events.getJSONObject(i);
		return null;
	}

	static boolean ended(JSONObject e) throws Exception {
		return e.getLong("EndTime") * 1000 <= System.currentTimeMillis();
	}

	static int people(JSONObject e) throws Exception {
		int n = e.getInt("PeopleNum");
		for (JSONObject s : signups)
			if (s.getString("eid").equals(e.getString("Id")))
				n++;
		return n;
	}

	static String host(Req r) {
		return r.host.isEmpty() ? "api.shake.example" : r.host;
	}
}
