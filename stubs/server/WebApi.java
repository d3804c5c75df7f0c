package server;

import static server.Api.no;
import static server.Api.ok;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in for the app's backend (see Server): the web pages the app's WebView screens open (one plain HTML page per
 * path, from data/pages.json {route, tid?, title, text, images[], links[{text, href}]}; the pictures they name are served by Server's image
 * route), and the update check plugin.php?id=app_shake:api_get_version with the package it offers, from
 * data/version.json {source: {vercode, apk}} (apk: a file in the data directory, fetched at /download.php?file=).
 */
final class WebApi {

	static JSONArray pages;
	static JSONObject versions;

	/** A page by its route (path, or the plugin name of plugin.php?id=) and, for forum threads, its tid. */
	static Object page(Req r) throws Exception {
		if (pages == null)
			pages = Store.array("pages.json");
		String route = Server.route(r), tid = r.query.get("tid");
		for (int i = 0; i < pages.length(); i++) {
			JSONObject p = pages.getJSONObject(i);
			if (p.getString("route").equals(route) && (!p.has("tid") || p.getString("tid").equals(tid)))
				return html(p.getString("title"), p.optString("text"), p.optJSONArray("images"), p.optString("script"), p.optJSONArray("links"));
		}
		return html("页面不存在", "您访问的页面不存在或已被删除。", null, "", null);
	}

	static String html(String title, String text, JSONArray images, String script, JSONArray links) throws Exception {
		StringBuilder s = new StringBuilder("<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\">"
				+ "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\"><title>").append(escape(title))
				.append("</title>");
		if (!script.isEmpty())
			s.append("<script>").append(script).append("</script>");
		s.append("</head>\n<body><h2>").append(escape(title)).append("</h2>\n");
		for (String para : text.split("\n"))
			s.append("<p>").append(escape(para)).append("</p>\n");
		if (images != null)
			for (int i = 0; i < images.length(); i++)
				s.append("<p><img src=\"").append(escape(images.getString(i))).append("\" style=\"max-width:100%\"></p>\n");
		if (links != null)
			for (int i = 0; i < links.length(); i++)
				s.append("<p><a href=\"").append(escape(links.getJSONObject(i).getString("href"))).append("\">")
						.append(escape(links.getJSONObject(i).getString("text"))).append("</a></p>\n");
		return s.append("</body></html>\n").toString();
	}

	static String escape(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	/** source, device, time_str: the newest version code for that app and the URL of its package. */
	static Object version(Req r) throws Exception {
		JSONObject v = versions().optJSONObject(r.p("source"));
		if (v == null)
			return no("未知应用");
		String url = "http://" + (r.host.isEmpty() ? "update.example" : r.host) + "/download.php?file=" + v.getString("apk");
		return ok("", new JSONObject().put("vercode", v.getString("vercode")).put("downurl", url));
	}

	/** file: a package named in version.json, as bytes (sent with its length, so the app can show progress). */
	static Object download(Req r) throws Exception {
		String file = r.query.get("file");
		for (String source : versions().keySet())
			if (versions.getJSONObject(source).getString("apk").equals(file))
				return Files.readAllBytes(Store.dir.resolve(file));
		return no("文件不存在");
	}

	static JSONObject versions() throws Exception {
		if (versions == null)
			versions = new JSONObject(new String(Files.readAllBytes(Store.dir.resolve("version.json")), StandardCharsets.UTF_8));
		return versions;
	}
}
