package server;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in for the app's backend (see Server): the in-memory state, seeded from the plain JSON files in the data
 * directory (users.json, channels.json, ...). Nothing is written back: a restart starts from the seed again.
 * Handlers run one at a time (Server holds a lock), so nothing here needs its own locking.
 */
final class Store {

	static Path dir;
	static final SecureRandom random = new SecureRandom();
	static final List<JSONObject> users = new ArrayList<>();
	/** Per-device progress and one-time codes, keyed "kind:imei" (captcha, reg, v4, pwd). */
	static final Map<String, JSONObject> progress = new HashMap<>();
	/** What the real server would have texted: "mobile\ttext" lines, served at GET /stub/sms. */
	static final List<String> outbox = new ArrayList<>();
	/** Uploaded files by the URL path they are served at. */
	static final Map<String, byte[]> uploads = new HashMap<>();
	static byte[] placeholder;
	/** Every change of a user's credits (points), newest last: {uid, credits (+/-), reason, time (unix s)}. */
	static final List<JSONObject> creditLog = new ArrayList<>();
	/** Share tokens a shop purchase hands out ("op_token"), redeemable once for share credits: {uid, tid, used}. */
	static final Map<String, JSONObject> opTokens = new HashMap<>();

	static void load(Path dataDir) throws Exception {
		dir = dataDir;
		placeholder = Files.readAllBytes(dir.resolve("placeholder.png"));
		JSONArray seed = array("users.json");
		for (int i = 0; i < seed.length(); i++)
			users.add(seed.getJSONObject(i));
	}

	/** A data file holding a JSON array. */
	static JSONArray array(String file) throws Exception {
		return new JSONArray(new String(Files.readAllBytes(dir.resolve(file)), StandardCharsets.UTF_8));
	}

	static JSONObject user(int uid) {
		for (JSONObject u : users)
			if (u.optInt("uid") == uid)
				return u;
		return null;
	}

	static JSONObject userByName(String name) {
		for (JSONObject u : users)
			if (u.optString("username").equalsIgnoreCase(name.trim()))
				return u;
		return null;
	}

	static JSONObject userByMobile(String mobile) {
		for (JSONObject u : users)
			if (!mobile.isEmpty() && u.optString("mobile").equals(mobile.trim()))
				return u;
		return null;
	}

	static JSONObject userByInvitation(String code) {
		for (JSONObject u : users)
			if (u.optString("invitation_code").equalsIgnoreCase(code.trim()))
				return u;
		return null;
	}

	/** A new account with an empty profile; uid is one past the highest. */
	static JSONObject addUser(String username, String password, String mobile) throws Exception {
		int uid = 0;
		for (JSONObject u : users)
			uid = Math.max(uid, u.optInt("uid"));
		JSONObject u = new JSONObject().put("uid", uid + 1).put("username", username).put("password", password)
				.put("mobile", mobile).put("nickname", username).put("avatar", "").put("invitation_code", "")
				.put("credits", 0).put("regdate", System.currentTimeMillis() / 1000);
		users.add(u);
		return u;
	}

	/** Adds delta (negative: spends) to the user's credits and logs it in creditLog; returns the new total. */
	static int credit(JSONObject user, int delta, String reason) throws Exception {
		int total = user.optInt("credits") + delta;
		user.put("credits", total);
		creditLog.add(new JSONObject().put("uid", user.optInt("uid")).put("credits", delta).put("reason", reason)
				.put("time", System.currentTimeMillis() / 1000));
		return total;
	}

	static String digits(int n) {
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < n; i++)
			s.append(random.nextInt(10));
		return s.toString();
	}

	static String letters(int n, String alphabet) {
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < n; i++)
			s.append(alphabet.charAt(random.nextInt(alphabet.length())));
		return s.toString();
	}

	/** Texts a phone: the message goes to the outbox the phone stand-in reads. */
	static void sms(String mobile, String text) {
		outbox.add(mobile + "\t" + text.replaceAll("[\t\r\n]", " "));
	}
}
