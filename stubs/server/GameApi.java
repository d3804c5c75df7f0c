package server;

import static server.Api.no;
import static server.Api.ok;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.belvenix.crypto.Encryptor;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in for the app's backend (see Server): the games. The shake page's ad (api_get_adsfig, its page ad_view),
 * shake for points (/shake.php: random points onto the user's credits), the live shake (/hd/api.php/shake/checkout
 * opens a show by the lucky number on air, /hd/api.php/shake draws from its prizes), the ad shake
 * (/hd/api.php/shakegg/checkout lists the advertisers' tasks, .../getprize a task's prizes, /hd/api.php/shakegg draws
 * from the running tasks), my prizes (.../myprize), the scratch card (cutv_gua_v1 action=info deals a card, its reply
 * encrypted; app_gua_v1 action=draw scratches it) and the wheel (cutv_plate_v1 action=info, action=draw; the web wheel
 * page cutv_plate). A draw goes through the prizes in order and wins one that is in stock with its chance (percent),
 * taking it from stock; a shake that wins no prize gives points. Tries are counted per user and day.
 * Data: games.json {ads: {position: {img, title, text}}, shake: {max, miss}, live: [{cipher, task_name, times, points,
 * prizes}], ad_shake: {task_name, times, points, tasks: [{task_id, task_name, task_img, status, prizes}]}, scratch and
 * wheel: {tries, prizes}, my_prizes: [{uid, kind, img, task_name, level, prize_name, delivery_status, create_time}]};
 * a prize is {level, prize_name, img, num, chance}. Pictures are paths on the asking host.
 */
final class GameApi {

	static final int PAGE = 10;
	static final String[] LEVELS = { "一等奖", "二等奖", "三等奖" };
	static JSONObject games;
	static List<JSONObject> myPrizes;
	/** Tries used: "game:uid:date" -> count. */
	static final Map<String, Integer> used = new HashMap<>();
	/** Scratch cards dealt and not yet scratched: uid -> draw (1-3 a prize, 4 none). */
	static final Map<Integer, Integer> cards = new HashMap<>();

	static void load() throws Exception {
		if (games != null)
			return;
		games = new JSONObject(new String(java.nio.file.Files.readAllBytes(Store.dir.resolve("games.json")), "UTF-8"));
		myPrizes = new ArrayList<>();
		JSONArray seed = games.getJSONArray("my_prizes");
		for (int i = 0; i < seed.length(); i++)
			myPrizes.add(seed.getJSONObject(i));
	}

	/** position: the ad shown there (its picture and the page it opens). */
	static Object ad(Req r) throws Exception {
		load();
		JSONObject ad = games.getJSONObject("ads").optJSONObject(r.p("position"));
		if (ad == null)
			return no("暂无广告");
		return ok("", new JSONObject().put("img", CouponApi.url(r, ad.getString("img")))
				.put("link", CouponApi.url(r, "/plugin.php?id=plugin_shake:ad_view&position=" + r.p("position"))));
	}

	/** The page an ad opens (GET, position in the URL). */
	static Object adPage(Req r) throws Exception {
		load();
		JSONObject ad = games.getJSONObject("ads").optJSONObject(String.valueOf(r.query.get("position")));
		if (ad == null)
			return WebApi.html("页面不存在", "您访问的页面不存在或已被删除。", null, "", null);
		return WebApi.html(ad.getString("title"), ad.getString("text"), new JSONArray().put(ad.getString("img")), "", null);
	}

	/** uid: one shake for points; add_score (0: a miss) goes onto the credits, total_score is the new total. */
	static Object shake(Req r) throws Exception {
		load();
		JSONObject u = user(r);
		if (u == null)
			return no(r.num("uid", -100) <= 0 ? "请先登录" : "用户不存在");
		JSONObject rule = games.getJSONObject("shake");
		int score = Store.random.nextInt(100) < rule.getInt("miss") ? 0 : 1 + Store.random.nextInt(rule.getInt("max"));
		int total = score > 0 ? Store.credit(u, score, "摇一摇") : u.optInt("credits");
		return new JSONObject().put("status", "ok").put("message", "").put("add_score", score).put("total_score", String.valueOf(total));
	}

