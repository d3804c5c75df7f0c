package server;

import static server.Api.no;
import static server.Api.ok;

import com.belvenix.crypto.Encryptor;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.json.JSONObject;

/**
 * Stand-in for the app's backend (see Server): the credits for sharing a shop purchase to WeChat,
 * plugin.php?id=cutv_shake:api_get_sharecredits_post (username, op_token encrypted with the key "ENCRYPTION_KEY",
 * tid). The token is the one the purchase handed out (Store.opTokens); it gives SHARE_CREDITS credits once, to the
 * buyer, for that item. Data: share_tokens.json {op_token: {uid, tid, used}}, the tokens of purchases made before the
 * server started, not yet shared.
 */
final class ShareApi {

	static final int SHARE_CREDITS = 10;
	static boolean seeded;

	static Object credits(Req r) throws Exception {
		if (!seeded) {
			JSONObject seed = new JSONObject(new String(Files.readAllBytes(Store.dir.resolve("share_tokens.json")), StandardCharsets.UTF_8));
			for (String token : seed.keySet())
				Store.opTokens.putIfAbsent(token, seed.getJSONObject(token));
			seeded = true;
		}
		JSONObject u = Store.userByName(r.p("username"));
		if (u == null)
			return no("请先登录");
		String sent = r.p("op_token");
		if (sent.isEmpty() || "null".equals(sent))
			return no("本次分享没有可领取的积分");
		JSONObject token;
		try {
			token = Store.opTokens.get(new Encryptor("ENCRYPTION_KEY").decrypt(sent));
		} catch (Exception e) {
			token = null;
		}
		if (token == null || token.optInt("uid") != u.getInt("uid") || !token.optString("tid").equals(r.p("tid")))
			return no("分享凭证无效");
		if (token.optBoolean("used"))
			return no("该分享已领取过积分");
		token.put("used", true);
		Store.credit(u, SHARE_CREDITS, "分享商品" + r.p("tid"));
		return ok("分享成功，获得" + SHARE_CREDITS + "积分", null);
	}
}
