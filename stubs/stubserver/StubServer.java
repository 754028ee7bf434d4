/*
 * Stand-in for the platform's servers (login, pay, store, gift, analytics and the probe server):
 * one JDK HTTP server on 127.0.0.1, port 443 (TLS, stubs/server.p12), 80 and 8080. The code's URLs stay
 * as written; stubs/hosts sends their host names here. Each area registers its paths with on();
 * state lives in JDK maps kept in the system properties, so every Robolectric sandbox sees the same.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StubServer {

	/** One request as the handlers see it. */
	public static class Req {
		public String host, path, method, body;
		public Map<String, String> params = new LinkedHashMap<>();

		public String get(String name) {
			String v = params.get(name);
			return v == null ? "" : v;
		}
	}

	public interface Route {
		String answer(Req r) throws Exception;
	}

	private static final Map<String, Route> routes = new ConcurrentHashMap<>();

	/** The state every sandbox shares: named JDK maps and lists in the system properties. */
	@SuppressWarnings("unchecked")
	public static <T> T shared(String name, java.util.function.Supplier<T> make) {
		return (T) System.getProperties().computeIfAbsent("stubserver." + name, k -> make.get());
	}

	/** Requests served so far, one line each: "host path params". */
	public static List<String> log() {
		return shared("log", () -> java.util.Collections.synchronizedList(new ArrayList<String>()));
	}

	/** Requests being answered now. */
	public static AtomicInteger busy() {
		return shared("busy", AtomicInteger::new);
	}

	/**
	 * Registers an answer for a path. The key is the end of the path, optionally followed by
	 * "?method=x" for the paths that pick their work by the method parameter.
	 */
	public static void on(String key, Route route) {
		routes.put(key, route);
	}

	public static synchronized void start() {
		if (System.getProperty("stubserver.started") != null) {
			return;
		}
		try {
			Areas.register();
			HttpsServer tls = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 50);
			tls.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
			serve(tls);
			serve(HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 50));
			serve(HttpServer.create(new InetSocketAddress("127.0.0.1", 8080), 50));
			System.setProperty("stubserver.started", "yes");
		} catch (Exception e) {
			throw new IllegalStateException("the server stand-in did not start", e);
		}
	}

	private static SSLContext sslContext() throws Exception {
		char[] pass = "changeit".toCharArray();
		KeyStore ks = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore", "stubs/server.p12"))) {
			ks.load(in, pass);
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(ks, pass);
		SSLContext ctx = SSLContext.getInstance("TLS");
		ctx.init(kmf.getKeyManagers(), null, null);
		return ctx;
	}

	private static void serve(HttpServer server) {
		server.createContext("/", StubServer::handle);
		server.setExecutor(Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "stubserver");
			t.setDaemon(true);
			return t;
		}));
		server.start();
	}

	private static void handle(HttpExchange ex) {
		busy().incrementAndGet();
		try {
			Req r = new Req();
			r.host = String.valueOf(ex.getRequestHeaders().getFirst("Host"));
			r.path = ex.getRequestURI().getPath();
			r.method = ex.getRequestMethod();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			ex.getRequestBody().transferTo(body);
			r.body = body.toString(StandardCharsets.UTF_8);
			parse(ex.getRequestURI().getRawQuery(), r.params);
			String type = ex.getRequestHeaders().getFirst("Content-Type");
			if (type == null || !type.contains("json")) {
				parse(r.body, r.params);
			}
			log().add(r.host + " " + r.path + " " + r.params);
			Route route = find(r);
			int status = 200;
			String answer;
			if (route == null) {
				status = 404;
				answer = "no such path: " + r.path;
			} else {
				answer = route.answer(r);
			}
			byte[] out = answer.getBytes(StandardCharsets.UTF_8);
			ex.getResponseHeaders().set("Content-Type", "text/html;charset=UTF-8");
			ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
			ex.getResponseBody().write(out);
		} catch (Exception e) {
			e.printStackTrace();
			try {
				ex.sendResponseHeaders(500, -1);
			} catch (Exception ignored) {
			}
		} finally {
			ex.close();
			busy().decrementAndGet();
		}
	}

	private static Route find(Req r) {
		Route best = null;
		int bestLength = -1;
		String withMethod = r.path + "?method=" + r.get("method");
		for (Map.Entry<String, Route> e : routes.entrySet()) {
			String key = e.getKey();
			boolean hit = key.contains("?") ? withMethod.endsWith(key) : r.path.endsWith(key);
			if (hit && key.length() > bestLength) {
				best = e.getValue();
				bestLength = key.length();
			}
		}
		return best;
	}

	static void parse(String query, Map<String, String> into) {
		if (query == null || query.isEmpty()) {
			return;
		}
		for (String pair : query.split("&")) {
			if (pair.isEmpty()) {
				continue;
			}
			int eq = pair.indexOf('=');
			String k = eq < 0 ? pair : pair.substring(0, eq);
			String v = eq < 0 ? "" : pair.substring(eq + 1);
			try {
				into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
			} catch (Exception e) {
				into.put(k, v);
			}
		}
	}
}
