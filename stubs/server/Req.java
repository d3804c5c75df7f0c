package server;

import com.belvenix.crypto.Encryptor;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the app's backend (see Server): one parsed request. The app posts multipart/form-data (httpmime):
 * text parts (the encrypted "q", plain "imei"/"content") and file parts; q holds a plain "k=v&k=v" string.
 */
final class Req {

	/** Every key string the app encrypts "q" with (endpoints.md §3). */
	static final String[] KEYS = { "YOUR_ENCRYPTION_KEY", "ENCRYPTION_KEY_PLACEHOLDER", "QUERY_CIPHER_KEY", "YOUR_APP_KEY",
			"<ENCRYPTION_KEY>", "ENCRYPTION_KEY" };

	/** An uploaded file part. */
	static final class Upload {
		String fileName;
		byte[] bytes;
	}

	String method, path, host;
	final Map<String, String> query = new HashMap<>();     // the URL's query string, URL-decoded
	final Map<String, String> parts = new HashMap<>();     // plain text parts (q as sent, imei, content, ...)
	final Map<String, Upload> files = new LinkedHashMap<>(); // file parts by part name (pic, pic0, video, ...)
	final Map<String, String> params = new LinkedHashMap<>(); // the decrypted q, split into pairs
	String key;                                             // the key that opened q (null: no q, or none fits)

	/** A parameter of the decrypted q, or "" when absent. */
	String p(String name) {
		String v = params.get(name);
		return v == null ? "" : v;
	}

	/** An int parameter of q, or def when absent or not a number. */
	int num(String name, int def) {
		try {
			return Integer.parseInt(p(name).trim());
		} catch (NumberFormatException e) {
			return def;
		}
	}

	/** A q parameter the app URL-encodes (fuid, keyword, the reply fields): decoded. */
	String decoded(String name) throws Exception {
		return URLDecoder.decode(p(name), "UTF-8");
	}

	/** A plain text part, or "" when absent. */
	String part(String name) {
		String v = parts.get(name);
		return v == null ? "" : v;
	}

	static Req read(HttpExchange ex) throws Exception {
		Req r = new Req();
		r.method = ex.getRequestMethod();
		r.path = ex.getRequestURI().getRawPath();
		String host = ex.getRequestHeaders().getFirst("Host");
		r.host = host == null ? "" : host.replaceFirst(":\\d+$", "").toLowerCase();
		String rawQuery = ex.getRequestURI().getRawQuery();
		if (rawQuery != null)
			for (String pair : rawQuery.split("&")) {
				int eq = pair.indexOf('=');
				if (pair.isEmpty())
					continue;
				r.query.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
						eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		byte[] body = readAll(ex.getRequestBody());
		String type = ex.getRequestHeaders().getFirst("Content-Type");
		if (type != null && type.toLowerCase().startsWith("multipart/")) {
			Matcher m = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(type);
			if (m.find())
				r.multipart(body, m.group(1));
		} else if (type != null && type.toLowerCase().startsWith("application/x-www-form-urlencoded")) {
			for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0)
					r.parts.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		if (r.parts.containsKey("q"))
			r.openQ(r.parts.get("q"));
		return r;
	}

	/** Decrypts q with the first key that gives clean UTF-8 text, then splits it (endpoints.md §1.3). */
	void openQ(String q) {
		for (String k : KEYS) {
			try {
				String plain = new Encryptor(k).decrypt(q.trim());
				if (plain.indexOf('\uFFFD') >= 0)
					continue;
				key = k;
				for (String pair : plain.split("&")) {
					int eq = pair.indexOf('=');
					if (eq > 0)
						params.put(pair.substring(0, eq), pair.substring(eq + 1));
					else if (eq < 0 && pair.startsWith("cflag") && !params.containsKey("cflag"))
						params.put("cflag", pair.substring(5)); // "&cflag" + value, sent with no "="
					else if (eq < 0 && !pair.isEmpty())
						params.put(pair, "");
				}
				return;
			} catch (Exception e) {
				// not this key
			}
		}
	}

	private void multipart(byte[] body, String boundary) {
		byte[] next = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
		int pos = indexOf(body, Arrays.copyOfRange(next, 2, next.length), 0);
		while (pos >= 0) {
			int start = pos + next.length - 2;
			if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-')
				break; // closing delimiter
			start = indexOf(body, new byte[] { '\r', '\n' }, start) + 2;
			int end = indexOf(body, next, start);
			int head = indexOf(body, new byte[] { '\r', '\n', '\r', '\n' }, start);
			if (start < 2 || end < 0 || head < 0 || head > end)
				break;
			String headers = new String(body, start, head - start, StandardCharsets.UTF_8);
			byte[] content = Arrays.copyOfRange(body, head + 4, end);
			String name = match(headers, "(?i)[;\\s]name=\"([^\"]*)\"");
			String fileName = match(headers, "(?i)filename=\"([^\"]*)\"");
			if (name != null) {
				if (fileName != null) {
					Upload u = new Upload();
					u.fileName = fileName;
					u.bytes = content;
					files.put(name, u);
				} else {
					String cs = match(headers, "(?i)charset=([^;\\s]+)");
					parts.put(name, new String(content, cs != null && Charset.isSupported(cs) ? Charset.forName(cs) : StandardCharsets.UTF_8));
				}
			}
			pos = end + 2;
		}
	}

	private static String match(String s, String regex) {
		Matcher m = Pattern.compile(regex).matcher(s);
		return m.find() ? m.group(1) : null;
	}

	private static int indexOf(byte[] a, byte[] b, int from) {
		outer: for (int i = Math.max(0, from); i <= a.length - b.length; i++) {
			for (int j = 0; j < b.length; j++)
				if (a[i + j] != b[j])
					continue outer;
			return i;
		}
		return -1;
	}

	static byte[] readAll(InputStream in) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[16384];
		for (int n; (n = in.read(buf)) > 0;)
			out.write(buf, 0, n);
		return out.toByteArray();
	}
}
