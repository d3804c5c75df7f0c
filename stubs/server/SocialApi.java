package server;

import static server.Api.no;
import static server.Api.ok;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in for the app's backend (see Server): friends, private chat, notices and announcements, plugin.php?id=...:
 * api_search_friend_v2, api_apply_friend, api_add_friend, api_refuse_friend, api_get_myfriendlist,
 * api_get_my_notice_v2 (unread flags), api_get_my_notice_detail_v2 (type=friend|system), api_get_my_news(_post),
 * api_get_gonggao, and gonggao_view (the page an announcement links to).
 * A friend request becomes a "friend_btn_add" notice of the user asked; agreeing makes both friends and tells the asker
 * with a "txt" notice. Friendships, requests and chats live in memory; system notices come from data/notices.json
 * {note, dateline, content_type (txt | http_link | native_link), from_link}, announcements from data/announcements.json
 * {tid, title, img (path), text}.
 */
final class SocialApi {

	static final int PAGE = 10;

	/** uid → (friend uid → since, ms), both ways. */
	static final Map<Integer, Map<Integer, Long>> friends = new HashMap<>();
	/** Friend notices, oldest first: {nid, uid (whose), authorid, author, nickname, note, dateline, content_type, status, read}. */
	static final List<JSONObject> friendNotices = new ArrayList<>();
	static int lastNid;
	/** Chat lines, oldest first: {fromuid, touid, message, at (ms), read}. */
	static final List<JSONObject> chats = new ArrayList<>();
	/** How many of the system notices each user has opened the list of. */
	static final Map<Integer, Integer> systemSeen = new HashMap<>();
	static JSONArray systemNotices, announcements;

	// ---------------------------------------------------------------- friends

	/** uid, keyword (URL-encoded): other users whose user name or nickname holds it, or whose mobile it is. */
	static Object search(Req r) throws Exception {
		JSONObject me = Store.user(r.num("uid", -100));
		if (me == null)
			return notLoggedIn(r);
		String kw = r.decoded("keyword").trim().toLowerCase();
		if (kw.isEmpty())
			return no("请输入用户名或手机号");
		JSONArray data = new JSONArray();
		int uid = me.getInt("uid");
		for (JSONObject u : Store.users) {
			int id = u.getInt("uid");
			if (id == uid || !(u.optString("username").toLowerCase().contains(kw) || u.optString("nickname").toLowerCase().contains(kw)
					|| u.optString("mobile").equals(kw)))
				continue;
			String isFriend = friendsOf(uid).containsKey(id) ? "1" : pendingRequest(uid, id) != null ? "99" : "0";
			data.put(new JSONObject().put("fuid", String.valueOf(id)).put("avatar", u.optString("avatar")).put("nickname", nickname(u))
					.put("username", u.optString("username")).put("is_friend", isFriend));
		}
		if (data.length() == 0)
			return no("没有找到相关用户");
		return ok("", data);
	}

	/** uid, fuid (URL-encoded by some callers): asks fuid to be uid's friend. */
	static Object apply(Req r) throws Exception {
		JSONObject me = Store.user(r.num("uid", -100));
		if (me == null)
			return notLoggedIn(r);
		int uid = me.getInt("uid"), fuid;
		try {
			fuid = Integer.parseInt(r.decoded("fuid").trim());
		} catch (NumberFormatException e) {
			fuid = -1;
		}
		JSONObject other = Store.user(fuid);
		if (other == null)
			return no("该用户不存在");
		if (fuid == uid)
			return no("不能添加自己为好友");
		if (friendsOf(uid).containsKey(fuid))
			return no("你们已经是好友了");
		if (pendingRequest(uid, fuid) != null)
			return no("好友请求已发送，请等待对方确认");
		notice(fuid, me, nickname(me) + "请求添加您为好友", "friend_btn_add");
		return ok("好友请求已发送，请等待对方确认", null);
	}

	/** uid, nid (the request notice), fuid: agrees; both become friends and the asker is told. */
	static Object agree(Req r) throws Exception {
		return answer(r, true);
	}

	/** uid, nid, fuid: refuses; the asker is told. */
	static Object refuse(Req r) throws Exception {
		return answer(r, false);
	}

