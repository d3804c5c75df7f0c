package server;

import static server.Api.no;
import static server.Api.ok;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in for the app's backend (see Server): My Show, and the comments and likes of the show portals' contestant videos.
 * - plugin.php?id=...:api_get_myshows by action: category (the show categories, todayposts counting today's posts),
 *   videolist (uid > 0: that user's shows, in category fid unless it is 0; else category fid's), commentslist (tid),
 *   likelist (tid; is_friend as the asking uid sees each liker), isliked, postlike, postcomment, and postvideo (a new
 *   show whose video ShowApi's video server keeps).
 * - /peopleservice/danqinmama/index.php with ac=r, which ShowApi hands on by q's action: commentslist, likelist, isliked,
 *   postlike and postcomment on a contestant's video (eid), changing ShowApi's video object ("likes", "zan",
 *   "comments", "commentcount"). Those videos play as data/video/show.mp4.
 * Data: myshow_categories.json {fid, name, icon}, myshows.json {tid, fid, uid, subject, message, video, image, dateline
 * (unix s)}, myshow_comments.json {tid, uid, message, dateline}, myshow_likes.json {tid, uid}; data/video/NAME is served
 * at /data/video/NAME. Lists are ten a page, newest first.
 */
final class MyShowApi {

	static final int PAGE = 10;
	static JSONArray categories;
	/** The shows, each with "likes" (uids) and "comments" ({uid, message, dateline}) as ShowApi's videos have them. */
	static List<JSONObject> shows;

	static void load() throws Exception {
		if (shows != null)
			return;
		categories = Store.array("myshow_categories.json");
		shows = new ArrayList<>();
		JSONArray seed = Store.array("myshows.json");
		for (int i = 0; i < seed.length(); i++)
			shows.add(seed.getJSONObject(i).put("likes", new JSONArray()).put("comments", new JSONArray()));
		seed = Store.array("myshow_comments.json");
		for (int i = 0; i < seed.length(); i++)
			show(seed.getJSONObject(i).getString("tid")).getJSONArray("comments").put(seed.getJSONObject(i));
		seed = Store.array("myshow_likes.json");
		for (int i = 0; i < seed.length(); i++)
			show(seed.getJSONObject(i).getString("tid")).getJSONArray("likes").put(seed.getJSONObject(i).getInt("uid"));
		for (String name : Store.dir.resolve("video").toFile().list())
			Store.uploads.put("/data/video/" + name, Files.readAllBytes(Store.dir.resolve("video").resolve(name)));
		ShowApi.load();
		for (JSONObject v : ShowApi.videos.values())
			Store.uploads.putIfAbsent(v.getString("eurl"), Store.uploads.get("/data/video/show.mp4"));
	}

	static Object myshows(Req r) throws Exception {
		load();
		JSONObject show = show(r.p("tid"));
		switch (r.p("action")) {
		case "category":
			return categories(r);
		case "videolist":
			return list(r);
		case "postvideo":
			return post(r);
		default:
			if (show == null && TvApi.programme(r.p("tid")))
				return TvApi.like(r); // a TV programme's 赞 or 砸 (the TV video player)
			return show == null ? no("帖子不存在") : react(r, show);
		}
	}

	static Object contestant(Req r) throws Exception {
		load();
		JSONObject v = ShowApi.video(r.num("eid", 0));
		return v == null ? no("视频不存在") : react(r, v);
	}

	/** cflag: every category, todayposts its shows posted today. */
	static Object categories(Req r) throws Exception {
		JSONArray data = new JSONArray();
		long today = System.currentTimeMillis() / 86400000;
		for (int i = 0; i < categories.length(); i++) {
			JSONObject c = categories.getJSONObject(i);
			int n = 0;
			for (JSONObject s : shows)
				if (s.getString("fid").equals(c.getString("fid")) && s.getLong("dateline") * 1000 / 86400000 == today)
					n++;
			data.put(new JSONObject().put("fid", c.getString("fid")).put("name", c.getString("name"))
					.put("icon", CouponApi.url(r, c.getString("icon"))).put("todayposts", String.valueOf(n)));
		}
		return ok("", data);
	}

	/** uid, fid, page: see the class comment. */
	static Object list(Req r) throws Exception {
		int uid = r.num("uid", 0);
		String fid = r.p("fid");
		boolean anyCategory = uid > 0 && (fid.isEmpty() || "0".equals(fid));
		if (!anyCategory && category(fid) == null)
			return no("版块不存在");
		JSONArray all = new JSONArray();
		for (int i = shows.size() - 1; i >= 0; i--) {
			JSONObject s = shows.get(i);
			if ((uid > 0 && s.getInt("uid") != uid) || (!anyCategory && !s.getString("fid").equals(fid)))
				continue;
			JSONObject u = Store.user(s.getInt("uid"));
			all.put(new JSONObject().put("tid", s.getString("tid")).put("fid", s.getString("fid")).put("uid", String.valueOf(s.getInt("uid")))
					.put("username", u.getString("username")).put("nickname", SocialApi.nickname(u)).put("headerimg", u.optString("avatar"))
					.put("subject", s.getString("subject")).put("message", s.getString("message")).put("video", CouponApi.url(r, s.getString("video")))
					.put("image", CouponApi.url(r, s.getString("image"))).put("dateline", SocialApi.time(s.getLong("dateline") * 1000))
					.put("likecount", String.valueOf(s.getJSONArray("likes").length()))
					.put("commentcount", String.valueOf(s.getJSONArray("comments").length())));
		}
		return Api.page(all, r, PAGE);
	}

	/** uid, fid, subject, message, video and image (addresses the video server gave): a new show. */
	static Object post(Req r) throws Exception {
		JSONObject u = Store.user(r.num("uid", -100));
		if (u == null)
			return SocialApi.notLoggedIn(r);
		if (category(r.p("fid")) == null)
			return no("版块不存在");
		if (r.p("subject").trim().isEmpty())
			return no("标题不能为空");
		String video = r.p("video").replaceFirst("^https?://[^/]+", "");
		if (!Store.uploads.containsKey(video))
			return no("视频不存在，请重新上传");
		shows.add(new JSONObject().put("tid", String.valueOf(1001 + shows.size())).put("fid", r.p("fid")).put("uid", u.getInt("uid"))
				.put("subject", r.p("subject").trim()).put("message", r.p("message")).put("video", video)
				.put("image", r.p("image").replaceFirst("^https?://[^/]+", "")).put("dateline", System.currentTimeMillis() / 1000)
				.put("likes", new JSONArray()).put("comments", new JSONArray()));
		return ok("发布成功", null);
	}

	/** The comments and likes of a show or a contestant's video, by action. */
	static Object react(Req r, JSONObject thing) throws Exception {
		JSONArray said = thing.getJSONArray("comments"), likers = thing.getJSONArray("likes");
		JSONObject me = Store.user(r.num("uid", -100));
		boolean liked = false;
		for (int i = 0; me != null && i < likers.length(); i++)
			liked |= likers.getInt(i) == me.getInt("uid");
		JSONArray all = new JSONArray();
		switch (r.p("action")) {
		case "commentslist":
			for (int i = said.length() - 1; i >= 0; i--) {
				JSONObject c = said.getJSONObject(i), u = Store.user(c.getInt("uid"));
				all.put(new JSONObject().put("uid", String.valueOf(c.getInt("uid"))).put("username", u.getString("username"))
						.put("nickname", SocialApi.nickname(u)).put("headerimg", u.optString("avatar")).put("message", c.getString("message"))
						.put("dateline", SocialApi.time(c.getLong("dateline") * 1000)));
			}
			return Api.page(all, r, PAGE);
		case "likelist":
			for (int i = likers.length() - 1; i >= 0; i--) {
				JSONObject u = Store.user(likers.getInt(i));
				int uid = u.getInt("uid");
				// 2: already friends (or the one asking), 1: the one asking has asked to be friends, 0: neither
				String friend = me == null ? "0" : uid == me.getInt("uid") || SocialApi.friendsOf(me.getInt("uid")).containsKey(uid) ? "2"
						: SocialApi.pendingRequest(me.getInt("uid"), uid) != null ? "1" : "0";
				all.put(new JSONObject().put("uid", String.valueOf(uid)).put("username", u.getString("username")).put("nickname", SocialApi.nickname(u))
						.put("headerimg", u.optString("avatar")).put("is_friend", friend));
			}
			return Api.page(all, r, PAGE);
		case "isliked":
			return liked ? ok("已赞", null) : no("未赞");
		case "postlike":
			if (me == null)
				return SocialApi.notLoggedIn(r);
			if (liked)
				return no("您已经赞过了");
			likers.put(me.getInt("uid"));
			if (thing.has("zan"))
				thing.put("zan", thing.getInt("zan") + 1);
			return ok("点赞成功", null);
		case "postcomment":
			if (me == null)
				return SocialApi.notLoggedIn(r);
			if (r.p("message").trim().isEmpty())
				return no("评论内容不能为空");
			said.put(new JSONObject().put("uid", me.getInt("uid")).put("message", r.p("message").trim()).put("dateline", System.currentTimeMillis() / 1000));
			if (thing.has("commentcount"))
				thing.put("commentcount", thing.getInt("commentcount") + 1);
			return ok("评论成功", null);
		default:
			return no("参数错误");
		}
	}

	static JSONObject show(String tid) {
		for (JSONObject s : shows)
			if (s.optString("tid").equals(tid))
				return s;
		return null;
	}

	static JSONObject category(String fid) throws Exception {
		for (int i = 0; i < categories.length(); i++)
			if (categories.getJSONObject(i).getString("fid").equals(fid))
				return categories.getJSONObject(i);
		return null;
	}
}
