package server;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in for the app's backend (see Server): the station's votes (投票), plugin.php?id=cutv_shake:api_get_vote
 * (paged: title and the address of the vote's page), and the vote pages (/vote.php?vid=ID: the options with their
 * counts).
 * Data: votes.json {vid, title, intro, options [{text, count}]}.
 */
final class VoteApi {

	static final int PAGE = 10;
	static JSONArray votes;

	static void load() throws Exception {
		if (votes == null)
			votes = Store.array("votes.json");
	}

	static Object list(Req r) throws Exception {
		load();
		JSONArray data = new JSONArray();
		for (int i = 0; i < votes.length(); i++) {
			JSONObject v = votes.getJSONObject(i);
			data.put(new JSONObject().put("title", v.getString("title")).put("url", "http://" + host(r) + "/vote.php?vid=" + v.getString("vid")));
		}
		return Api.page(data, r, PAGE);
	}

	static Object page(Req r) throws Exception {
		load();
		JSONObject v = null;
		for (int i = 0; i < votes.length(); i++)
			if (votes.getJSONObject(i).getString("vid").equals(r.query.get("vid")))
				v = votes.getJSONObject(i);
		if (v == null)
			return WebApi.html("页面不存在", "您访问的页面不存在或已被删除。", null, "", null);
		JSONArray options = v.getJSONArray("options");
		StringBuilder text = new StringBuilder(v.getString("intro"));
		for (int i = 0; i < options.length(); i++)
			text.append('\n').append(options.getJSONObject(i).getString("text")).append("：").append(options.getJSONObject(i).getInt("count")).append("票");
		return WebApi.html(v.getString("title"), text.toString(), null, "", null);
	}

	static String host(Req r) {
		return r.host.isEmpty() ? "yao.shake.example" : r.host;
	}
}