	static Object answer(Req r, boolean agree) throws Exception {
		JSONObject me = Store.user(r.num("uid", -100));
		if (me == null)
			return notLoggedIn(r);
		int uid = me.getInt("uid");
		JSONObject n = null;
		for (JSONObject x : friendNotices)
			if (x.getInt("uid") == uid && x.getString("nid").equals(r.p("nid").trim()) && "friend_btn_add".equals(x.getString("content_type")))
				n = x;
		if (n == null)
			return no("该好友请求不存在");
		if (!"0".equals(n.getString("status")))
			return no("1".equals(n.getString("status")) ? "您已同意该好友请求" : "您已拒绝该好友请求");
		int asker = Integer.parseInt(n.getString("authorid"));
		JSONObject other = Store.user(asker);
		if (other == null)
			return no("该用户不存在");
		n.put("status", agree ? "1" : "2");
		if (agree) {
			long now = System.currentTimeMillis();
			friendsOf(uid).put(asker, now);
			friendsOf(asker).put(uid, now);
		}
		notice(asker, me, nickname(me) + (agree ? "同意了您的好友请求" : "拒绝了您的好友请求"), "txt");
		return ok(agree ? "已添加为好友" : "已拒绝", null);
	}

	/** uid, page: the user's friends, longest-standing first, with the count of their unread chat lines. */
	static Object friendList(Req r) throws Exception {
		JSONObject me = Store.user(r.num("uid", -100));
		if (me == null)
			return notLoggedIn(r);
		int uid = me.getInt("uid");
		JSONArray all = new JSONArray();
		for (Map.Entry<Integer, Long> f : friendsOf(uid).entrySet()) {
			JSONObject u = Store.user(f.getKey());
			if (u == null)
				continue;
			int unread = 0;
			for (JSONObject c : chats)
				if (c.getInt("fromuid") == f.getKey() && c.getInt("touid") == uid && !c.getBoolean("read"))
					unread++;
			all.put(new JSONObject().put("fuid", String.valueOf(f.getKey())).put("fusername", u.optString("username")).put("nickname", nickname(u))
					.put("avatar", u.optString("avatar")).put("messagenum", String.valueOf(unread)).put("dateline", time(f.getValue())));
		}
		return Api.page(all, r, PAGE);
	}

	// ---------------------------------------------------------------- notices

	/** uid: data.system / data.friend = "1" when there is something the user has not opened yet. */
	static Object noticeFlags(Req r) throws Exception {
		JSONObject me = Store.user(r.num("uid", -100));
		if (me == null)
			return notLoggedIn(r);
		int uid = me.getInt("uid");
		String friend = "0";
		for (JSONObject n : friendNotices)
			if (n.getInt("uid") == uid && !n.getBoolean("read"))
				friend = "1";
		Integer seen = systemSeen.get(uid);
		String system = seen == null || seen < systemNotices().length() ? "1" : "0";
		return ok("", new JSONObject().put("system", system).put("friend", friend));
	}

	/** uid, type (friend | system), page: the user's notices, newest first; the list counts as read. */
	static Object notices(Req r) throws Exception {
		JSONObject me = Store.user(r.num("uid", -100));
		if (me == null)
			return notLoggedIn(r);
		int uid = me.getInt("uid");
		if ("system".equals(r.p("type"))) {
			systemSeen.put(uid, systemNotices().length());
			return Api.page(systemNotices(), r, PAGE);
		}
		if (!"friend".equals(r.p("type")))
			return no("参数错误");
		JSONArray all = new JSONArray();
		for (int i = friendNotices.size() - 1; i >= 0; i--) {
			JSONObject n = friendNotices.get(i);
			if (n.getInt("uid") != uid)
				continue;
			n.put("read", true);
			JSONObject out = new JSONObject();
			for (String k : new String[] { "nid", "authorid", "author", "nickname", "note", "dateline", "content_type", "status" })
				out.put(k, n.get(k));
			all.put(out);
		}
		return Api.page(all, r, PAGE);
	}

	// ---------------------------------------------------------------- chat

	/** uid, fid, page: the chat with fid; page 1 holds the newest lines, each page oldest first; fid's lines count as read. */
	static Object chat(Req r) throws Exception {
		JSONObject me = Store.user(r.num("uid", -100));
		if (me == null)
			return notLoggedIn(r);
		int uid = me.getInt("uid"), fid = r.num("fid", -1);
		if (Store.user(fid) == null)
			return no("该用户不存在");
		List<JSONObject> thread = thread(uid, fid);
		for (JSONObject c : thread)
			if (c.getInt("touid") == uid)
				c.put("read", true);
		int num = Math.max(1, (thread.size() + PAGE - 1) / PAGE);
		return ok("", chatPage(thread, Math.max(1, r.num("page", 1)))).put("info", new JSONObject().put("num", num));
	}

