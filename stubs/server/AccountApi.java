package server;

import static server.Api.no;
import static server.Api.ok;

import com.belvenix.crypto.Encryptor;

import org.json.JSONObject;

/**
 * Stand-in for the app's backend (see Server): accounts, /uc_yaoyiyao/synchronous.php?action=... Captchas, SMS codes
 * and the steps of registration and password recovery are kept per device (IMEI), as the app links its steps only by it.
 */
final class AccountApi {

	static final long CODE_TTL = 10 * 60 * 1000L;     // captcha and SMS code
	static final long STEP_TTL = 30 * 60 * 1000L;     // a verified code stays good for the next step this long
	static final int TRIES = 5;                        // wrong SMS codes before the code is dropped
	/** The key the callers decrypt replies with: shake.example's callers use another one than api.example's. */
	static final String REPLY_KEY = "ENCRYPTION_KEY_PLACEHOLDER";
	static final String SHAKE_KEY = "YOUR_ENCRYPTION_KEY";

	/** verify_code: plain part imei; a new 4-digit captcha for that device, encrypted. */
	static Object captcha(Req r) throws Exception {
		String imei = r.part("imei").trim();
		if (imei.isEmpty())
			return no("获取手机IMEI号异常！");
		String code = Store.digits(4);
		Store.progress.put("captcha:" + imei, new JSONObject().put("code", code).put("at", now()));
		return ok("获取验证码成功", new Encryptor("shake.example".equals(r.host) ? SHAKE_KEY : REPLY_KEY).encrypt(code));
	}

	/** smscode, smscode_v4: imei, mobile, vcode (the captcha) → texts a registration code to a new mobile. */
	static Object smsCode(Req r) throws Exception {
		String imei = r.p("imei"), mobile = r.p("mobile").trim();
		String err = captchaError(imei, r.p("vcode"));
		if (err == null)
			err = mobileError(mobile, false);
		if (err != null)
			return no(err);
		sendCode("v4", imei, mobile, new JSONObject(), "您的注册验证码是%s，10分钟内有效。");
		return ok("短信验证码已发送，请注意查收", null);
	}

	/** register_new: step 1 (username, mobile, password, vcode, invitation_code) texts a code; step 2 (sms_code) makes the account. */
	static Object register(Req r) throws Exception {
		String imei = r.p("imei");
		if ("1".equals(r.p("step"))) {
			String mobile = r.p("mobile").trim();
			String err = captchaError(imei, r.p("vcode"));
			if (err == null)
				err = nameError(r.p("username"));
			if (err == null)
				err = mobileError(mobile, false);
			if (err == null)
				err = passwordError(r.p("password"));
			if (err == null)
				err = inviteError(r.p("invitation_code"));
			if (err != null)
				return no(err);
			sendCode("reg", imei, mobile, new JSONObject().put("username", r.p("username").trim()).put("password", r.p("password"))
					.put("invitation_code", r.p("invitation_code")).put("cflag", r.p("cflag")), "您的注册验证码是%s，10分钟内有效。");
			return ok("短信验证码已发送，请注意查收", null);
		}
		if ("2".equals(r.p("step"))) {
			JSONObject s = Store.progress.get("reg:" + imei);
			String err = smsError("reg:" + imei, r.p("sms_code"));
			if (err == null)
				err = nameError(s.getString("username"));
			if (err == null)
				err = mobileError(s.getString("mobile"), false);
			if (err != null)
				return no(err);
			Store.progress.remove("reg:" + imei);
			create(s.getString("username"), s.getString("password"), s.getString("mobile"), s.optString("invitation_code"), r.p("cflag"));
			return ok("注册成功！", null);
		}
		return no("参数错误");
	}

