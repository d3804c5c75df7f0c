package server;

import static server.Api.no;
import static server.Api.ok;

import org.json.JSONObject;

/**
 * Stand-in for the app's backend (see Server): the user's own profile, plugin.php?id=...:api_get_userprofile
 * (action=get / action=update) and the avatar upload, plugin.php?id=...:api_get_avatar_upload (file part "pic").
 */
final class ProfileApi {

	/** The profile fields the update sends and the get returns (sex is an int, 0 unknown, 1 男, 2 女). */
	static final String[] FIELDS = { "nickname", "realname", "place", "birthday", "height", "weight", "blood_type", "interest", "oneword" };

	/** uid, action=get: the profile; action=update: nickname, sex, place, birthday, oneword, interest, realname, height, blood_type, weight. */
	static Object profile(Req r) throws Exception {
		JSONObject u = Store.user(r.num("uid", -100));
		if (u == null)
			return no(r.num("uid", -100) < 0 ? "请先登录" : "用户不存在");
		if ("get".equals(r.p("action"))) {
			JSONObject data = new JSONObject().put("sex", u.optInt("sex"));
			for (String f : FIELDS)
				data.put(f, u.optString(f));
			return ok("", data);
		}
		if (!"update".equals(r.p("action")))
			return no("参数错误");
		int sex = r.num("sex", -1);
		if (sex < 0 || sex > 2)
			return no("性别参数错误");
		if (r.p("nickname").trim().length() > 20)
			return no("昵称不能超过20个字");
		u.put("sex", sex);
		for (String f : FIELDS)
			if (r.params.containsKey(f) && !("nickname".equals(f) && r.p(f).trim().isEmpty())) // an empty nickname keeps the old one
				u.put(f, "nickname".equals(f) ? r.p(f).trim() : r.p(f));
		return ok("资料保存成功", null);
	}

	/** uid and the image file "pic": stored and served back at the returned data.avatar URL. */
	static Object avatar(Req r) throws Exception {
		JSONObject u = Store.user(r.num("uid", -100));
		if (u == null)
			return no(r.num("uid", -100) < 0 ? "请先登录" : "用户不存在");
		Req.Upload pic = r.files.get("pic");
		if (pic == null || pic.bytes.length == 0)
			return no("请选择头像图片");
		String ext = Server.imageType(pic.bytes);
		if (ext == null)
			return no("头像图片格式不正确");
		String path = "/data/attachment/avatar/" + u.getInt("uid") + "_" + System.currentTimeMillis() + "." + ("jpeg".equals(ext) ? "jpg" : ext);
		Store.uploads.put(path, pic.bytes);
		String url = "http://" + (r.host.isEmpty() ? "shake.example" : r.host) + path;
		u.put("avatar", url);
		return ok("头像上传成功", new JSONObject().put("avatar", url));
	}
}
