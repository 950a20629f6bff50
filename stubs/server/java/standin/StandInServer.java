package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.function.Function;

/**
 * Stand-in for the app's own server (http://www.travelnotes.example/index.php/api/..., b2capi/...,
 * admin/ajaxuploader/... and the photo hosts' /photos/...), which can't be had. A small working
 * replacement on the JDK's com.sun.net.httpserver, listening on 127.0.0.1:80; stubs/hosts points
 * the hosts the app names here. All data is kept in memory (see Data); provinces and cities come
 * from /standin/geo.json. The endpoints live by area in Accounts, Notes, Social and Places.
 */
public class StandInServer {

	static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();

	private static HttpServer server;
	private static final Map<String, Function<Req, Object>> ROUTES = new HashMap<>();

	static {
		Accounts.register(ROUTES);
		Notes.register(ROUTES);
		Social.register(ROUTES);
		Places.register(ROUTES);
	}

	/** Starts the server once; later calls do nothing while it runs. */
	public static synchronized void start() {
		if (server != null) {
			return;
		}
		try {
			HttpServer s = HttpServer.create(new InetSocketAddress(System.getProperty("standin.address", "127.0.0.1"), 80), 50);
			s.createContext("/", StandInServer::handle);
			s.setExecutor(Executors.newFixedThreadPool(4, r -> {
				Thread t = new Thread(r, "standin-server");
				t.setDaemon(true);
				return t;
			}));
			s.start();
			server = s;
			System.out.println("[standin] server listening on 127.0.0.1:80");
		} catch (IOException e) {
			throw new IllegalStateException("stand-in server can't listen on 127.0.0.1:80", e);
		}
	}

	public static synchronized void stop() {
		if (server != null) {
			server.stop(0);
			server = null;
		}
	}

	/** The last verification code the text-message gateway sent, or null. */
	public static String lastSms() {
		return Data.lastSms;
	}

	/** Clears all data (users, notes, photos, places, messages, ...). */
	public static void reset() {
		Data.reset();
	}

	// ------------------------------------------------------------------ request handling