	/**
	 * register_new_v4 (after smscode/smscode_v4). Step 1 with mobile (one-shot screen): checks smscode and makes the account
	 * with a generated user name and password, returned encrypted in data.userinfo. Step 1 without mobile: checks smscode.
	 * Step 2: sms_code, username, password, invitation_code make the account for the checked mobile.
	 */
	static Object registerV4(Req r) throws Exception {
		String id = "v4:" + r.p("imei");
		JSONObject s = Store.progress.get(id);
		if ("1".equals(r.p("step"))) {
			if (!r.params.containsKey("mobile")) {
				String err = smsError(id, r.p("smscode"));
				if (err != null)
					return no(err);
				s.put("verified", now());
				return ok("验证成功，请设置用户名和密码", null);
			}
			String mobile = r.p("mobile").trim();
			String err = s != null && !mobile.equals(s.getString("mobile")) ? "手机号与验证码不符，请重新获取" : smsError(id, r.p("smscode"));
			if (err == null)
				err = mobileError(mobile, false);
			if (err == null)
				err = inviteError(r.p("invitation_code"));
			if (err != null)
				return no(err);
			Store.progress.remove(id);
			String name;
			do
				name = "yy" + Store.digits(8);
			while (Store.userByName(name) != null);
			String password = Store.letters(8, "abcdefghijkmnpqrstuvwxyz23456789");
			JSONObject u = create(name, password, mobile, r.p("invitation_code"), r.p("cflag"));
			String info = new JSONObject().put("uid", String.valueOf(u.getInt("uid"))).put("username", name).put("password", password).toString();
			Store.sms(mobile, "【摇一摇】注册成功，您的用户名为" + name + "，密码为" + password + "，请牢记。");
			return ok("注册成功，用户名" + name + "，密码" + password + "，请牢记", new JSONObject().put("userinfo", new Encryptor(REPLY_KEY).encrypt(info)));
		}
		if ("2".equals(r.p("step"))) {
			String err = s == null || !s.has("verified") || now() - s.getLong("verified") > STEP_TTL ? "请先验证手机号"
					: !s.getString("code").equals(r.p("sms_code").trim()) ? "短信验证码错误" : null;
			if (err == null)
				err = nameError(r.p("username"));
			if (err == null)
				err = passwordError(r.p("password"));
			if (err == null)
				err = mobileError(s.getString("mobile"), false);
			if (err == null)
				err = inviteError(r.p("invitation_code"));
			if (err != null)
				return no(err);
			Store.progress.remove(id);
			create(r.p("username").trim(), r.p("password"), s.getString("mobile"), r.p("invitation_code"), r.p("cflag"));
			return ok("注册成功！", null);
		}
		return no("参数错误");
	}

	/** verification_new2: username (or the account's mobile) and password. */
	static Object login(Req r) throws Exception {
		String name = r.p("username").trim();
		if (name.isEmpty() || r.p("password").isEmpty())
			return no("请输入用户名和密码");
		JSONObject u = Store.userByName(name);
		if (u == null)
			u = Store.userByMobile(name);
		if (u == null || !u.getString("password").equals(r.p("password")))
			return no("用户名或密码错误");
		return ok("登录成功", new JSONObject().put("uid", u.getInt("uid")).put("username", u.getString("username"))
				.put("mobile", u.optString("mobile")).put("nickname", u.optString("nickname")));
	}

	/** findpwd: step 1 (mobile, username may be "", vcode) texts a code; step 2 (sms_code) checks it; step 3 (password) sets it. */
	static Object findPassword(Req r) throws Exception {
		String id = "pwd:" + r.p("imei");
		JSONObject s = Store.progress.get(id);
		switch (r.p("step")) {
		case "1": {
			String mobile = r.p("mobile").trim();
			String err = captchaError(r.p("imei"), r.p("vcode"));
			if (err == null)
				err = mobileError(mobile, true);
			JSONObject u = Store.userByMobile(mobile);
			if (err == null && !r.p("username").trim().isEmpty() && !u.getString("username").equalsIgnoreCase(r.p("username").trim()))
				err = "用户名与手机号不符";
			if (err != null)
				return no(err);
			sendCode("pwd", r.p("imei"), mobile, new JSONObject().put("uid", u.getInt("uid")), "您正在找回密码，验证码是%s，10分钟内有效。");
			return ok("短信验证码已发送，请注意查收", null);
		}
		case "2": {
			String err = smsError(id, r.p("sms_code"));
			if (err != null)
				return no(err);
			s.put("verified", now());
			return ok("验证成功，请设置新密码", null);
		}
		case "3": {
			String err = s == null || !s.has("verified") || now() - s.getLong("verified") > STEP_TTL ? "请先验证手机号"
					: passwordError(r.p("password"));
			JSONObject u = s == null ? null : Store.user(s.getInt("uid"));
			if (err == null && u == null)
				err = "用户不存在";
			if (err != null)
				return no(err);
			Store.progress.remove(id);
			u.put("password", r.p("password"));
			return ok("密码重置成功，请用新密码登录", null);
		}
		default:
			return no("参数错误");
		}
	}

