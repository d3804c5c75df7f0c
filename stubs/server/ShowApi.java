package server;

import static server.Api.no;
import static server.Api.ok;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in for the app's backend (see Server): My Show and the programmes' contestant videos.
 * - plugin.php?id=...:api_get_myshows by action: category (the show categories, todayposts counting today's posts),
 *   videolist (uid > 0: that user's shows, in category fid unless it is 0; else category fid's), commentslist (tid),
 *   likelist (tid, and uid whose friends they are), isliked, postlike, postcomment and postvideo (a new show whose video
 *   the video server gave).
 * - /peopleservice/danqinmama/index.php (mod=m&ac=r) by action: commentslist, likelist, isliked, postlike and postcomment
 *   on a contestant's video (eid).
 * - /video/api_video.php (port 8088): the video server; action=postvideo with the MP4/3GP file part "video", served
 *   back at data.encode_file with a cover picture at data.image.
 * Data: show_categories.json {fid, name, icon}, shows.json {tid, fid, uid, subject, message, video, image, dateline
 * (unix s)}, contestant_videos.json {eid, uid, ename, einfo, eurl, eimg, createtime}, show_comments.json {key
 * (show:TID or video:EID), uid, message, dateline}, show_likes.json {key, uid}; video files *.mp4 under data/video are
 * served at /data/video/NAME. Lists are ten a page, newest first.
 */
final class ShowApi {

	static final int PAGE = 10;
	static JSONArray categories, contestants;
	static List<JSONObject> shows;
	/** Comments and likers (uid) by "show:TID" or "video:EID". */
	static final Map<String, List<JSONObject>> comments = new HashMap<>();
	static final Map<String, List<Integer>> likes = new HashMap<>();
	static int videos;

	static void load() throws Exception {
		if (shows != null)
			return;
		categories = Store.array("show_categories.json");
		contestants = Store.array("contestant_videos.json");
		shows = new ArrayList<>();
		JSONArray seed = Store.array("shows.json");
		for (int i = 0; i < seed.length(); i++)
			shows.add(seed.getJSONObject(i));
		seed = Store.array("show_comments.json");
		for (int i = 0; i < seed.length(); i++)
			commentsOf(seed.getJSONObject(i).getString("key")).add(seed.getJSONObject(i));
		seed = Store.array("show_likes.json");
		for (int i = 0; i < seed.length(); i++)
			likersOf(seed.getJSONObject(i).getString("key")).add(seed.getJSONObject(i).getInt("uid"));
		for (String name : Store.dir.resolve("video").toFile().list())
			Store.uploads.put("/data/video/" + name, Files.readAllBytes(Store.dir.resolve("video").resolve(name)));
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
		case "commentslist":
		case "likelist":
		case "isliked":
		case "postlike":
		case "postcomment":
			return show == null ? no("帖子不存在") : react(r, "show:" + show.getString("tid"));
		default:
			return no("参数错误");
		}
	}

	static Object contestant(Req r) throws Exception {
		load();
		for (int i = 0; i < contestants.length(); i++)
			if (contestants.getJSONObject(i).getString("eid").equals(r.p("eid")))
				return react(r, "video:" + r.p("eid"));
		return no(r.p("action").isEmpty() ? "参数错误" : "视频不存在");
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
					.put("likecount", String.valueOf(likersOf("show:" + s.getString("tid")).size()))
					.put("commentcount", String.valueOf(commentsOf("show:" + s.getString("tid")).size())));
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
		String tid = String.valueOf(1001 + shows.size());
		shows.add(new JSONObject().put("tid", tid).put("fid", r.p("fid")).put("uid", u.getInt("uid")).put("subject", r.p("subject").trim())
				.put("message", r.p("message")).put("video", video).put("image", r.p("image").replaceFirst("^https?://[^/]+", ""))
				.put("dateline", System.currentTimeMillis() / 1000));
		return ok("发布成功", null);
	}

	/** The comments and likes of one show or contestant video (key), by action. */
	static Object react(Req r, String key) throws Exception {
		List<JSONObject> said = commentsOf(key);
		List<Integer> likers = likersOf(key);
		JSONObject me = Store.user(r.num("uid", -100));
		JSONArray all = new JSONArray();
		switch (r.p("action")) {
		case "commentslist":
			for (int i = said.size() - 1; i >= 0; i--) {
				JSONObject c = said.get(i), u = Store.user(c.getInt("uid"));
				all.put(new JSONObject().put("uid", String.valueOf(c.getInt("uid"))).put("username", u.getString("username"))
						.put("nickname", SocialApi.nickname(u)).put("headerimg", u.optString("avatar")).put("message", c.getString("message"))
						.put("dateline", SocialApi.time(c.getLong("dateline") * 1000)));
			}
			return Api.page(all, r, PAGE);
		case "likelist":
			for (int i = likers.size() - 1; i >= 0; i--) {
				JSONObject u = Store.user(likers.get(i));
				int uid = u.getInt("uid");
				// 2: already friends (or the one asking), 1: the one asking has asked to be friends, 0: neither
				String friend = me == null ? "0" : uid == me.getInt("uid") || SocialApi.friendsOf(me.getInt("uid")).containsKey(uid) ? "2"
						: SocialApi.pendingRequest(me.getInt("uid"), uid) != null ? "1" : "0";
				all.put(new JSONObject().put("uid", String.valueOf(uid)).put("username", u.getString("username")).put("nickname", SocialApi.nickname(u))
						.put("headerimg", u.optString("avatar")).put("is_friend", friend));
			}
			return Api.page(all, r, PAGE);
		case "isliked":
			return me != null && likers.contains(me.getInt("uid")) ? ok("已赞", null) : no("未赞");
		case "postlike":
			if (me == null)
				return SocialApi.notLoggedIn(r);
			if (likers.contains(me.getInt("uid")))
				return no("您已经赞过了");
			likers.add(me.getInt("uid"));
			return ok("点赞成功", null);
		case "postcomment":
			if (me == null)
				return SocialApi.notLoggedIn(r);
			if (r.p("message").trim().isEmpty())
				return no("评论内容不能为空");
			said.add(new JSONObject().put("uid", me.getInt("uid")).put("message", r.p("message").trim()).put("dateline", System.currentTimeMillis() / 1000));
			return ok("评论成功", null);
		default:
			return no("参数错误");
		}
	}

	/** The video server: the file part "video" (an MP4 or 3GP file), served back with a cover picture. */
	static Object upload(Req r) throws Exception {
		load();
		Req.Upload video = r.files.get("video");
		if (video == null || video.bytes.length == 0)
			return no("请选择视频");
		if (video.bytes.length < 12 || !"ftyp".equals(new String(video.bytes, 4, 4, StandardCharsets.ISO_8859_1)))
			return no("视频格式不正确");
		String path = "/data/video/upload" + (++videos);
		Store.uploads.put(path + ".mp4", video.bytes);
		return ok("上传成功", new JSONObject().put("encode_file", CouponApi.url(r, path + ".mp4")).put("image", CouponApi.url(r, path + ".jpg")));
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

	static List<JSONObject> commentsOf(String key) {
		return comments.computeIfAbsent(key, k -> new ArrayList<>());
	}

	static List<Integer> likersOf(String key) {
		return likes.computeIfAbsent(key, k -> new ArrayList<>());
	}
}
