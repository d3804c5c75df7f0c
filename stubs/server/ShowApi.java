package server;

import static server.Api.missing;
import static server.Api.no;
import static server.Api.ok;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in for the app's backend (see Server): the show portals and their sign-ups.
 * - /peopleservice/danqinmama/index.php: without ac, a portal's feed (banner "tuijian" and four tabs of contestant
 *   videos "video[].videoItem[]") for the show of the asking host; ac=yue the likes ranking of every show's videos, by
 *   likes, 10 a page; ac=signup the single-parent show's sign-up; ac=sign the older text form (action=update|get). Any
 *   other ac (the video detail's ac=r) goes to the route named by its q's action, which its own family registers.
 * - /peopleservice/huodong/api_sing_baoming.php (singing contest) and fangyan_baoming.php (dialect show): sign-ups.
 * - /video/api_video.php (port 8088): action=postvideo keeps the part "video" and answers its address and picture.
 * - /peopleservice/huodong/show.php?pid=: the page a banner opens.
 * Data: shows.json [{host, tid, name, tuijian[{pid, pname, text, purl}], video[{title, videoItem[VideoItem]}]}];
 * pictures and videos are paths on the asking host (pictures not uploaded are the placeholder).
 *
 * Shared state: videos (eid -> the VideoItem object the feeds show) is what the video detail's likes and comments
 * change: "zan" (every like), "likes" (uids of the app's users who liked), "commentcount" and "comments"; the ranking
 * reads "zan". signups holds every sign-up {id, show, uid, username, nickname, title, dateline (unix s), the form's
 * fields, pics[], records[] (URLs), videoaddr, videothumb}; a new sign-up of a user for a show replaces the last one.
 */
final class ShowApi {

	static final int PAGE = 10;
	static JSONArray shows;
	static final Map<Integer, JSONObject> videos = new LinkedHashMap<>();
	static final List<JSONObject> signups = new ArrayList<>();
	static int uploaded;

	static void load() throws Exception {
		if (shows != null)
			return;
		shows = Store.array("shows.json");
		for (int s = 0; s < shows.length(); s++) {
			JSONArray tabs = shows.getJSONObject(s).getJSONArray("video");
			for (int t = 0; t < tabs.length(); t++) {
				JSONArray items = tabs.getJSONObject(t).getJSONArray("videoItem");
				for (int i = 0; i < items.length(); i++) {
					JSONObject v = items.getJSONObject(i).put("likes", new JSONArray()).put("comments", new JSONArray());
					videos.put(v.getInt("eid"), v);
				}
			}
		}
	}

	/** A contestant's video by eid, or null. */
	static JSONObject video(int eid) throws Exception {
		load();
		return videos.get(eid);
	}

	static Object danqin(Req r) throws Exception {
		load();
		switch (r.p("ac")) {
		case "":
			return feed(r);
		case "yue":
			return ranking(r);
		case "signup":
			return signUp(r, "xingfu", "truename", "age", "marriage", "children", "address", "telephone", "introduction", "videotitle");
		case "sign":
			return oldForm(r);
		default:
			Api.Handler h = Server.ROUTES.get(r.p("action"));
			return h == null ? no("参数错误") : h.handle(r);
		}
	}

	/** The show of the asking host (the first show for any other host), its pictures and links on that host. */
	static Object feed(Req r) throws Exception {
		JSONObject show = shows.getJSONObject(0);
		for (int s = 0; s < shows.length(); s++)
			if (shows.getJSONObject(s).getString("host").equals(r.host))
				show = shows.getJSONObject(s);
		JSONArray tuijian = new JSONArray(), video = new JSONArray();
		JSONArray banners = show.getJSONArray("tuijian"), tabs = show.getJSONArray("video");
		for (int i = 0; i < banners.length(); i++) {
			JSONObject b = banners.getJSONObject(i);
			tuijian.put(new JSONObject().put("pid", b.getInt("pid")).put("pname", b.getString("pname"))
					.put("purl", url(r, b.getString("purl"))).put("link_content", url(r, "/peopleservice/huodong/show.php?pid=" + b.getInt("pid"))));
		}
		for (int t = 0; t < tabs.length(); t++) {
			JSONArray items = tabs.getJSONObject(t).getJSONArray("videoItem"), out = new JSONArray();
			for (int i = 0; i < items.length(); i++)
				out.put(item(r, items.getJSONObject(i)));
			video.put(new JSONObject().put("title", tabs.getJSONObject(t).getString("title")).put("videoItem", out));
		}
		return new JSONObject().put("status", "ok").put("message", "").put("tuijian", tuijian).put("video", video);
	}

	static JSONObject item(Req r, JSONObject v) throws Exception {
		JSONObject o = new JSONObject();
		for (String k : new String[] { "eid", "tid", "username", "createtime", "ename", "einfo", "zan", "commentcount" })
			o.put(k, v.get(k));
		for (String k : new String[] { "eurl", "eimg", "headerimg" })
			o.put(k, url(r, v.getString(k)));
		return o;
	}

	/** Every show's videos by likes, most first: {username, eid, zan}. */
	static Object ranking(Req r) throws Exception {
		List<JSONObject> all = new ArrayList<>(videos.values());
		all.sort((a, b) -> b.optInt("zan") != a.optInt("zan") ? b.optInt("zan") - a.optInt("zan") : a.optInt("eid") - b.optInt("eid"));
		JSONArray rows = new JSONArray();
		for (JSONObject v : all)
			rows.put(new JSONObject().put("username", v.getString("username")).put("eid", String.valueOf(v.getInt("eid")))
					.put("zan", String.valueOf(v.getInt("zan"))));
		return Api.page(rows, r, PAGE);
	}

	/** The user a request names by uid and username, or null when they don't match an account. */
	static JSONObject user(Req r) {
		JSONObject u = Store.user(r.num("uid", -1));
		return u != null && u.optString("username").equals(r.p("username")) ? u : null;
	}

	/** A sign-up with media: the named fields are required; files pic0.., record0.. are kept and listed as URLs. */
	static Object signUp(Req r, String show, String... required) throws Exception {
		JSONObject u = user(r);
		if (u == null)
			return no("请先登录再报名");
		String gap = missing(r, required);
		if (gap != null)
			return no(gap);
		JSONObject s = new JSONObject().put("id", signups.size() + 1).put("show", show).put("uid", u.getInt("uid"))
				.put("username", u.getString("username")).put("nickname", u.optString("nickname"))
				.put("dateline", System.currentTimeMillis() / 1000);
		for (String k : r.params.keySet())
			if (!k.equals("uid") && !k.equals("username") && !k.equals("source") && !k.equals("time_str"))
				s.put(k, r.p(k));
		s.put("title", r.p("videotitle").isEmpty() ? r.p("truename") + "的报名" : r.p("videotitle"));
		JSONArray pics = new JSONArray(), records = new JSONArray();
		for (Map.Entry<String, Req.Upload> f : r.files.entrySet()) {
			String path = "/peopleservice/upload/" + s.getInt("id") + "/" + f.getKey() + ext(f.getValue().fileName);
			Store.uploads.put(path, f.getValue().bytes);
			(f.getKey().startsWith("record") ? records : pics).put(url(r, path));
		}
		s.put("pics", pics).put("records", records);
		int uid = u.getInt("uid");
		signups.removeIf(o -> o.optString("show").equals(show) && o.optInt("uid") == uid);
		signups.add(s);
		return new JSONObject().put("status", "ok").put("message", "报名成功，请等待审核");
	}

	static Object sing(Req r) throws Exception {
		return signUp(r, "lhc", "truename", "age", "zhiye", "address", "telephone", "videotitle");
	}

	static Object dialect(Req r) throws Exception {
		return signUp(r, "yuece", "truename", "age", "zhiye", "address", "fangyan", "introduction", "techang");
	}

	/** The older form: action=update keeps it (username is the real name), action=get answers it. */
	static Object oldForm(Req r) throws Exception {
		JSONObject u = Store.user(r.num("uid", -1));
		if (u == null)
			return no("请先登录再报名");
		if ("get".equals(r.p("action"))) {
			for (JSONObject s : signups)
				if (s.getString("show").equals("danqin") && s.getInt("uid") == u.getInt("uid"))
					return ok("", s.getJSONObject("data"));
			return no("您还没有报名");
		}
		if (r.p("username").isEmpty())
			return no("请填写真实姓名");
		JSONObject data = new JSONObject().put("signtime", System.currentTimeMillis() / 1000);
		for (String k : new String[] { "username", "age", "marriage", "children", "address", "telephone", "photo", "introduction" })
			data.put(k, r.p(k));
		int uid = u.getInt("uid");
		signups.removeIf(o -> o.optString("show").equals("danqin") && o.optInt("uid") == uid);
		signups.add(new JSONObject().put("id", signups.size() + 1).put("show", "danqin").put("uid", u.getInt("uid"))
				.put("username", u.getString("username")).put("nickname", u.optString("nickname")).put("title", r.p("username") + "的报名")
				.put("dateline", data.getLong("signtime")).put("data", data));
		return ok("报名成功", data);
	}

	/** action=postvideo: keeps the video of a known user; the picture is the placeholder (no video decoder here). */
	static Object postVideo(Req r) throws Exception {
		if (!"postvideo".equals(r.p("action")))
			return no("参数错误");
		if (user(r) == null)
			return no("请先登录再上传");
		Req.Upload v = r.files.get("video");
		if (v == null || v.bytes.length == 0)
			return no("请选择要上传的视频");
		String path = "/video/upload/" + r.p("uid") + "_" + (++uploaded) + ext(v.fileName);
		Store.uploads.put(path, v.bytes);
		return ok("上传成功", new JSONObject().put("encode_file", url(r, path)).put("image", url(r, path.replaceFirst("\\.[^./]*$", "") + ".jpg"))
				.put("duration", ""));
	}

	/** The page a banner opens. */
	static Object page(Req r) throws Exception {
		load();
		for (int s = 0; s < shows.length(); s++) {
			JSONArray banners = shows.getJSONObject(s).getJSONArray("tuijian");
			for (int i = 0; i < banners.length(); i++) {
				JSONObject b = banners.getJSONObject(i);
				if (String.valueOf(b.getInt("pid")).equals(r.query.get("pid")))
					return WebApi.html(b.getString("pname"), b.getString("text"), new JSONArray().put(b.getString("purl")), "", null);
			}
		}
		return WebApi.html("页面不存在", "您访问的页面不存在或已被删除。", null, "", null);
	}

	static String ext(String fileName) {
		int dot = fileName == null ? -1 : fileName.lastIndexOf('.');
		return dot < 0 ? "" : fileName.substring(dot).toLowerCase();
	}

	static String url(Req r, String path) {
		return "http://" + (r.host.isEmpty() ? "api.example" : r.host) + path;
	}
}
