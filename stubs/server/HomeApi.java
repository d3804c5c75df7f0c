package server;

import static server.Api.no;
import static server.Api.ok;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

/**
 * Stand-in for the app's backend (see Server): the home screens and the user centre.
 * - plugin.php?id=...:api_get_rediantuijian: a channel's home data from data/home.json, keyed by cflag (a channel
 *   that has none there is refused, and so is its service list)
 *   {bgimage, ad {image, duration}, data[] banners {title, img, linktype, link_content}, gonggao[] notices
 *   {title, tid, linktype, link_content}, theme[] tiles {area, func, img}}.
 * - app_shake:user_info: the user's avatar ("avator"), nickname, credits and whether they checked in today.
 * - app_shake:api_get_sign_in: the daily check-in, once a calendar day, adding SIGN_CREDITS points through Store.credit.
 * - cutv_shake:api_get_peopleservice: the service grid from data/services.json {name, img, key, link}.
 */
final class HomeApi {

	/** Points a check-in adds. */
	static final int SIGN_CREDITS = 5;

	static JSONObject home;

	static JSONObject channel(String cflag) throws Exception {
		if (home == null)
			home = new JSONObject(new String(Files.readAllBytes(Store.dir.resolve("home.json")), StandardCharsets.UTF_8));
		return home.optJSONObject(cflag);
	}

	/** source, device, v, cflag, time_str: the whole home page of that channel, in the reply's top level. */
	static Object home(Req r) throws Exception {
		JSONObject c = channel(r.p("cflag"));
		if (c == null)
			return no("该频道暂无首页内容");
		JSONObject out = ok("", c.get("data"));
		for (String key : c.keySet())
			if (!"data".equals(key))
				out.put(key, c.get(key));
		return out;
	}

	static String today() {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	}

	/** uid, source, cflag, time_str. */
	static Object userInfo(Req r) throws Exception {
		int uid = r.num("uid", -100);
		JSONObject u = Store.user(uid);
		if (u == null)
			return no(uid < 0 ? "请先登录" : "用户不存在");
		return ok("", new JSONObject().put("avator", u.optString("avatar")).put("nickname", u.optString("nickname"))
				.put("credits", String.valueOf(u.optInt("credits"))).put("issign", today().equals(u.optString("signdate")) ? "1" : "0"));
	}

	/** username, source, cflag, time_str: refused once the user has checked in today. */
	static Object signIn(Req r) throws Exception {
		JSONObject u = Store.userByName(r.p("username"));
		if (u == null)
			return no("请先登录");
		if (today().equals(u.optString("signdate")))
			return no("今天已经签到过了，明天再来吧");
		u.put("signdate", today());
		int total = Store.credit(u, SIGN_CREDITS, "每日签到");
		return ok("签到成功", new JSONObject().put("total_credits", String.valueOf(total)).put("add_credits", String.valueOf(SIGN_CREDITS)));
	}

	/** source, cflag, time_str: the services offered on that channel. */
	static Object services(Req r) throws Exception {
		if (channel(r.p("cflag")) == null)
			return no("该频道暂无便民服务");
		return ok("", Store.array("services.json"));
	}
}