	/** uid, fid, message: sends a line to a friend; answers with the refreshed first page. */
	static Object chatPost(Req r) throws Exception {
		JSONObject me = Store.user(r.num("uid", -100));
		if (me == null)
			return notLoggedIn(r);
		int uid = me.getInt("uid"), fid = r.num("fid", -1);
		if (Store.user(fid) == null)
			return no("该用户不存在");
		if (!friendsOf(uid).containsKey(fid))
			return no("对方还不是您的好友");
		String message = r.p("message").trim();
		if (message.isEmpty())
			return no("请输入内容");
		chats.add(new JSONObject().put("fromuid", uid).put("touid", fid).put("message", message).put("at", System.currentTimeMillis()).put("read", false));
		return ok("发送成功", chatPage(thread(uid, fid), 1));
	}

	static List<JSONObject> thread(int a, int b) throws Exception {
		List<JSONObject> out = new ArrayList<>();
		for (JSONObject c : chats)
			if ((c.getInt("fromuid") == a && c.getInt("touid") == b) || (c.getInt("fromuid") == b && c.getInt("touid") == a))
				out.add(c);
		return out;
	}

	/** Page p counted from the newest end, oldest first within the page. */
	static JSONArray chatPage(List<JSONObject> thread, int page) throws Exception {
		JSONArray data = new JSONArray();
		int end = thread.size() - (page - 1) * PAGE;
		for (int i = Math.max(0, end - PAGE); i < end; i++) {
			JSONObject c = thread.get(i);
			JSONObject u = Store.user(c.getInt("fromuid"));
			data.put(new JSONObject().put("fromuid", String.valueOf(c.getInt("fromuid"))).put("fromusername", u.optString("username"))
					.put("avatar", u.optString("avatar")).put("dateline", time(c.getLong("at"))).put("message", c.getString("message")));
		}
		return data;
	}

	// ---------------------------------------------------------------- announcements

	/** page: the announcements {title, img, link_content}, newest first. */
	static Object announcements(Req r) throws Exception {
		String host = "http://" + (r.host.isEmpty() ? "shake.example" : r.host);
		JSONArray all = new JSONArray();
		for (int i = 0; i < announcements().length(); i++) {
			JSONObject a = announcements.getJSONObject(i);
			all.put(new JSONObject().put("title", a.getString("title")).put("img", host + a.getString("img"))
					.put("link_content", host + "/plugin.php?id=cutv_shake:gonggao_view&tid=" + a.getString("tid")));
		}
		return Api.page(all, r, PAGE);
	}

	/** tid (in the URL): the page of one announcement. */
	static Object announcementPage(Req r) throws Exception {
		for (int i = 0; i < announcements().length(); i++) {
			JSONObject a = announcements.getJSONObject(i);
			if (a.getString("tid").equals(r.query.get("tid")))
				return WebApi.html(a.getString("title"), a.getString("text"), null, "", null);
		}
		return WebApi.html("页面不存在", "您访问的公告不存在或已被删除。", null, "", null);
	}

	// ---------------------------------------------------------------- helpers

	static Map<Integer, Long> friendsOf(int uid) {
		Map<Integer, Long> f = friends.get(uid);
		if (f == null)
			friends.put(uid, f = new LinkedHashMap<>());
		return f;
	}

	/** uid's unanswered request to fuid, or null. */
	static JSONObject pendingRequest(int uid, int fuid) throws Exception {
		for (JSONObject n : friendNotices)
			if (n.getInt("uid") == fuid && n.getString("authorid").equals(String.valueOf(uid)) && "friend_btn_add".equals(n.getString("content_type"))
					&& "0".equals(n.getString("status")))
				return n;
		return null;
	}

	/** A friend notice for uid, from author. */
	static void notice(int uid, JSONObject author, String note, String type) throws Exception {
		friendNotices.add(new JSONObject().put("nid", String.valueOf(++lastNid)).put("uid", uid).put("authorid", String.valueOf(author.getInt("uid")))
				.put("author", author.optString("username")).put("nickname", nickname(author)).put("note", note)
				.put("dateline", time(System.currentTimeMillis())).put("content_type", type).put("status", "0").put("read", false));
	}

	static String nickname(JSONObject u) {
		return u.optString("nickname").isEmpty() ? u.optString("username") : u.optString("nickname");
	}

	static Object notLoggedIn(Req r) throws Exception {
		return no(r.num("uid", -100) < 0 ? "请先登录" : "用户不存在");
	}

	static String time(long ms) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(ms));
	}

	static JSONArray systemNotices() throws Exception {
		if (systemNotices == null)
			systemNotices = Store.array("notices.json");
		return systemNotices;
	}

	static JSONArray announcements() throws Exception {
		if (announcements == null)
			announcements = Store.array("announcements.json");
		return announcements;
	}
}