	/** cipher: the live show with that lucky number, its title and prizes in stock. */
	static Object liveCheckout(Req r) throws Exception {
		load();
		JSONObject show = liveShow(r.p("cipher"));
		if (show == null)
			return no("幸运数字错误，请核对后重新输入");
		return ok("", new JSONObject().put("task_name", show.getString("task_name")).put("prize_list", prizeList(r, show.getJSONArray("prizes"))));
	}

	/** uid, cipher: one shake in that live show, a prize or points, times tries a user. */
	static Object liveShake(Req r) throws Exception {
		load();
		JSONObject u = user(r);
		if (u == null)
			return no("请先登录");
		JSONObject show = liveShow(r.p("cipher"));
		if (show == null)
			return no("幸运数字错误，请核对后重新输入");
		if (!use("live" + show.getString("cipher"), u, show.getInt("times")))
			return no("您本场的摇奖次数已用完");
		return ok(win(u, "shake", show.getString("task_name"), show.getJSONArray("prizes"), show.getInt("points")), null);
	}

	/** The advertisers' tasks, running or ended. */
	static Object adCheckout(Req r) throws Exception {
		load();
		JSONObject ads = games.getJSONObject("ad_shake");
		JSONArray list = new JSONArray(), tasks = ads.getJSONArray("tasks");
		for (int i = 0; i < tasks.length(); i++) {
			JSONObject t = tasks.getJSONObject(i);
			list.put(new JSONObject().put("task_id", t.getString("task_id")).put("task_name", t.getString("task_name"))
					.put("task_img", CouponApi.url(r, t.getString("task_img"))).put("status", t.getString("status")));
		}
		return ok("", new JSONObject().put("task_name", ads.getString("task_name")).put("list", list));
	}

	/** tid: that task's prizes and their stock. */
	static Object adPrizes(Req r) throws Exception {
		load();
		JSONArray tasks = games.getJSONObject("ad_shake").getJSONArray("tasks");
		for (int i = 0; i < tasks.length(); i++)
			if (tasks.getJSONObject(i).getString("task_id").equals(r.p("tid")))
				return ok("", prizeList(r, tasks.getJSONObject(i).getJSONArray("prizes")));
		return no("任务不存在");
	}

	/** uid: one ad shake, drawn from the running tasks' prizes, or points; times tries a user a day. */
	static Object adShake(Req r) throws Exception {
		load();
		JSONObject u = user(r);
		if (u == null)
			return no("请先登录");
		JSONObject ads = games.getJSONObject("ad_shake");
		if (!use("shakegg", u, ads.getInt("times")))
			return no("您今天摇广告的次数已用完，明天再来吧");
		JSONArray tasks = ads.getJSONArray("tasks");
		for (int i = 0; i < tasks.length(); i++) {
			JSONObject t = tasks.getJSONObject(i);
			if ("进行中".equals(t.getString("status"))) {
				JSONObject p = draw(t.getJSONArray("prizes"));
				if (p != null)
					return ok(record(u, "shakegg", t.getString("task_name"), p), null);
			}
		}
		return ok(points(u, ads.getInt("points"), "摇广告"), null);
	}

	/** uid, page: the user's prizes of the live shake (/shake/myprize) or the ad shake (/shakegg/myprize), newest first. */
	static Object myPrizes(Req r) throws Exception {
		load();
		String kind = r.path.contains("shakegg") ? "shakegg" : "shake";
		int uid = r.num("uid", -100);
		if (uid <= 0)
			return no("请先登录");
		JSONArray all = new JSONArray();
		for (int i = myPrizes.size() - 1; i >= 0; i--) {
			JSONObject p = myPrizes.get(i);
			if (p.getInt("uid") == uid && kind.equals(p.getString("kind")))
				all.put(new JSONObject().put("img", CouponApi.url(r, p.getString("img"))).put("task_name", p.getString("task_name"))
						.put("level", p.getString("level")).put("prize_name", p.getString("prize_name"))
						.put("delivery_status", p.getString("delivery_status")).put("create_time", p.getString("create_time")));
		}
		return Api.page(all, r, PAGE);
	}

