/*
 * Static helpers for the stat requests: getUrl builds an address from string resources,
 * isNetworkAvailable checks the active network, and request opens one connection, reads the whole
 * answer as UTF-8 text and closes the connection. An IOException during a request is logged and
 * turned into a null response.
 */
package com.weldedex.camera.common.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.weldedex.camera.R;
import com.weldedex.camera.common.HttpManager;
import com.weldedex.camera.common.Logger;
import com.weldedex.camera.common.stat.StatSender.StatPayload;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Sends stat requests over HTTP. Each request is a GET whose query is the payload's.
 */
public final class HttpClient {
	/**
	 * Applied separately to connecting and to reading.
	 */
	private static final int TIMEOUT_MS = 15000;
	private static final HttpClient instance = new HttpClient();

	private HttpClient() {
	}

	public static HttpClient getInstance() {
		return instance;
	}

	/** The server's base URL setting followed by the path in the string resource. */
	public static String getUrl(Context context, int resId) {
		return context.getString(R.string.server_base_url) + context.getString(resId);
	}

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * Sends url?query, where the query is the payload's followed by extraQuery. Returns null when
	 * no answer arrives.
	 */
	public static HttpResponse request(Context context, String url, String extraQuery, StatPayload payload) {
		HttpURLConnection connection = null;
		try {
			String query = HttpManager.getPayloadQuery(context, payload);
			// The payload's query may be null, leaving only extraQuery after the question mark;
			// extraQuery is appended as it is, so it must bring its own separator, as in
			// "&lang=en".
			String full = url + "?" + (query == null ? "" : query) + extraQuery;
			connection = (HttpURLConnection) new URL(full).openConnection();
			connection.setConnectTimeout(TIMEOUT_MS);
			connection.setReadTimeout(TIMEOUT_MS);
			int status = connection.getResponseCode();
			// Statuses of 400 and above carry their body on the error stream, and getInputStream
			// throws for them; a null error stream gives an empty body.
			InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
			return new HttpResponse(status, in == null ? "" : readAll(in));
		} catch (IOException e) {
			Logger.logException("HttpClient", e);
			return null;
		} finally {
			// Runs on success and on failure alike, so the connection is always released.
			if (connection != null)
				connection.disconnect();
		}
	}

	private static String readAll(InputStream in) throws IOException {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			// read returns -1 at the end of the stream, which ends the loop.
			while ((n = in.read(buffer)) > 0)
				out.write(buffer, 0, n);
			return out.toString("UTF-8");
		} finally {
			in.close();
		}
	}

	public static final class HttpResponse {
		public final int statusCode;
		private final String body;

		HttpResponse(int statusCode, String body) {
			this.statusCode = statusCode;
			this.body = body;
		}

		public String getBody() {
			return body;
		}
	}
}
