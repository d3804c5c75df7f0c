package server;

import static server.Api.no;
import static server.Api.ok;

import com.belvenix.util.Md5Util;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in for the app's backend (see Server): TV. The TV home (api_get_tv_home_v2: news tabs, recommended
 * programmes, banner), live channels (/live.php checks the signed token and answers the stream's address, "0" when it
 * doesn't verify), the on-demand catalogue and a programme's episodes (api_get_tv op=alltv / op=tvlist), the lists of
 * the feature screens (api_get_juchang, _jushuohaokan, _jiemudaoshi, _giftshow, _zhuchiren, _dianping) with their
 * intro pages (tvviewthread&tid=), a programme's comments and likes (api_get_tv_reply_list), replies (api_get_tv_reply)
 * and likes (api_get_myshows action=postlike on a programme, which MyShowApi hands on), and the streams and videos themselves: small HLS
 * playlists (/live/..., /vod/...) over MPEG-TS segments of null packets.
 * Data: tv_live.json {code, name, type TV|RADIO} (the channels on the air: 深圳星光99.1 is not), tv_home.json, tv_vod.json (channels, their programmes and episodes),
 * tv_lists.json (the feature lists by endpoint; the reviews' threads, kind "review", are CommunityApi's, in
 * community.json), tv_replies.json {notice, replies, likes}. Pictures are paths on the
 * asking host (Server serves the placeholder).
 */
final class TvApi {

	static final int PAGE = 10;
	/** The key strings the app signs live tokens with (MoreLiveActivity.buildRequestParam). */
	static final String SALT1 = "YOUR_SALT_1", SALT2 = "YOUR_SALT_2", APP_ID = "YOUR_APP_ID";
	/** How far a token's time may be from the server's, in seconds. */
	static final int TOKEN_AGE = 300;
	static final String LETTERS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
	static JSONArray live, vod;
	static JSONObject home, lists, notices;
	static List<JSONObject> replies;
	/** Each programme's likes: tid -> {uid -> 1 赞 | 2 砸}, one a user. */
	static final Map<String, Map<Integer, Integer>> likes = new HashMap<>();

	static void load() throws Exception {
		if (live != null)
			return;
		live = Store.array("tv_live.json");
		vod = Store.array("tv_vod.json");
		home = object("tv_home.json");
		lists = object("tv_lists.json");
		JSONObject r = object("tv_replies.json");
		notices = r.getJSONObject("notice");
		replies = new ArrayList<>();
		for (int i = 0; i < r.getJSONArray("replies").length(); i++)
			replies.add(r.getJSONArray("replies").getJSONObject(i));
		JSONArray seed = r.getJSONArray("likes");
		for (int i = 0; i < seed.length(); i++)
			like(seed.getJSONObject(i).getString("tid"), seed.getJSONObject(i).getInt("uid"), seed.getJSONObject(i).getInt("type"));
	}

	static JSONObject object(String file) throws Exception {
		return new JSONObject(new String(java.nio.file.Files.readAllBytes(Store.dir.resolve(file)), StandardCharsets.UTF_8));
	}

	/* ---------------- live ---------------- */

	/** /live.php?token=: the channel's stream on this player's stream host, or "0" (bad or stale token, unknown channel). */
	static Object live(Req r) throws Exception {
		load();
		Map<String, String> p = openToken(r.query.get("token"));
		if (p == null || !APP_ID.equals(p.get("a")) || !sign(p.get("c"), p.get("t")).equals(p.get("v")))
			return "0";
		try {
			if (Math.abs(System.currentTimeMillis() / 1000 - Long.parseLong(p.get("t"))) > TOKEN_AGE)
				return "0";
		} catch (NumberFormatException e) {
			return "0";
		}
		if (channel(p.get("c")) == null)
			return "0";
		return "http://" + r.host.replaceFirst("^player\\.", "tsl1.hls.") + "/live/index.m3u8?c=" + p.get("c");
	}

	/** The token's fields, after undoing the letter shifts and the Base64; null when it isn't one. */
	static Map<String, String> openToken(String token) {
		if (token == null)
			return null;
		char[] s = token.toCharArray();
		boolean[] marked = new boolean[9];
		for (char ch : s)
			if (ch >= '1' && ch <= '9')
				marked[ch - '1'] = true;
		for (int i = 0; i < marked.length && i < s.length; i++) {
			int at = LETTERS.indexOf(s[i]);
			if (marked[i] && at >= 0) {
				int step = (i + 1) % 2 == 0 ? (i + 1) * (i + 1) : i + 1;
				s[i] = LETTERS.charAt(((at - step) % 52 + 52) % 52);
			}
		}
		Map<String, String> p = new HashMap<>();
		try {
			String plain = new String(Base64.getMimeDecoder().decode(new String(s).replace('|', '=')), StandardCharsets.UTF_8);
			for (String pair : plain.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0)
					p.put(pair.substring(0, eq), pair.substring(eq + 1));
			}
		} catch (IllegalArgumentException e) {
			return null;
		}
		return p.containsKey("c") && p.containsKey("t") && p.containsKey("v") ? p : null;
	}

	/** The five check characters for channel c at time t. */
	static String sign(String c, String t) {
		String m = Md5Util.md5(c + SALT1 + APP_ID);
		String picked = m.substring(0, 2) + m.substring(4, 8) + m.charAt(14) + m.charAt(13) + m.charAt(12) + m.substring(25, 29)
				+ m.charAt(30) + m.charAt(29) + m.charAt(28) + m.charAt(27) + m.charAt(26);
		String h = Md5Util.md5(SALT2 + t + picked);
		return "" + h.charAt(4) + h.charAt(16) + h.charAt(31) + h.charAt(17) + h.charAt(8);
	}

	static JSONObject channel(String code) throws Exception {
		for (int i = 0; i < live.length(); i++)
			if (live.getJSONObject(i).getString("code").equals(code))
				return live.getJSONObject(i);
		return null;
	}

	/**
	 * The streams: /live/index.m3u8?c= (a channel's sliding playlist; the two fixed sample paths too), /vod/index.m3u8?tid=
	 * (the episode's variants at 524000 and 64000 bit/s), /vod/hd.m3u8 and /vod/low.m3u8 (the whole episode), and the
	 * .ts segments they list.
	 */
	static Object media(Req r) throws Exception {
		load();
		String path = r.path, tid = r.query.get("tid"), c = r.query.get("c");
		if (path.endsWith(".ts"))
			return segment();
		if (path.startsWith("/vod/")) {
			if (tid == null || episode(tid) == null)
				return no("视频不存在");
			String base = "http://" + r.host + "/vod/";
			if (path.equals("/vod/index.m3u8"))
				return "#EXTM3U\n#EXT-X-STREAM-INF:PROGRAM-ID=1, BANDWIDTH=524000\n" + base + "hd.m3u8?tid=" + tid
						+ "\n#EXT-X-STREAM-INF:PROGRAM-ID=1, BANDWIDTH=64000\n" + base + "low.m3u8?tid=" + tid + "\n";
			StringBuilder m = new StringBuilder("#EXTM3U\n#EXT-X-TARGETDURATION:10\n#EXT-X-MEDIA-SEQUENCE:0\n");
			for (int n = 0; n < 3; n++)
				m.append("#EXTINF:10,\n").append(base).append("seg.ts?tid=").append(tid).append("&n=").append(n).append('\n');
			return m.append("#EXT-X-ENDLIST\n").toString();
		}
		if (path.equals("/live/index.m3u8") && channel(c) == null)
			return no("频道不存在");
		if (c == null)
			c = path.substring(1, path.lastIndexOf('/')).replace('/', '_');
		long seq = System.currentTimeMillis() / 10000;
		StringBuilder m = new StringBuilder("#EXTM3U\n#EXT-X-TARGETDURATION:10\n#EXT-X-MEDIA-SEQUENCE:" + seq + "\n");
		for (long n = seq; n < seq + 3; n++)
			m.append("#EXTINF:10,\nhttp://").append(r.host).append("/live/seg.ts?c=").append(c).append("&n=").append(n).append('\n');
		return m.toString();
	}

	/** Ten MPEG-TS null packets. */
	static byte[] segment() {
		byte[] ts = new byte[188 * 10];
		java.util.Arrays.fill(ts, (byte) 0xff);
		for (int i = 0; i < ts.length; i += 188) {
			ts[i] = 0x47;
			ts[i + 1] = 0x1f;
			ts[i + 3] = 0x10;
		}
		return ts;
	}

	/* ---------------- TV home, on demand, feature lists ---------------- */

	/** The TV home: five news tabs, recommended programmes and the banner. */
	static Object home(Req r) throws Exception {
		load();
		JSONArray news = new JSONArray();
		for (int i = 0; i < home.getJSONArray("news").length(); i++) {
			JSONObject tab = home.getJSONArray("news").getJSONObject(i);
			news.put(new JSONObject().put("title", tab.getString("title")).put("data", items(r, tab.getJSONArray("data"))));
		}
		JSONArray tv = new JSONArray();
		for (int i = 0; i < home.getJSONArray("recommend_tv").length(); i++) {
			JSONObject p = home.getJSONArray("recommend_tv").getJSONObject(i);
			tv.put(new JSONObject().put("fid", p.getString("fid")).put("title", p.getString("title"))
					.put("image", CouponApi.url(r, "/data/tv/" + p.getString("fid") + ".jpg")));
		}
		return new JSONObject().put("status", "ok").put("message", "").put("news", news).put("recommend_tv", tv)
				.put("recommend_news", items(r, home.getJSONArray("recommend_news")));
	}

	/** News items: a "link" item opens its page, any other opens the programme tid. */
	static JSONArray items(Req r, JSONArray seed) throws Exception {
		JSONArray out = new JSONArray();
		for (int i = 0; i < seed.length(); i++) {
			JSONObject n = seed.getJSONObject(i);
			out.put(new JSONObject().put("tid", n.getString("tid")).put("title", n.getString("title"))
					.put("linktype", n.getString("linktype")).put("img", CouponApi.url(r, "/data/tv/" + n.getString("tid") + ".jpg"))
					.put("link_content", "link".equals(n.getString("linktype")) ? page(r, n.getString("tid")) : ""));
		}
		return out;
	}

	static String page(Req r, String tid) {
		return CouponApi.url(r, "/plugin.php?id=cutv_shake:tvviewthread&tid=" + tid);
	}

	/** op=alltv: every channel's programmes; op=tvlist, fid, page: a programme's episodes, newest first. */
	static Object vod(Req r) throws Exception {
		load();
		if ("alltv".equals(r.p("op"))) {
			JSONArray data = new JSONArray();
			for (int i = 0; i < vod.length(); i++) {
				JSONArray programs = new JSONArray();
				JSONArray seed = vod.getJSONObject(i).getJSONArray("program");
				for (int j = 0; j < seed.length(); j++)
					programs.put(new JSONObject().put("fid", seed.getJSONObject(j).getString("fid"))
							.put("title", seed.getJSONObject(j).getString("title")).put("image", CouponApi.url(r, seed.getJSONObject(j).getString("image"))));
				data.put(new JSONObject().put("title", vod.getJSONObject(i).getString("title")).put("program", programs));
			}
			return ok("", data);
		}
		if (!"tvlist".equals(r.p("op")))
			return no("参数错误");
		JSONObject program = program(r.p("fid"));
		if (program == null)
			return no("节目不存在");
		JSONArray all = new JSONArray();
		JSONArray seed = program.getJSONArray("episodes");
		for (int i = 0; i < seed.length(); i++) {
			JSONObject e = seed.getJSONObject(i);
			all.put(new JSONObject().put("tid", e.getString("tid")).put("subject", e.getString("subject")).put("views", e.getString("views"))
					.put("video_info", new JSONObject().put("v", "http://media.example/vod/index.m3u8?tid=" + e.getString("tid"))
							.put("i", CouponApi.url(r, program.getString("image")))));
		}
		return Api.page(all, r, PAGE);
	}

	static JSONObject program(String fid) throws Exception {
		for (int i = 0; i < vod.length(); i++) {
			JSONArray programs = vod.getJSONObject(i).getJSONArray("program");
			for (int j = 0; j < programs.length(); j++)
				if (programs.getJSONObject(j).getString("fid").equals(fid))
					return programs.getJSONObject(j);
		}
		return null;
	}

	static JSONObject episode(String tid) throws Exception {
		for (int i = 0; i < vod.length(); i++) {
			JSONArray programs = vod.getJSONObject(i).getJSONArray("program");
			for (int j = 0; j < programs.length(); j++) {
				JSONArray eps = programs.getJSONObject(j).getJSONArray("episodes");
				for (int k = 0; k < eps.length(); k++)
					if (eps.getJSONObject(k).getString("tid").equals(tid))
						return eps.getJSONObject(k);
			}
		}
		return null;
	}

	/** A feature list by its endpoint, page by page: title, picture and intro page (reviews: their thread). */
	static Object list(Req r) throws Exception {
		load();
		JSONArray seed = lists.getJSONArray(Server.route(r)), all = new JSONArray();
		for (int i = 0; i < seed.length(); i++) {
			JSONObject s = seed.getJSONObject(i);
			String img = CouponApi.url(r, "/data/tv/" + s.getString("tid") + ".jpg");
			all.put(new JSONObject(s.toString()).put("img", img).put("image", img).put("link_content", page(r, s.getString("tid"))));
		}
		return Api.page(all, r, PAGE);
	}

	/** tvviewthread&tid=: the intro page of a feature item or news item. */
	static Object intro(Req r) throws Exception {
		load();
		String tid = r.query.get("tid");
		List<JSONArray> all = new ArrayList<>();
		for (String key : lists.keySet())
			all.add(lists.getJSONArray(key));
		all.add(home.getJSONArray("recommend_news"));
		for (int i = 0; i < home.getJSONArray("news").length(); i++)
			all.add(home.getJSONArray("news").getJSONObject(i).getJSONArray("data"));
		for (JSONArray a : all)
			for (int i = 0; i < a.length(); i++)
				if (a.getJSONObject(i).getString("tid").equals(tid) && a.getJSONObject(i).has("intro"))
					return WebApi.html(a.getJSONObject(i).getString("title"), a.getJSONObject(i).getString("intro"),
							new JSONArray().put("/data/tv/" + tid + ".jpg"), "", null);
		return WebApi.html("页面不存在", "您访问的页面不存在或已被删除。", null, "", null);
	}

	/* ---------------- a programme's comments and likes ---------------- */

	/** tid, page, uid (when logged in): the comments newest first, their count, the likes and my like, the notice. */
	static Object replies(Req r) throws Exception {
		load();
		String tid = r.p("tid");
		if (episode(tid) == null)
			return no("节目不存在");
		JSONArray all = new JSONArray();
		for (int i = replies.size() - 1; i >= 0; i--)
			if (replies.get(i).getString("tid").equals(tid)) {
				JSONObject c = replies.get(i);
				all.put(new JSONObject().put("username", c.getString("username")).put("nickname", c.opt("nickname"))
						.put("content", c.getString("content")).put("dateline", c.getString("dateline")));
			}
		JSONObject page = Api.page(all, r, PAGE);
		page.put("comment", page.remove("data"));
		page.getJSONObject("info").put("count", String.valueOf(all.length()));
		Map<Integer, Integer> votes = likes.getOrDefault(tid, new HashMap<>());
		int zan = 0, za = 0;
		for (int type : votes.values())
			if (type == 1)
				zan++;
			else
				za++;
		Integer mine = votes.get(r.num("uid", -100));
		return page.put("like", new JSONObject().put("zan", zan).put("za", za).put("userstatus", mine == null ? 0 : mine))
				.put("notice", notices.optString(tid));
	}

	/** username, fid, tid, message: a reply from that user, which the next load of the list shows first. */
	static Object reply(Req r) throws Exception {
		load();
		JSONObject u = r.p("username").isEmpty() ? null : Store.userByName(r.p("username"));
		if (u == null)
			return no("请先登录");
		if (episode(r.p("tid")) == null)
			return no("节目不存在");
		String message = r.p("message").trim();
		if (message.isEmpty())
			return no("回复内容不能为空");
		replies.add(new JSONObject().put("tid", r.p("tid")).put("uid", u.getInt("uid")).put("username", u.getString("username"))
				.put("nickname", u.optString("nickname")).put("content", message)
				.put("dateline", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date())));
		return ok("回复成功", "");
	}

	static boolean programme(String tid) throws Exception {
		load();
		return episode(tid) != null;
	}

	/** action=postlike, uid, tid, type (1 赞, 2 砸): one like or dislike a user and programme. */
	static Object like(Req r) throws Exception {
		load();
		if (!"postlike".equals(r.p("action")))
			return no("参数错误");
		int uid = r.num("uid", -100);
		if (Store.user(uid) == null)
			return no("请先登录");
		if (r.p("tid").isEmpty())
			return no("缺少参数 tid");
		if (likes.containsKey(r.p("tid")) && likes.get(r.p("tid")).containsKey(uid))
			return no("您已经表过态了");
		like(r.p("tid"), uid, r.num("type", 1) == 1 ? 1 : 2);
		return ok(r.num("type", 1) == 1 ? "赞成功" : "砸成功", "");
	}

	static void like(String tid, int uid, int type) {
		likes.computeIfAbsent(tid, k -> new HashMap<>()).put(uid, type);
	}
}