	/**
	 * ChannelFlag, uid: the scratch card (action=info deals one and tells its prize, draw 1-3 or 4 for none; the reply is
	 * encrypted) or scratching it (action=draw, draw as dealt), which uses one of the day's tries.
	 */
	static Object scratch(Req r) throws Exception {
		load();
		JSONObject rule = games.getJSONObject("scratch");
		JSONObject u = user(r);
		if ("draw".equals(r.query.get("action"))) {
			if (u == null)
				return no("请先登录才能参与刮刮乐！");
			Integer card = cards.get(u.getInt("uid"));
			if (card == null || card != r.num("draw", 0))
				return no("这张刮奖卡已失效，请重新进入");
			cards.remove(u.getInt("uid"));
			use("gua", u, rule.getInt("tries"));
			if (card <= 3)
				record(u, "gua", "刮刮乐", rule.getJSONArray("prizes").getJSONObject(card - 1));
			return ok("", null);
		}
		JSONObject data = names(rule.getJSONArray("prizes")).put("draw", 0);
		JSONObject out;
		if (u == null)
			out = no("请先登录才能参与刮刮乐！").put("data", data.put("content", "登录后每天可刮" + rule.getInt("tries") + "次"));
		else {
			int left = left("gua", u, rule.getInt("tries"));
			if (left <= 0)
				out = no("今天的刮奖次数已用完，明天再来吧").put("data", data.put("content", "今天还可以刮0次"));
			else {
				if (!cards.containsKey(u.getInt("uid"))) {
					JSONArray prizes = rule.getJSONArray("prizes");
					JSONObject p = draw(prizes);
					cards.put(u.getInt("uid"), p == null ? 4 : indexOf(prizes, p) + 1);
				}
				out = ok("", data.put("content", "今天还可以刮" + left + "次").put("draw", cards.get(u.getInt("uid"))));
			}
		}
		return new Encryptor("ENCRYPTION_KEY_PLACEHOLDER").encrypt(out.toString());
	}

	/** ChannelFlag, uid: the wheel's prizes and tries left (action=info), or a spin (action=draw: draw 1-3, 0 for none). */
	static Object wheel(Req r) throws Exception {
		load();
		JSONObject rule = games.getJSONObject("wheel");
		JSONObject u = user(r);
		JSONObject data = names(rule.getJSONArray("prizes"));
		if (u == null)
			return no("请先登录才能参与大转盘！").put("data", data.put("content", "登录后每天可抽" + rule.getInt("tries") + "次"));
		if ("draw".equals(r.query.get("action"))) {
			if (!use("plate", u, rule.getInt("tries")))
				return no("今天的抽奖次数已用完，明天再来吧");
			JSONArray prizes = rule.getJSONArray("prizes");
			JSONObject p = draw(prizes);
			if (p != null)
				record(u, "plate", "大转盘", p);
			return ok("", new JSONObject().put("draw", p == null ? 0 : indexOf(prizes, p) + 1));
		}
		int left = left("plate", u, rule.getInt("tries"));
		data.put("content", "今天还可以抽" + left + "次");
		return left > 0 ? ok("", data) : no("今天的抽奖次数已用完，明天再来吧").put("data", data);
	}

	/** The web wheel (GET, uid and username in the URL): the user's tries left and the prizes. */
	static Object wheelPage(Req r) throws Exception {
		load();
		JSONObject rule = games.getJSONObject("wheel");
		JSONObject u = null;
		try {
			u = Store.user(Integer.parseInt(r.query.get("uid")));
		} catch (NumberFormatException e) {
			// no user
		}
		JSONObject n = names(rule.getJSONArray("prizes"));
		String prizes = n.getJSONObject("first").getString("name") + "\n" + n.getJSONObject("second").getString("name") + "\n"
				+ n.getJSONObject("third").getString("name");
		if (u == null)
			return WebApi.html("幸运大转盘", "请先登录才能参与大转盘！\n" + prizes, null, "", null);
		return WebApi.html("幸运大转盘", u.getString("username") + "，您今天还可以抽" + left("plate", u, rule.getInt("tries")) + "次\n" + prizes, null, "", null);
	}