	/** changepwd: username, oldpwd, newpwd (mobile and imei are sent too). */
	static Object changePassword(Req r) throws Exception {
		JSONObject u = Store.userByName(r.p("username"));
		if (r.p("username").trim().isEmpty() || u == null)
			return no("用户不存在，请重新登录");
		if (!u.getString("password").equals(r.p("oldpwd")))
			return no("原密码错误");
		String err = passwordError(r.p("newpwd"));
		if (err != null)
			return no(err);
		if (r.p("newpwd").equals(r.p("oldpwd")))
			return no("新密码不能与原密码相同");
		u.put("password", r.p("newpwd"));
		return ok("密码修改成功", null);
	}

	/** invitation_code: uid → the user's own code, made on first request. */
	static Object invitationCode(Req r) throws Exception {
		JSONObject u = Store.user(r.num("uid", -100));
		if (u == null)
			return no(r.num("uid", -100) < 0 ? "请先登录" : "用户不存在");
		if (u.optString("invitation_code").isEmpty()) {
			String code;
			do
				code = Store.letters(6, "ABCDEFGHJKLMNPQRSTUVWXYZ23456789");
			while (Store.userByInvitation(code) != null);
			u.put("invitation_code", code);
		}
		return ok("", new JSONObject().put("invitation_code", u.getString("invitation_code")));
	}

	// ---------------------------------------------------------------- checks and codes

	static long now() {
		return System.currentTimeMillis();
	}

	/** Checks the device's captcha; a right one is used up. */
	static String captchaError(String imei, String vcode) throws Exception {
		JSONObject c = Store.progress.get("captcha:" + imei);
		if (c == null || now() - c.getLong("at") > CODE_TTL)
			return "验证码已失效，请刷新验证码";
		if (!c.getString("code").equals(vcode.trim()))
			return "验证码错误";
		return null;
	}

	/** Checks the SMS code of a step; too many wrong tries drop it. */
	static String smsError(String id, String code) throws Exception {
		JSONObject s = Store.progress.get(id);
		if (s == null)
			return "请先获取短信验证码";
		if (now() - s.getLong("at") > CODE_TTL)
			return "短信验证码已过期，请重新获取";
		if (!s.getString("code").equals(code.trim())) {
			s.put("tries", s.optInt("tries") + 1);
			if (s.getInt("tries") >= TRIES) {
				Store.progress.remove(id);
				return "短信验证码错误次数过多，请重新获取";
			}
			return "短信验证码错误";
		}
		return null;
	}

	/** Texts a new 6-digit code and keeps it, with the step's data, as the device's progress; uses up its captcha. */
	static void sendCode(String kind, String imei, String mobile, JSONObject s, String text) throws Exception {
		String code = Store.digits(6);
		Store.progress.put(kind + ":" + imei, s.put("mobile", mobile).put("code", code).put("at", now()));
		Store.progress.remove("captcha:" + imei);
		Store.sms(mobile, "【摇一摇】" + String.format(text, code));
	}

	/** A mobile number must look like one; registered says whether it must already belong to an account or be free. */
	static String mobileError(String mobile, boolean registered) {
		if (!mobile.matches("1\\d{10}"))
			return "请输入正确的手机号";
		if (registered && Store.userByMobile(mobile) == null)
			return "该手机号未注册";
		if (!registered && Store.userByMobile(mobile) != null)
			return "该手机号已注册";
		return null;
	}

	static String nameError(String name) {
		name = name.trim();
		if (name.length() < 3 || name.length() > 15 || !name.matches("[^\\s'\"<>&=%]+"))
			return "用户名为3-15个字符，不能含空格和特殊符号";
		if (name.matches("\\d+"))
			return "用户名不能为纯数字";
		if (Store.userByName(name) != null)
			return "该用户名已被注册";
		return null;
	}

	static String passwordError(String password) {
		if (password.length() < 6 || password.length() > 20)
			return "密码长度为6-20位";
		return null;
	}

	/** An invitation code is optional ("" or "0"); a given one must be some user's. */
	static String inviteError(String code) {
		if (code.trim().isEmpty() || "0".equals(code.trim()) || Store.userByInvitation(code) != null)
			return null;
		return "邀请码不存在";
	}

	static JSONObject create(String name, String password, String mobile, String invitation, String cflag) throws Exception {
		String code = invitation.trim();
		JSONObject inviter = code.isEmpty() || "0".equals(code) ? null : Store.userByInvitation(code);
		JSONObject u = Store.addUser(name, password, mobile).put("cflag", cflag);
		if (inviter != null)
			u.put("inviter", inviter.getInt("uid"));
		return u;
	}
}