	private static void handle(HttpExchange ex) throws IOException {
		int status = 200;
		byte[] body;
		String type = "application/json; charset=utf-8";
		try {
			String path = ex.getRequestURI().getRawPath();
			if (path.startsWith("/photos/")) {
				byte[] img = Data.photoBytes(path.substring("/photos/".length()));
				if (img == null) {
					status = 404;
					body = "not found".getBytes(StandardCharsets.UTF_8);
					type = "text/plain; charset=utf-8";
				} else {
					body = img;
					type = path.endsWith(".jpg") ? "image/jpeg" : "image/png";
				}
			} else if (path.matches("/travelnotes/\\d+")) {
				String page;
				synchronized (Data.LOCK) {
					page = Notes.notePage(num(path.substring("/travelnotes/".length())));
				}
				type = "text/html; charset=utf-8";
				status = page == null ? 404 : 200;
				body = (page == null ? "<html><body>游记不存在</body></html>" : page).getBytes(StandardCharsets.UTF_8);
			} else {
				Req req = parse(ex, path);
				Function<Req, Object> route = req == null ? null : ROUTES.get(req.name);
				if (route == null) {
					status = 404;
					body = "{\"Status\":false,\"Code\":404,\"Message\":\"not found\"}".getBytes(StandardCharsets.UTF_8);
				} else {
					Object answer;
					synchronized (Data.LOCK) {
						answer = route.apply(req);
					}
					if (answer == null) {
						status = 404;
						answer = fail(404, "not found");
					}
					body = (answer instanceof String ? (String) answer : GSON.toJson(answer))
							.getBytes(StandardCharsets.UTF_8);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			status = 500;
			body = ("{\"Status\":false,\"Code\":500,\"Message\":\"" + e + "\"}").replace("\n", " ")
					.getBytes(StandardCharsets.UTF_8);
		}
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(body);
		}
	}

	/** index.php/api/NAME/..., index.php/b2capi/NAME/..., index.php/admin/ajaxuploader/NAME/... */
	private static Req parse(HttpExchange ex, String rawPath) throws IOException {
		String p = rawPath;
		String name;
		if (p.startsWith("/index.php/api/")) {
			p = p.substring("/index.php/api/".length());
			name = "";
		} else if (p.startsWith("/index.php/b2capi/")) {
			p = p.substring("/index.php/b2capi/".length());
			name = "b2capi/";
		} else if (p.startsWith("/index.php/admin/ajaxuploader/")) {
			p = p.substring("/index.php/admin/ajaxuploader/".length());
			name = "admin/ajaxuploader/";
		} else {
			return null;
		}
		Req r = new Req();
		String[] parts = p.split("/", -1);
		r.name = name + parts[0];
		for (int i = 1; i < parts.length; i++) {
			r.seg.add(decode(parts[i]));
		}
		String rawQuery = ex.getRequestURI().getRawQuery();
		if (rawQuery != null) {
			for (String kv : rawQuery.split("&")) {
				int eq = kv.indexOf('=');
				if (eq > 0) {
					r.q.put(decode(kv.substring(0, eq)).trim(), decode(kv.substring(eq + 1)));
				}
			}
		}
		if ("POST".equalsIgnoreCase(ex.getRequestMethod())) {
			byte[] data = readAll(ex.getRequestBody());
			String ct = ex.getRequestHeaders().getFirst("Content-Type");
			if (ct != null && ct.toLowerCase().startsWith("multipart/")) {
				parseMultipart(r, data, ct);
			} else if (data.length > 0) {
				// Http.post writes the form body unencoded: name=value&name=value
				for (String kv : new String(data, StandardCharsets.UTF_8).split("&")) {
					int eq = kv.indexOf('=');
					if (eq > 0) {
						r.q.put(kv.substring(0, eq).trim(), kv.substring(eq + 1));
					}
				}
			}
		}
		return r;
	}

	private static String decode(String s) {
		try {
			return URLDecoder.decode(s, "UTF-8");
		} catch (Exception e) {
			return s;
		}
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		int n;
		while ((n = in.read(buf)) != -1) {
			out.write(buf, 0, n);
		}
		return out.toByteArray();
	}

	private static void parseMultipart(Req r, byte[] data, String contentType) {
		String boundary = null;
		for (String part : contentType.split(";")) {
			part = part.trim();
			if (part.toLowerCase().startsWith("boundary=")) {
				boundary = part.substring(9).replace("\"", "");
			}
		}
		if (boundary == null) {
			return;
		}
		byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
		int pos = indexOf(data, delim, 0);
		while (pos >= 0) {
			int start = pos + delim.length;
			if (start + 1 < data.length && data[start] == '-' && data[start + 1] == '-') {
				break;
			}
			start += 2; // CRLF
			int next = indexOf(data, delim, start);
			if (next < 0) {
				break;
			}
			int headerEnd = indexOf(data, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
			if (headerEnd < 0 || headerEnd > next) {
				break;
			}
			String headers = new String(data, start, headerEnd - start, StandardCharsets.UTF_8);
			int bodyStart = headerEnd + 4;
			int bodyEnd = next - 2; // CRLF before the delimiter
			byte[] body = new byte[Math.max(0, bodyEnd - bodyStart)];
			System.arraycopy(data, bodyStart, body, 0, body.length);
			String fieldName = attr(headers, "name");
			String fileName = attr(headers, "filename");
			if (fieldName != null) {
				if (fileName != null) {
					r.files.put(fieldName, body);
				} else {
					r.q.put(fieldName.trim(), new String(body, StandardCharsets.UTF_8));
				}
			}
			pos = next;
		}
	}

	private static String attr(String headers, String key) {
		java.util.regex.Matcher m = java.util.regex.Pattern.compile("[;\\s]" + key + "=\"([^\"]*)\"")
				.matcher(headers);
		return m.find() ? m.group(1) : null;
	}

	private static int indexOf(byte[] data, byte[] pat, int from) {
		outer:
		for (int i = Math.max(0, from); i <= data.length - pat.length; i++) {
			for (int j = 0; j < pat.length; j++) {
				if (data[i + j] != pat[j]) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}

	// ------------------------------------------------------------------ answers

	/** One request: the endpoint name, its path segments (initGetUrl_new), its named parameters
	 *  (query, form or multipart text) and its uploaded files. */
	static class Req {
		String name;
		final List<String> seg = new ArrayList<>();
		final Map<String, String> q = new HashMap<>();
		final Map<String, byte[]> files = new LinkedHashMap<>();

		/** Path segment i; initGetUrl_new sends a blank value as "0". */
		String s(int i) {
			return i < seg.size() ? seg.get(i).trim() : "0";
		}

		/** Path segment i as a number (0 when blank or not a number). */
		long n(int i) {
			return num(s(i));
		}

		/** Named parameter; encodeUrl sends a blank value as "null". */
		String p(String key) {
			String v = q.get(key);
			if (v == null || v.trim().isEmpty() || "null".equals(v.trim())) {
				return "";
			}
			return v.trim();
		}

		long pn(String key) {
			return num(p(key));
		}
	}

	static long num(String s) {
		try {
			return Long.parseLong(s.trim());
		} catch (Exception e) {
			return 0;
		}
	}

	static Map<String, Object> obj(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<>();
		for (int i = 0; i + 1 < kv.length; i += 2) {
			m.put((String) kv[i], kv[i + 1]);
		}
		return m;
	}

	static Map<String, Object> ok(String message) {
		return obj("Status", true, "Code", 200, "Message", message);
	}

	static Map<String, Object> ok() {
		return ok("操作成功");
	}

	static Map<String, Object> fail(int code, String message) {
		return obj("Status", false, "Code", code, "Message", message);
	}

	/** Page of a list: page counts from 0 (the app's first page) or 1, size 0 means all. */
	static <T> List<T> page(List<T> all, long page, long size) {
		if (size <= 0) {
			return all;
		}
		int from = (int) (Math.max(0, page) * size);
		if (from >= all.size()) {
			return new ArrayList<>();
		}
		return new ArrayList<>(all.subList(from, (int) Math.min(all.size(), from + size)));
	}
}