	/* ---------------- rules ---------------- */

	static JSONObject user(Req r) {
		int uid = r.num("uid", -100);
		return uid > 0 ? Store.user(uid) : null;
	}

	static JSONObject liveShow(String cipher) throws Exception {
		JSONArray live = games.getJSONArray("live");
		for (int i = 0; i < live.length(); i++)
			if (!cipher.trim().isEmpty() && live.getJSONObject(i).getString("cipher").equals(cipher.trim()))
				return live.getJSONObject(i);
		return null;
	}

	static String day(String game, JSONObject u) {
		return game + ":" + u.optInt("uid") + ":" + LocalDate.now();
	}

	static int left(String game, JSONObject u, int tries) {
		return tries - used.getOrDefault(day(game, u), 0);
	}

	/** Uses one of the user's tries at game today; false when none is left. */
	static boolean use(String game, JSONObject u, int tries) {
		if (left(game, u, tries) <= 0)
			return false;
		used.merge(day(game, u), 1, Integer::sum);
		return true;
	}

	/** The first prize in stock that its chance wins, taken from stock; null when none wins. */
	static JSONObject draw(JSONArray prizes) throws Exception {
		for (int i = 0; i < prizes.length(); i++) {
			JSONObject p = prizes.getJSONObject(i);
			if (p.getInt("num") > 0 && Store.random.nextInt(100) < p.getInt("chance")) {
				p.put("num", p.getInt("num") - 1);
				return p;
			}
		}
		return null;
	}

	static int indexOf(JSONArray a, JSONObject o) throws Exception {
		for (int i = 0; i < a.length(); i++)
			if (a.get(i) == o)
				return i;
		return -1;
	}

	/** A shake's prize from these, or else points. */
	static String win(JSONObject u, String kind, String taskName, JSONArray prizes, int maxPoints) throws Exception {
		JSONObject p = draw(prizes);
		return p != null ? record(u, kind, taskName, p) : points(u, maxPoints, taskName);
	}

	static String points(JSONObject u, int max, String reason) throws Exception {
		int n = 1 + Store.random.nextInt(max);
		Store.credit(u, n, reason);
		return "没有摇中奖品，送您" + n + "积分！";
	}

	/** Records the prize as the user's, to be sent; the message that tells it. */
	static String record(JSONObject u, String kind, String taskName, JSONObject p) throws Exception {
		myPrizes.add(new JSONObject().put("uid", u.getInt("uid")).put("kind", kind).put("img", p.getString("img"))
				.put("task_name", taskName).put("level", p.getString("level")).put("prize_name", p.getString("prize_name"))
				.put("delivery_status", "待发放").put("create_time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date())));
		return "恭喜您摇中" + p.getString("level") + "：" + p.getString("prize_name") + "！";
	}

	static JSONArray prizeList(Req r, JSONArray prizes) throws Exception {
		JSONArray out = new JSONArray();
		for (int i = 0; i < prizes.length(); i++) {
			JSONObject p = prizes.getJSONObject(i);
			out.put(new JSONObject().put("img", CouponApi.url(r, p.getString("img"))).put("level", p.getString("level"))
					.put("prize_name", p.getString("prize_name")).put("num", String.valueOf(p.getInt("num"))));
		}
		return out;
	}

	/** first, second, third: {name} as the lottery screens show them ("一等奖：name"). */
	static JSONObject names(JSONArray prizes) throws Exception {
		JSONObject d = new JSONObject();
		String[] keys = { "first", "second", "third" };
		for (int i = 0; i < 3; i++)
			d.put(keys[i], new JSONObject().put("name", LEVELS[i] + "：" + prizes.getJSONObject(i).getString("prize_name")));
		return d;
	}
}
