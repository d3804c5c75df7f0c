package server;

import static server.Api.no;
import static server.Api.ok;

import java.nio.file.Files;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in for the app's backend (see Server): the TV hosts (主持人), plugin.php?id=...: api_host_list (op=listforum: the
 * hosts, paged; op=listthread, fid: the host's posts, newest first, after the entry of the host's board), api_host_carousel
 * (the host's photo banner), api_host_liaoliao_list (the threads viewers started in the host's board) and api_host_page
 * (the host's page that a host's link_content opens). The hosts {fid, title, image_url, intro, carousel[{subject,
 * image_url}]} come from data/hosts.json; their posts and board threads live with the others in CommunityApi.threads
 * (kind post | board), which also answers their detail, replies and new threads.
 */
final class HostApi {

	static JSONObject seed;

	static JSONObject seed() throws Exception {
		if (seed == null)
			seed = new JSONObject(new String(Files.readAllBytes(Store.dir.resolve("hosts.json")), "UTF-8"));
		return seed;
	}

	static JSONObject host(String fid) throws Exception {
		JSONArray hosts = seed().getJSONArray("hosts");
		for (int i = 0; i < hosts.length(); i++)
			if (hosts.getJSONObject(i).getString("fid").equals(fid.trim()))
				return hosts.getJSONObject(i);
		return null;
	}

	/** op=listforum, page: the hosts {fid, title, image_url, link_content}; op=listthread, fid, page: the host's page list. */
	static Object list(Req r) throws Exception {
		CommunityApi.load();
		if ("listforum".equals(r.p("op"))) {
			JSONArray hosts = seed().getJSONArray("hosts"), all = new JSONArray();
			for (int i = 0; i < hosts.length(); i++) {
				JSONObject h = hosts.getJSONObject(i);
				all.put(new JSONObject().put("fid", h.getString("fid")).put("title", h.getString("title")).put("image_url", CommunityApi.url(r, h.getString("image_url")))
						.put("link_content", CommunityApi.url(r, "/plugin.php?id=cutv_shake:api_host_page&fid=" + h.getString("fid"))));
			}
			return Api.page(all, r, CommunityApi.PAGE);
		}
		if (!"listthread".equals(r.p("op")))
			return no("参数错误");
		JSONObject h = host(r.p("fid"));
		if (h == null)
			return no("主持人不存在");
		int boardThreads = 0;
		JSONArray posts = new JSONArray();
		for (JSONObject t : CommunityApi.threads) {
			if (!h.getString("fid").equals(t.getString("fid")))
				continue;
			if ("board".equals(t.optString("kind"))) {
				boardThreads++;
				continue;
			}
			String pic = t.getJSONArray("imgs").length() > 0 ? t.getJSONArray("imgs").getString(0) : h.getString("image_url");
			posts.put(new JSONObject().put("tid", t.getString("tid")).put("title", t.getString("subject")).put("message", t.getString("dateline"))
					.put("image_url", CommunityApi.url(r, pic)).put("isforum", 0));
		}
		JSONArray all = new JSONArray().put(new JSONObject().put("tid", h.getString("fid")).put("title", h.getString("title") + "的聊聊")
				.put("message", boardThreads + "个帖子").put("image_url", CommunityApi.url(r, h.getString("image_url"))).put("isforum", 1));
		for (int i = 0; i < posts.length(); i++)
			all.put(posts.get(i));
		return Api.page(all, r, CommunityApi.PAGE);
	}

	/** fid: the host's banner data[]{subject, image_url}. */
	static Object carousel(Req r) throws Exception {
		JSONObject h = host(r.p("fid"));
		if (h == null)
			return no("主持人不存在");
		JSONArray data = new JSONArray();
		for (int i = 0; i < h.getJSONArray("carousel").length(); i++) {
			JSONObject c = h.getJSONArray("carousel").getJSONObject(i);
			data.put(new JSONObject().put("subject", c.getString("subject")).put("image_url", CommunityApi.url(r, c.getString("image_url"))));
		}
		return ok("", data);
	}

	/** fid, page: the threads of the host's board, newest first {tid, fid, title, username, nickname, dateline}. */
	static Object boardThreads(Req r) throws Exception {
		CommunityApi.load();
		if (host(r.p("fid")) == null)
			return no("版块不存在");
		JSONArray all = new JSONArray();
		for (JSONObject t : CommunityApi.threads)
			if ("board".equals(t.optString("kind")) && r.p("fid").trim().equals(t.getString("fid")))
				all.put(CommunityApi.row(t, false));
		return Api.page(all, r, CommunityApi.PAGE);
	}

	/** fid (in the URL): the host's page. */
	static Object page(Req r) throws Exception {
		JSONObject h = host(String.valueOf(r.query.get("fid")));
		if (h == null)
			return WebApi.html("页面不存在", "您访问的主持人不存在。", null, "", null);
		return WebApi.html(h.getString("title"), h.getString("intro"), new JSONArray().put(h.getString("image_url")), "", null);
	}
}
