package server;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in for the app's backend (see Server): the reply envelope every family builds on.
 * Replies are JSON objects in the shape HttpApi.fillObjectFromJson reads: status "ok"/"no", message, data, info.num.
 */
final class Api {

	/** One route: takes the parsed request, returns a JSONObject (sent as JSON), a String (plain text) or byte[] (image). */
	interface Handler {
		Object handle(Req r) throws Exception;
	}

	static JSONObject ok(String message, Object data) throws Exception {
		return new JSONObject().put("status", "ok").put("message", message).put("data", data);
	}

	static JSONObject no(String message) throws Exception {
		return new JSONObject().put("status", "no").put("message", message);
	}

	/** A paged list: page (1-based) from the request's "page" parameter, data = that page's items, info.num = page count. */
	static JSONObject page(JSONArray all, Req r, int size) throws Exception {
		int num = Math.max(1, (all.length() + size - 1) / size);
		int page = Math.max(1, r.num("page", 1));
		JSONArray data = new JSONArray();
		for (int i = (page - 1) * size; i < Math.min(all.length(), page * size); i++)
			data.put(all.get(i));
		return ok("", data).put("info", new JSONObject().put("num", num));
	}

	/** A message for a required parameter that is missing, or null when all are there. */
	static String missing(Req r, String... names) {
		for (String n : names)
			if (r.p(n).isEmpty())
				return "缺少参数 " + n;
		return null;
	}
}
