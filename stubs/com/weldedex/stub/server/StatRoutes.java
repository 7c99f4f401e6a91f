/*
 * Stand-in for the stat collector: the routes of OPEN_URL_STAT_SEND and OPEN_URL_STAT_DUMMY_SEND on
 * the stand-in server. Each request's query is parsed and kept as a Record.
 */
package com.weldedex.stub.server;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class StatRoutes {
	public static final String SEND = "stat/send";
	public static final String DUMMY_SEND = "stat/dummy";

	/** One stat request as the collector read it. */
	public static final class Record {
		public final String path;
		public final String userKey;      // ndruk
		public final String buildNumber;  // ndrbn
		public final String cmn;          // tcmn, null when absent
		/** st_real_f01 split on "^", empty when absent. */
		public final List<String> codes;
		/** st_param split on "|", keeping empty fields. */
		public final List<String> fields;
		/** The status the collector answered; only 200 counts as received by the app. */
		public int status;

		Record(String path, StubServer.Request r) {
			this.path = path;
			userKey = r.param("ndruk");
			buildNumber = r.param("ndrbn");
			cmn = r.param("tcmn");
			String code = r.param("st_real_f01");
			codes = code == null ? Collections.<String>emptyList() : Arrays.asList(code.split("\\^", -1));
			String param = r.param("st_param");
			fields = param == null ? Collections.<String>emptyList() : Arrays.asList(param.split("\\|", -1));
		}

		public String field(int index) {
			return index < fields.size() ? fields.get(index) : null;
		}
	}

	private static final List<Record> records = new ArrayList<Record>();
	private static volatile int status = 200;

	private StatRoutes() {
	}

	static void register(StubServer server) {
		server.route(SEND, r -> keep(SEND, r));
		server.route(DUMMY_SEND, r -> keep(DUMMY_SEND, r));
	}

	private static StubServer.Response keep(String path, StubServer.Request request) {
		Record record = new Record(path, request);
		if (record.userKey == null || record.fields.isEmpty())
			return StubServer.Response.json(400, "{\"result\":\"missing ndruk or st_param\"}");
		record.status = status;
		synchronized (records) {
			records.add(record);
		}
		if (record.status == 200)
			return StubServer.Response.json(200, "{\"result\":\"ok\",\"received\":" + Math.max(1, record.codes.size()) + "}");
		return StubServer.Response.json(record.status, "{\"result\":\"error\",\"status\":" + record.status + "}");
	}

	/** The status that the collector answers from now on. */
	public static void answerWith(int httpStatus) {
		status = httpStatus;
	}

	/** The requests kept so far on one path, answered or refused, oldest first. */
	public static List<Record> received(String path) {
		List<Record> out = new ArrayList<Record>();
		synchronized (records) {
			for (Record r : records)
				if (r.path.equals(path))
					out.add(r);
		}
		return out;
	}

	/** Forgets every kept request and answers 200 again. */
	public static void reset() {
		synchronized (records) {
			records.clear();
		}
		status = 200;
	}
}
