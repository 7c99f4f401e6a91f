/*
 * Stand-in for the app's servers (the stat collector and the app's API): a small loopback HTTP
 * server on the JDK's com.sun.net.httpserver. Each route class registers its paths; every answer is
 * computed from the request and the records or data files that the routes keep.
 */
package com.weldedex.stub.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

public final class StubServer {

	/** Answers one request. */
	public interface Route {
		Response handle(Request request) throws Exception;
	}

	public static final class Request {
		/** The path without its leading "/", for example "stat/send". */
		public final String path;
		/** Query parameters, decoded; a repeated name keeps its last value. */
		public final Map<String, String> params;

		Request(String path, Map<String, String> params) {
			this.path = path;
			this.params = params;
		}

		public String param(String name) {
			return params.get(name);
		}
	}

	public static final class Response {
		public final int status;
		public final String contentType;
		public final byte[] body;

		public Response(int status, String contentType, byte[] body) {
			this.status = status;
			this.contentType = contentType;
			this.body = body;
		}

		public Response(int status, String contentType, String body) {
			this(status, contentType, body == null ? null : body.getBytes(StandardCharsets.UTF_8));
		}

		public static Response json(int status, String body) {
			return new Response(status, "application/json; charset=utf-8", body);
		}

		public static Response text(int status, String body) {
			return new Response(status, "text/plain; charset=utf-8", body);
		}
	}

	// Robolectric may load this class once per sandbox; the key lets a new copy stop the old one,
	// whose routes belong to the other class loader.
	private static final String STOP_KEY = "com.weldedex.stub.server.stop";
	private static StubServer started;

	private final HttpServer server;
	private final Map<String, Route> routes = new ConcurrentHashMap<String, Route>();

	private StubServer(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", this::serve);
		server.setExecutor(Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "stub-server");
			t.setDaemon(true);
			return t;
		}));
	}

	/**
	 * Starts the server once per process on the port of baseUrl (on this machine) and returns it.
	 */
	public static synchronized StubServer start(String baseUrl) {
		if (started != null)
			return started;
		Object old = System.getProperties().get(STOP_KEY);
		if (old instanceof Runnable)
			((Runnable) old).run();
		try {
			int port = URI.create(baseUrl).getPort();
			StubServer stubServer = new StubServer(port < 0 ? 80 : port);
			StatRoutes.register(stubServer);
			ShopRoutes.register(stubServer, baseUrl);
			NoticeRoutes.register(stubServer);
			stubServer.server.start();
			System.getProperties().put(STOP_KEY, (Runnable) () -> stubServer.server.stop(0));
			started = stubServer;
			return stubServer;
		} catch (IOException e) {
			throw new IllegalStateException("stand-in server could not start on " + baseUrl, e);
		}
	}

	/**
	 * Adds a handler for a path (leading "/" optional). A path ending in "/*" takes every path
	 * under it.
	 */
	public void route(String path, Route route) {
		routes.put(strip(path), route);
	}

	private static String strip(String path) {
		return path.startsWith("/") ? path.substring(1) : path;
	}

	private Route find(String path) {
		Route route = routes.get(path);
		for (int cut = path.lastIndexOf('/'); route == null && cut >= 0; cut = path.lastIndexOf('/', cut - 1))
			route = routes.get(path.substring(0, cut) + "/*");
		return route;
	}

	private void serve(HttpExchange exchange) throws IOException {
		Response response;
		try {
			String path = strip(exchange.getRequestURI().getPath());
			Map<String, String> params = new LinkedHashMap<String, String>();
			parse(exchange.getRequestURI().getRawQuery(), params);
			Route route = find(path);
			response = route == null ? Response.text(404, "no route for " + path)
					: route.handle(new Request(path, Collections.unmodifiableMap(params)));
		} catch (Exception e) {
			response = Response.text(500, String.valueOf(e));
		}
		byte[] bytes = response.body == null ? new byte[0] : response.body;
		exchange.getResponseHeaders().set("Content-Type", response.contentType);
		exchange.sendResponseHeaders(response.status, bytes.length == 0 ? -1 : bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	/** Splits a raw query into decoded name/value pairs. */
	private static void parse(String raw, Map<String, String> into) {
		if (raw == null)
			return;
		for (String pair : raw.split("&")) {
			if (pair.isEmpty())
				continue;
			int eq = pair.indexOf('=');
			String name = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			into.put(decode(name), decode(value));
		}
	}

	private static String decode(String encoded) {
		try {
			return URLDecoder.decode(encoded, "UTF-8");
		} catch (Exception e) {
			return encoded;
		}
	}
}
