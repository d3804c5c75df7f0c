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
 * Stand-in for the app's backend (see Server): the micro-community (微社区) and the threads of every board, hosts' included,
 * plugin.php?id=...: api_get_weishequ (boards under their categories), api_get_weiba (op=listforum: the boards, paged;
 * op=listthread: a board's threads), api_get_weiba_detail and api_host_detail (a thread with its replies, newest first),
 * api_get_weiba_post and api_host_post (a new thread with pictures pic0..), api_get_weiba_reply and api_host_reply (a reply;
 * the host form URL-encodes its values), api_get_mythread_v2 (my threads with their new replies) and api_get_wb_notice_v2
 * (are there new replies to my threads).
 * Boards and categories come from data/community.json, hosts' threads from data/hosts.json (HostApi); threads
 * {tid, fid, kind (host threads: post | board), authorid, subject, message, dateline, imgs [paths], replies [{authorid,
 * message, dateline}], seen (how many of the others' replies the author has been shown)} live in memory, newest tid first.
 */
final class CommunityApi {

	static final int PAGE = 10;

	static JSONArray boards, categories;
	static final List<JSONObject> threads = new ArrayList<>();

	static void load() throws Exception {
		if (boards != null)
			return;
		JSONObject seed = new JSONObject(new String(java.nio.file.Files.readAllBytes(Store.dir.resolve("community.json")), "UTF-8"));
		boards = seed.getJSONArray("boards");
		categories = seed.getJSONArray("categories");
		for (JSONArray a : new JSONArray[] { seed.getJSONArray("threads"), HostApi.seed().getJSONArray("threads") })
			for (int i = 0; i < a.length(); i++)
				threads.add(a.getJSONObject(i));
		threads.sort((x, y) -> Integer.parseInt(y.optString("tid")) - Integer.parseInt(x.optString("tid")));
	}

	// ---------------------------------------------------------------- boards

	/** The boards under their categories: data[]{title, program[]{fid, title, image}}. */
	static Object categories(Req r) throws Exception {
		load();
		JSONArray data = new JSONArray();
		for (int i = 0; i < categories.length(); i++) {
			JSONObject c = categories.getJSONObject(i);
			JSONArray program = new JSONArray();
			for (int j = 0; j < c.getJSONArray("boards").length(); j++) {
				JSONObject b = board(c.getJSONArray("boards").getString(j));
				program.put(new JSONObject().put("fid", b.getString("fid")).put("title", b.getString("title")).put("image", url(r, b.getString("image"))));
			}
			data.put(new JSONObject().put("title", c.getString("title")).put("program", program));
		}
		return ok("", data);
	}

	/** op=listforum, page: the boards {id, title, image}; op=listthread, fid, page: the board's threads. */
	static Object weiba(Req r) throws Exception {
		load();
		if ("listforum".equals(r.p("op"))) {
			JSONArray all = new JSONArray();
			for (int i = 0; i < boards.length(); i++) {
				JSONObject b = boards.getJSONObject(i);
				all.put(new JSONObject().put("id", b.getString("fid")).put("title", b.getString("title")).put("image", url(r, b.getString("image"))));
			}
			return Api.page(all, r, PAGE);
		}
		if (!"listthread".equals(r.p("op")))
			return no("参数错误");
		if (board(r.p("fid")) == null)
			return no("版块不存在");
		return Api.page(list(r.p("fid"), null, false), r, PAGE);
	}

	// ---------------------------------------------------------------- threads

	/** tid, page: the thread post{title, authorid, username, nickname, avatar, dateline, content, imgs[]{thumb, orig}} and a page of its replies. */
	static Object detail(Req r) throws Exception {
		load();
		JSONObject t = thread(r.p("tid"));
		if (t == null)
			return no("帖子不存在或已被删除");
		JSONObject post = author(t.getInt("authorid"), t).put("title", t.getString("subject")).put("dateline", t.getString("dateline"))
				.put("content", t.getString("message"));
		JSONArray imgs = new JSONArray();
		for (int i = 0; i < t.getJSONArray("imgs").length(); i++)
			imgs.put(new JSONObject().put("thumb", url(r, t.getJSONArray("imgs").getString(i))).put("orig", url(r, t.getJSONArray("imgs").getString(i))));
		post.put("imgs", imgs);
		JSONArray replies = new JSONArray();
		JSONArray all = t.getJSONArray("replies");
		for (int i = all.length() - 1; i >= 0; i--) {
			JSONObject p = all.getJSONObject(i);
			replies.put(author(p.getInt("authorid"), null).put("dateline", p.getString("dateline")).put("content", p.getString("message")));
		}
		JSONObject page = Api.page(replies, r, PAGE);
		return page.put("post", post).put("comment", page.remove("data"));
	}

	/** A new board thread: username, fid, subject, message and the pictures pic0, pic1, ... */
	static Object post(Req r) throws Exception {
		return newThread(r, false);
	}

	/** A new thread in a host's board: as post, fid a host's. */
	static Object hostPost(Req r) throws Exception {
		return newThread(r, true);
	}

	static Object newThread(Req r, boolean host) throws Exception {
		load();
		JSONObject me = Store.userByName(r.p("username"));
		if (me == null)
			return no("请先登录");
		String fid = r.p("fid"), subject = r.p("subject").trim(), message = r.p("message").trim();
		if (host ? HostApi.host(fid) == null : board(fid) == null)
			return no("版块不存在");
		if (subject.isEmpty())
			return no("请输入标题");
		if (subject.length() > 50)
			return no("标题不能超过50个字");
		if (message.isEmpty())
			return no("请输入内容");
		if (r.files.size() > 9)
			return no("最多上传9张图片");
		for (Req.Upload u : r.files.values())
			if (Server.imageType(u.bytes) == null)
				return no("图片格式不正确");
		String tid = String.valueOf(Integer.parseInt(threads.get(0).getString("tid")) + 1);
		JSONArray imgs = new JSONArray();
		for (Req.Upload u : r.files.values()) {
			String path = "/data/attachment/forum/" + tid + "_" + imgs.length() + "." + ("jpeg".equals(Server.imageType(u.bytes)) ? "jpg" : Server.imageType(u.bytes));
			Store.uploads.put(path, u.bytes);
			imgs.put(path);
		}
		JSONObject t = new JSONObject().put("tid", tid).put("fid", fid).put("authorid", me.getInt("uid")).put("subject", subject).put("message", message)
				.put("dateline", now()).put("imgs", imgs).put("replies", new JSONArray()).put("seen", 0);
		if (host)
			t.put("kind", "board");
		threads.add(0, t);
		return ok("发帖成功", null);
	}

	/** username, tid, message (as sent): a reply to the thread; the tips' and reports' threads are UgcApi's. */
	static Object reply(Req r) throws Exception {
		load();
		if (thread(r.p("tid")) == null && UgcApi.find(r.p("tid")) != null)
			return UgcApi.reply(r);
		return addReply(r.p("username"), r.p("tid"), r.p("message"));
	}

	/** username, tid, message, URL-encoded: a reply in a host's thread. */
	static Object hostReply(Req r) throws Exception {
		return addReply(r.decoded("username"), r.decoded("tid"), r.decoded("message"));
	}

	static Object addReply(String username, String tid, String message) throws Exception {
		load();
		JSONObject me = Store.userByName(username);
		if (me == null)
			return no("请先登录");
		JSONObject t = thread(tid);
		if (t == null)
			return no("帖子不存在或已被删除");
		if (message.trim().isEmpty())
			return no("请输入回复内容");
		t.getJSONArray("replies").put(new JSONObject().put("authorid", me.getInt("uid")).put("message", message.trim()).put("dateline", now()));
		return ok("回复成功", null);
	}

	// ---------------------------------------------------------------- my threads

	/** username, page: my board threads with newcomment, the others' replies I have not been shown; now they count as shown. */
	static Object myThreads(Req r) throws Exception {
		load();
		JSONObject me = Store.userByName(r.p("username"));
		if (me == null)
			return no("请先登录");
		JSONObject page = Api.page(list(null, me, true), r, PAGE);
		for (JSONObject t : threads)
			if (t.getInt("authorid") == me.getInt("uid"))
				t.put("seen", othersReplies(t));
		return page;
	}

	/** uid: data.newcomment, how many of the others' replies to my threads I have not been shown ("0": none). */
	static Object notice(Req r) throws Exception {
		load();
		JSONObject me = Store.user(r.num("uid", -100));
		if (me == null)
			return SocialApi.notLoggedIn(r);
		int n = 0;
		for (JSONObject t : threads)
			if (t.getInt("authorid") == me.getInt("uid") && !t.has("kind"))
				n += othersReplies(t) - t.optInt("seen");
		return ok("", new JSONObject().put("newcomment", String.valueOf(n)));
	}

	// ---------------------------------------------------------------- helpers

	/** The micro-community threads of board fid, or else of author me, newest first, as list rows. */
	static JSONArray list(String fid, JSONObject me, boolean withNew) throws Exception {
		JSONArray all = new JSONArray();
		for (JSONObject t : threads)
			if (!t.has("kind") && (fid != null ? fid.equals(t.getString("fid")) : t.getInt("authorid") == me.getInt("uid")))
				all.put(row(t, withNew));
		return all;
	}

	static JSONObject row(JSONObject t, boolean withNew) throws Exception {
		JSONObject row = author(t.getInt("authorid"), t).put("tid", t.getString("tid")).put("fid", t.getString("fid")).put("title", t.getString("subject"))
				.put("dateline", t.getString("dateline"));
		return withNew ? row.put("newcomment", String.valueOf(othersReplies(t) - t.optInt("seen"))) : row;
	}

	/** {authorid, username, nickname, avatar} of a user, or of the host whose post t is. */
	static JSONObject author(int uid, JSONObject t) throws Exception {
		JSONObject u = Store.user(uid);
		if (u == null) {
			JSONObject h = t == null ? null : HostApi.host(t.getString("fid"));
			String name = h == null ? "" : h.getString("title");
			return new JSONObject().put("authorid", String.valueOf(uid)).put("username", name).put("nickname", name).put("avatar", "");
		}
		return new JSONObject().put("authorid", String.valueOf(uid)).put("username", u.getString("username")).put("nickname", SocialApi.nickname(u))
				.put("avatar", u.optString("avatar"));
	}

	static int othersReplies(JSONObject t) throws Exception {
		int n = 0;
		JSONArray replies = t.getJSONArray("replies");
		for (int i = 0; i < replies.length(); i++)
			if (replies.getJSONObject(i).getInt("authorid") != t.getInt("authorid"))
				n++;
		return n;
	}

	static JSONObject thread(String tid) {
		for (JSONObject t : threads)
			if (t.optString("tid").equals(tid.trim()))
				return t;
		return null;
	}

	static JSONObject board(String fid) throws Exception {
		for (int i = 0; i < boards.length(); i++)
			if (boards.getJSONObject(i).getString("fid").equals(fid.trim()))
				return boards.getJSONObject(i);
		return null;
	}

	/** An absolute URL on the host the request came to. */
	static String url(Req r, String path) {
		return "http://" + (r.host.isEmpty() ? "shake.example" : r.host) + path;
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
	}
}
