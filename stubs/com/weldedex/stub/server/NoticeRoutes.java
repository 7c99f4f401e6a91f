/*
 * Stand-in for the app server's notification list (ApiService.snsNotificationList). The
 * notifications are kept in a JSON data file (stubs/data/notifications.json unless set), read
 * again on each request; the answer is computed from the request's parameters.
 */
package com.weldedex.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public final class NoticeRoutes {
	public static final String LIST = "sns/snsNotificationList";
	static final int PAGE_SIZE = 20;

	private static volatile File dataFile = new File("stubs/data/notifications.json");

	private NoticeRoutes() {
	}

	static void register(StubServer server) {
		server.route(LIST, NoticeRoutes::list);
	}

	/** The file the notifications are read from from now on. */
	public static void setDataFile(File file) {
		dataFile = file;
	}

	/**
	 * Newest first (by notiId), at most PAGE_SIZE; lastNotiId above 0 asks for the page below that
	 * id; admin notices only with adminNoti=Y. A request without the user key (ndruk) needs
	 * sign-in.
	 */
	private static StubServer.Response list(StubServer.Request request) {
		if (request.param("ndruk") == null || request.param("ndruk").isEmpty())
			return error(401, "LOGIN_REQUIRED", "sign in first");
		JsonArray all;
		try (Reader in = new InputStreamReader(Files.newInputStream(dataFile.toPath()), StandardCharsets.UTF_8)) {
			all = new JsonParser().parse(in).getAsJsonArray();
		} catch (Exception e) {
			return error(500, "SERVER_ERROR", "notifications unavailable: " + e);
		}
		long lastNotiId = parseLong(request.param("lastNotiId"));
		boolean admin = "Y".equals(request.param("adminNoti"));
		List<JsonObject> kept = new ArrayList<JsonObject>();
		for (JsonElement e : all) {
			JsonObject notice = e.getAsJsonObject();
			long id = notice.get("notiId").getAsLong();
			boolean isAdmin = notice.has("admin") && notice.get("admin").getAsBoolean();
			if ((lastNotiId <= 0 || id < lastNotiId) && (admin || !isAdmin))
				kept.add(notice);
		}
		kept.sort((a, b) -> Long.compare(b.get("notiId").getAsLong(), a.get("notiId").getAsLong()));
		JsonArray page = new JsonArray();
		for (int i = 0; i < kept.size() && i < PAGE_SIZE; i++)
			page.add(kept.get(i));
		JsonObject answer = new JsonObject();
		answer.addProperty("code", "OK");
		answer.add("cymeraNotificationDatas", page);
		return StubServer.Response.json(200, answer.toString());
	}

	private static StubServer.Response error(int status, String code, String message) {
		JsonObject answer = new JsonObject();
		answer.addProperty("code", code);
		answer.addProperty("message", message);
		return StubServer.Response.json(status, answer.toString());
	}

	private static long parseLong(String text) {
		try {
			return Long.parseLong(text);
		} catch (Exception e) {
			return 0;
		}
	}
}
