/*
 * Runs loopback HTTP servers, one over TLS, each on a cached thread pool, which start() opens and
 * stop() closes. The port-5566 handler reads a URL-encoded form, AES-decrypts its "data" field
 * when present, records each request in received, hands out tokens that live tokenLifetime ms, and
 * answers keyed paths with status 400 and UNKNOWN_KEY when the key is unknown or expired.
 */
package standin;

import cn.sharesdk.framework.f;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the servers that the app talks to and that can't be had here: the update host
 * (www.updates.example, its version on port 80 and its package over TLS on 443), the sharing SDK's
 * statistics API (api.sharesdk.cn:5566) and its picture host (img.appgo.cn:8080). It listens on
 * 127.0.0.1; a JVM hosts file points those names here, so no URL in the app changes. The TLS key
 * is the one that the JVM's javax.net.ssl.keyStore names, made by the build.
 */
public final class StandInServer {
	// The key that cn.sharesdk.framework.a.h encrypts the "data" field with, padded to 16 bytes
	private static final byte[] KEY = Arrays.copyOf("YOUR_AES_KEY".getBytes(StandardCharsets.UTF_8), 16);
	// Error code answered for a key that is not an unexpired token of this server
	public static final int UNKNOWN_KEY = 40001;
	private static final List<String> KEYED_PATHS = Arrays.asList("/statiterm/modify", "/app/put", "/app/active",
			"/user/put1_2", "/content/addsharetimes", "/content/put1_2", "/event/log");

	private final int version;
	private final File apk;
	private final f json = new f();
	private final Map<String, Long> tokens = new ConcurrentHashMap<String, Long>();
	private final List<HttpServer> servers = new ArrayList<HttpServer>();

	public long tokenLifetime = 3600 * 1000L;
	// What arrived, a line each: the path, then the fields (decrypted) or the picture's name
	public final List<String> received = Collections.synchronizedList(new ArrayList<String>());
	public final Map<String, byte[]> pictures = new ConcurrentHashMap<String, byte[]>();

	public StandInServer(int version, File apk) {
		this.version = version;
		this.apk = apk;
	}

	public void start() throws IOException {
		listen(80).createContext("/androidnewversion/newversion.php", this::version);
		HttpsServer secure = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
		try {
			secure.setHttpsConfigurator(new HttpsConfigurator(SSLContext.getDefault()));
		} catch (NoSuchAlgorithmException e) {
			throw new IOException(e);
		}
		serve(secure).createContext("/androidnewversion/newmeishusheng.zip", this::apk);
		listen(5566).createContext("/", this::api);
		listen(8080).createContext("/file/sharesdk/contentimg.do", this::upload);
	}

	public void stop() {
		for (HttpServer server : servers) {
			server.stop(0);
		}
		servers.clear();
	}

	private HttpServer listen(int port) throws IOException {
		return serve(HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0));
	}

	private HttpServer serve(HttpServer server) {
		server.setExecutor(Executors.newCachedThreadPool());
		server.start();
		servers.add(server);
		return server;
	}

	private void version(HttpExchange exchange) throws IOException {
		send(exchange, 200, ("{\"version\":" + version + "}").getBytes(StandardCharsets.UTF_8));
	}

	private void apk(HttpExchange exchange) throws IOException {
		if (apk == null || !apk.isFile()) {
			send(exchange, 404, new byte[0]);
		} else {
			send(exchange, 200, Files.readAllBytes(apk.toPath()));
		}
	}

	private void api(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		HashMap<String, String> form = new HashMap<String, String>();
		for (String pair : new String(read(exchange.getRequestBody()), StandardCharsets.UTF_8).split("&")) {
			String[] parts = pair.split("=", 2);
			form.put(URLDecoder.decode(parts[0], "UTF-8"), parts.length > 1 ? URLDecoder.decode(parts[1], "UTF-8") : "");
		}
		HashMap request = form.containsKey("data") ? json.a(decrypt(form.get("data"))) : form;
		received.add(path + " " + json.a(request));
		HashMap<String, Object> answer = new HashMap<String, Object>();
		if ("/device/gettoken1_2_3".equals(path)) {
			String token = UUID.randomUUID().toString();
			long expires = System.currentTimeMillis() + tokenLifetime;
			tokens.put(token, expires);
			answer.put("status", 200);
			answer.put("token", token);
			answer.put("expirestime", expires);
		} else if (!KEYED_PATHS.contains(path)) {
			send(exchange, 404, new byte[0]);
			return;
		} else {
			Long expires = tokens.get(String.valueOf(request.get("key")));
			boolean known = expires != null && System.currentTimeMillis() < expires;
			answer.put("status", known ? 200 : 400);
			if (!known) {
				answer.put("error", UNKNOWN_KEY);
			}
		}
		send(exchange, 200, json.a(answer).getBytes(StandardCharsets.UTF_8));
	}

	// Keeps the file of a multipart upload and answers its url
	private void upload(HttpExchange exchange) throws IOException {
		String type = exchange.getRequestHeaders().getFirst("Content-Type");
		String boundary = "--" + type.substring(type.indexOf("boundary=") + 9);
		byte[] body = read(exchange.getRequestBody());
		// ISO-8859-1 turns each byte into one char, so indexes found in this text are also byte
		// offsets into body for the copy below.
		String text = new String(body, StandardCharsets.ISO_8859_1);
		int nameAt = text.indexOf("filename=\"") + 10;
		String name = UUID.randomUUID() + "-" + text.substring(nameAt, text.indexOf('"', nameAt));
		int start = text.indexOf("\r\n\r\n", nameAt) + 4;
		pictures.put(name, Arrays.copyOfRange(body, start, text.indexOf("\r\n" + boundary, start)));
		received.add(exchange.getRequestURI().getPath() + " " + name);
		HashMap<String, Object> answer = new HashMap<String, Object>();
		answer.put("status", 200);
		answer.put("url", "http://img.appgo.cn:8080/" + name);
		send(exchange, 200, json.a(answer).getBytes(StandardCharsets.UTF_8));
	}

	private static String decrypt(String hex) throws IOException {
		byte[] data = new byte[hex.length() / 2];
		for (int i = 0; i < data.length; i++) {
			data[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
		}
		try {
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY, "AES"));
			return new String(cipher.doFinal(data), StandardCharsets.UTF_8);
		} catch (Exception e) {
			throw new IOException(e);
		}
	}

	private static byte[] read(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int count;
		while ((count = in.read(buffer)) != -1) {
			out.write(buffer, 0, count);
		}
		return out.toByteArray();
	}

	private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
		// An empty body is announced with length -1, which HttpExchange takes as no body at all,
		// since 0 would mean a chunked one.
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}
}
