package server;

import static server.Api.no;
import static server.Api.ok;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in for the app's backend (see Server): news tips (报料) and anti-fraud reports (举报), plugin.php?id=...:
 * api_get_baoliao_post / api_get_anti_fraud_post (a new one: q holds username, or tel when logged out, and the video's
 * videoaddr and videothumb from the video server; the text part "content", files record0.. and pic0..),
 * api_get_baoliao_my / api_get_anti_fraud_my (the user's own, newest first), api_get_baoliao_detail /
 * api_get_anti_fraud_detail (one with its files and its replies, oldest first), api_get_weiba_reply (a reply to one),
 * api_get_anti_fraud_news (data/antifraud_news.json {title, text}) and the news pages, /antifraud_news.php?news=N.
 * Tips have tids from 5001 on, reports from 6001; their files are served back under /data/attachment/ugc/.
 */
final class UgcApi {

	static final int PAGE = 10;
	static final List<JSONObject> posts = new ArrayList<>();
	static JSONArray news;

	static boolean tips(Req r) {
		return Server.route(r).contains("baoliao");
	}

	static Object post(Req r) throws Exception {
		String name = r.p("username"), tel = r.p("tel").trim(), content = r.part("content").trim();
		JSONObject u = name.isEmpty() ? null : Store.userByName(name);
		if (!name.isEmpty() && u == null)
			return no("用户不存在");
		if (u == null && !tel.matches("1\\d{10}"))
			return no("请填写正确的手机号码");
		if (content.isEmpty() && r.files.isEmpty() && r.p("videoaddr").isEmpty())
			return no("请填写" + (tips(r) ? "报料" : "举报") + "内容");
		int tid = (tips(r) ? 5001 : 6001);
		for (JSONObject p : posts)
			if (p.getBoolean("tips") == tips(r))
				tid++;
		JSONArray images = new JSONArray(), records = new JSONArray();
		for (String part : r.files.keySet()) {
			String path = "/data/attachment/ugc/" + tid + "_" + part + (part.startsWith("pic") ? ".jpg" : ".amr");
			Store.uploads.put(path, r.files.get(part).bytes);
			(part.startsWith("pic") ? images : records).put(CouponApi.url(r, path));
		}
		String title = content.isEmpty() ? (tips(r) ? "图片报料" : "图片举报") : content.length() > 20 ? content.substring(0, 20) + "…" : content;
		posts.add(new JSONObject().put("tid", String.valueOf(tid)).put("fid", tips(r) ? "31" : "32").put("tips", tips(r))
				.put("username", u == null ? tel : u.getString("username")).put("nickname", u == null ? tel : SocialApi.nickname(u))
				.put("title", title).put("content", content).put("dateline", System.currentTimeMillis()).put("images", images).put("records", records)
				.put("videoaddr", r.p("videoaddr")).put("videothumb", r.p("videothumb")).put("replies", new JSONArray()));
		return ok((tips(r) ? "报料" : "举报") + "成功，感谢您的参与！", null);
	}

	/** username, page: that user's own tips or reports. */
	static Object mine(Req r) throws Exception {
		if (Store.userByName(r.p("username")) == null)
			return no("请先登录");
		JSONArray all = new JSONArray();
		for (int i = posts.size() - 1; i >= 0; i--) {
			JSONObject p = posts.get(i);
			if (p.getBoolean("tips") == tips(r) && p.getString("username").equalsIgnoreCase(r.p("username")))
				all.put(new JSONObject().put("tid", p.getString("tid")).put("fid", p.getString("fid")).put("title", p.getString("title"))
						.put("username", p.getString("username")).put("nickname", p.getString("nickname")).put("dateline", SocialApi.time(p.getLong("dateline"))));
		}
		return Api.page(all, r, PAGE);
	}

	/** tid, page: the tip or report (post) and a page of its replies (comment). */
	static Object detail(Req r) throws Exception {
		JSONObject p = find(r.p("tid"));
		if (p == null || p.getBoolean("tips") != tips(r))
			return no("内容不存在或已被删除");
		JSONArray images = new JSONArray();
		for (int i = 0; i < p.getJSONArray("images").length(); i++)
			images.put(new JSONObject().put("url", p.getJSONArray("images").getString(i)));
		JSONObject out = Api.page(p.getJSONArray("replies"), r, PAGE);
		return out.put("post", new JSONObject().put("title", p.getString("title")).put("dateline", SocialApi.time(p.getLong("dateline")))
				.put("content", p.getString("content")).put("record", String.valueOf(p.getJSONArray("records").length())).put("image", images)
				.put("videothumb", p.getString("videothumb"))).put("comment", out.remove("data"));
	}

	/** username, tid, message: a reply to a tip or report. */
	static Object reply(Req r) throws Exception {
		JSONObject p = find(r.p("tid")), u = Store.userByName(r.p("username"));
		if (p == null)
			return no("帖子不存在或已被删除");
		if (u == null)
			return no("请先登录");
		if (r.p("message").trim().isEmpty())
			return no("回复内容不能为空");
		p.getJSONArray("replies").put(new JSONObject().put("authorid", String.valueOf(u.getInt("uid"))).put("username", u.getString("username"))
				.put("nickname", SocialApi.nickname(u)).put("avatar", u.optString("avatar")).put("dateline", SocialApi.time(System.currentTimeMillis()))
				.put("content", r.p("message").trim()));
		return ok("回复成功", null);
	}

	static Object news(Req r) throws Exception {
		if (news == null)
			news = Store.array("antifraud_news.json");
		JSONArray data = new JSONArray();
		for (int i = 0; i < news.length(); i++)
			data.put(new JSONObject().put("title", news.getJSONObject(i).getString("title"))
					.put("link_content", CouponApi.url(r, "/antifraud_news.php?news=" + (i + 1))));
		return ok("", data);
	}

	static Object newsPage(Req r) throws Exception {
		if (news == null)
			news = Store.array("antifraud_news.json");
		String id = r.query.getOrDefault("news", "");
		int i = id.matches("\\d{1,5}") ? Integer.parseInt(id) - 1 : -1;
		if (i < 0 || i >= news.length())
			return WebApi.html("页面不存在", "您访问的页面不存在或已被删除。", null, "", null);
		return WebApi.html(news.getJSONObject(i).getString("title"), news.getJSONObject(i).getString("text"), null, "", null);
	}

	static JSONObject find(String tid) {
		for (JSONObject p : posts)
			if (p.optString("tid").equals(tid))
				return p;
		return null;
	}
}
