/*
 * Stores usage statistics as rows in a local Realm database and sends them to a stat server in
 * batches. The add methods build a "code;value;detail" string. saveStat stores it with a timestamp
 * through the synchronized insertStat. Once five rows are stored while the network is up, that
 * call removes them and starts a new StatSender thread, whose run joins them into one request and
 * then sends at most one queued error report. sendPendingStats separately sends stored CameraInfo
 * rows four at a time, each on its own thread. init must run before the add or send methods, since
 * getRealm opens Realm with the config it sets.
 */
package com.weldedex.camera.common.stat;

import android.content.Context;
import android.text.TextUtils;

import com.weldedex.camera.CyameraApp;
import com.weldedex.camera.CymeraStatModule;
import com.weldedex.camera.R;
import com.weldedex.camera.common.Logger;
import com.weldedex.camera.common.http.HttpClient;
import com.weldedex.camera.common.HttpManager;
import com.weldedex.camera.stat.CameraConfig;
import com.weldedex.camera.stat.CameraInfo;
import com.weldedex.camera.db.StatMigration;
import com.weldedex.common.AppConfig;
import com.weldedex.cymera.ItemManager;
import com.weldedex.cymera.util.ErrorLogger;
import com.weldedex.cymera.sns.SnsUser;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmObject;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Queue;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentLinkedQueue;

public final class StatSender extends Thread {
	/**
	 * Set only by init and read by every getRealm call, including the delete-and-retry path.
	 */
	private static RealmConfiguration mRealmConfig;
	private String sourceName = "dummy";

	public static void init() {
		RealmConfiguration.Builder builder = new RealmConfiguration.Builder().name("cymera_stat.realm")
				.modules(new CymeraStatModule()).schemaVersion(1L).deleteRealmIfMigrationNeeded();
		builder.migration(new StatMigration());
		mRealmConfig = builder.build();
	}

	/**
	 * Integer.toString never yields an empty string, so every int reaches addStatValue; any
	 * exception from storing is swallowed here.
	 */
	public static void addStatInt(String statCode, int val) {
		try {
			addStatIfValue(statCode, Integer.toString(val));
		} catch (Exception ignored) {

		}

	}

	/**
	 * A null or empty value drops the stat entirely, whereas addStatRaw still stores the bare
	 * code.
	 */
	public static void addStatIfValue(String statCode, String value) {
		if (!TextUtils.isEmpty(value))
			addStatValue(statCode, value);
	}

	public static void addSimpleStat(Context context, String statCode) {
		context.getApplicationContext();

		// A null value makes saveStat store the code alone, with no ";" after it.
		addStatRaw(statCode, null);
	}

	public static void addItemStat(String actionName, int itemId) {
		try {
			// An unknown item id returns null here, and then nothing is stored and nothing is
			// logged.
			ItemManager.ItemInfo itemInfo = ItemManager.getInstance().getItem(itemId);
			if (null != itemInfo) {
				String setId = Integer.toString(itemInfo.getSetId());
				String modifiedItemId = Integer.toString(itemId);
				// Removes the set id in front. For example, item 10203 in set 102 leaves "03", which
				// is sent as "type-102-3". An empty remainder makes parseInt throw, which is logged,
				// and no stat is saved.
				modifiedItemId = modifiedItemId.replaceFirst("^" + setId, "");
				int newId = Integer.parseInt(modifiedItemId);

				StringBuilder value = new StringBuilder();
				value.append(itemInfo.getItemTypeString());
				value.append("-");
				value.append(setId);
				value.append("-");
				value.append(newId);

				addStatRaw(actionName, value.toString());
			}
		} catch (Exception ex) {
			ErrorLogger.logException(ex, true);
		}
	}

	/**
	 * A null or empty itemId becomes "0", so addStatParts("a", "type", "102", null) stores the
	 * value "type-102-0"; a remainder that is not numeric throws in parseInt, is logged, and
	 * stores nothing.
	 */
	public static void addStatParts(String actionName, String itemType, String setId, String itemId) {
		try {
			String modifiedItemId = TextUtils.isEmpty(itemId) ? "0" : itemId.replaceFirst("^" + setId, "");

			int newId = Integer.parseInt(modifiedItemId);

			StringBuilder value = new StringBuilder();
			value.append(itemType);
			value.append("-");
			value.append(setId);
			value.append("-");
			value.append(newId);

			addStatRaw(actionName, value.toString());
		} catch (Exception ex) {
			ErrorLogger.logException(ex, true);
		}
	}

	public static void addStatValue(String statCode, String value) {

		// TextUtils.isEmpty(null) is true, so this reduces to: an empty value becomes null,
		// otherwise ";" + value. addStatValue("a", "5") therefore saves "a;;5", which puts "5" in
		// the third (detail) field.
		value = (TextUtils.isEmpty(value) && TextUtils.isEmpty(null)) ? null : (((TextUtils.isEmpty(null)) ? ""
				: null) + ";" + ((TextUtils.isEmpty(value)) ? "" : value));
		saveStat(statCode, value);
	}

	public static void addStatRaw(String statCode, String value) {
		// addStatRaw("a", "x") saves "a;x;". String.split drops the trailing empty field, so "x"
		// lands in the second (value) field.
		value = !TextUtils.isEmpty(value) ? value + ";" : null;
		saveStat(statCode, value);
	}

	private static void saveStat(String statCode, String value) {
		String saveValue = statCode;

		if (null != value) {
			saveValue = statCode + ";" + value;
		}

		CameraConfig stat = new CameraConfig();
		// Wall-clock milliseconds; insertStat later shifts the first row's time of a batch to
		// Seoul time.
		stat.setTimestamp(System.currentTimeMillis());
		stat.setValue(saveValue);

		// insertStat is synchronized so two callers cannot take the same five rows; the thread is
		// started after the lock is released.
		StatSender sendStatThread = insertStat(stat);

		Logger.d("Cymera", "sendStat add = " + saveValue);

		if (null != sendStatThread) {
			sendStatThread.start();
		}
	}

	// Stores the stat and, once five are pending while online, takes them out as one batch to send.
	private static synchronized StatSender insertStat(CameraConfig item) {
		Realm realm = null;
		try {
			realm = getRealm();
			if (realm != null) {
				realm.beginTransaction();
				realm.copyToRealm(item);
				realm.commitTransaction();

				// While offline, rows only accumulate, and they are batched by the first call made
				// while online.
				if (HttpClient.isNetworkAvailable(CyameraApp.getInstance())) {
					RealmResults<CameraConfig> res = realm
							.where(CameraConfig.class)
							.findAll();

					// Exactly the first five results are taken per call; any further rows stay for
					// later calls.
					if (res.size() >= 5) {
						realm.beginTransaction();

						ArrayList<String> values = new ArrayList<String>(10);
						ArrayList<CameraConfig> batchItems = new ArrayList<CameraConfig>(10);
						long timeStamp = 0;

						for (int i = 0; i < 5; i++) {
							CameraConfig storedStat = res.get(i);

							if (i == 0) {
								// The whole batch is sent with the shifted timestamp of its first
								// row.
								timeStamp = toSeoulTime(storedStat.getTimestamp());
							}
							values.add(storedStat.getValue());

							batchItems.add(storedStat);
						}
						// The rows are deleted in the same transaction that read them. A batch is
						// therefore gone from the database before it is sent, and a failed send
						// does not restore it.
						for (CameraConfig storedStat : batchItems) {
							RealmObject.deleteFromRealm(storedStat);
						}

						realm.commitTransaction();

						if (!values.isEmpty()) {
							return new StatSender(values, timeStamp);
						}
					}
				}
			}

			return null;
		} catch (Exception | Error e) {
			ErrorLogger.logError("insertStatInfo: ", e);
		} finally {
			if (realm != null) {
				realm.close();
			}
		}

		return null;
	}

	// Shifts a local timestamp by the difference between the Seoul and the device time zone.
	private static long toSeoulTime(long originTs) {
		// The offsets are taken at the current time, not at originTs. For example, on a UTC device
		// Seoul's +9 h adds 32,400,000 ms and the default zone subtracts 0.
		long returnVal = originTs;
		try {
			TimeZone seoulTZ = TimeZone.getTimeZone("Asia/Seoul");
			returnVal += seoulTZ.getOffset(System.currentTimeMillis());
			returnVal -= TimeZone.getDefault().getOffset(System.currentTimeMillis());
		} catch (Exception e) {
			// On failure the stored time is replaced by the current time, not kept.
			returnVal = System.currentTimeMillis();
		}
		return returnVal;
	}

	private static Realm getRealm() {
		Realm realm = null;
		try {
			realm = Realm.getInstance(mRealmConfig);
		} catch (Exception | Error e) {
			ErrorLogger.logException(e, true);
			// After a failed open, calls Realm.deleteRealm with the same config and retries once. Returns
			// null if the retry also fails, and every caller checks for that.
			Realm.deleteRealm(mRealmConfig);

			try {
				realm = Realm.getInstance(mRealmConfig);
			} catch (Exception | Error e1) {
				ErrorLogger.logException(e1, true);
			}
		}

		return realm;
	}

	/**
	 * Up to five "code;value;detail" strings taken from the database by insertStat.
	 */
	private ArrayList<String> statCodes;
	/**
	 * Seoul-shifted time of the batch's first row, passed to the StatRequest.
	 */
	private long timestamp;

	/**
	 * The only constructor is private, so only insertStat creates these threads, and
	 * getActivityName returns "stat" for them.
	 */
	private StatSender(ArrayList<String> statCodes, long timestamp) {
		sourceName = "stat";
		this.statCodes = statCodes;
		this.timestamp = timestamp;
	}

	@Override
	public void run() {
		// Null means the batch could not be joined, and then nothing is sent.
		String[] statParams = buildStatParams();

		try {
			if (null != statParams) {
				sendStatCodes(statParams);
				// Only one report is polled per run. Because the queue is static, it may be one
				// queued by another thread's failed send.
				if (!pendingErrors.isEmpty()) {
					ErrorStat error = pendingErrors.poll();

					if (error != null) {
						sendErrorStat(error);
					}
				}
			}
		} catch (Exception ex) {
			// statParams is non-null here: only sendStatCodes can throw inside this try, and it is
			// called only after the null check.
			ErrorStat errorStat = new ErrorStat(statParams[0], ex);
			sendErrorStat(errorStat);
		}
	}

	/**
	 * Shared by all sender threads. queueError adds to it and run polls it, and it has no size
	 * limit.
	 */
	private static Queue<ErrorStat> pendingErrors = new ConcurrentLinkedQueue<ErrorStat>();

	private static void queueError(ErrorStat error) {
		try {
			pendingErrors.add(error);
		} catch (Exception ex) {
		}
	}

	private String getActivityName() {
		if (TextUtils.isEmpty(sourceName)) {
			return CyameraApp.getInstance().getClass().getSimpleName();
		} else {
			return sourceName;
		}
	}

	/**
	 * Nothing happens while offline. The database read runs on the calling thread, and only the
	 * HTTP requests run on new threads.
	 */
	public static void sendPendingStats() {
		if (HttpClient.isNetworkAvailable(CyameraApp.getInstance())) {
			ArrayList<StatPayload> payloads = loadStoredStats();

			if (null != payloads) {
				for (StatPayload payload : payloads) {
					sendPayloadAsync(payload);
				}
			}
		}
	}

	private static ArrayList<StatPayload> loadStoredStats() {
		Realm realm = null;
		try {
			realm = getRealm();
			if (realm != null) {
				RealmResults<CameraInfo> res = realm
						.where(CameraInfo.class)
						.findAll();

				// With fewer than four CameraInfo rows nothing is taken and null is returned;
				// otherwise exactly four are converted and deleted in one transaction.
				if (res.size() >= 4) {
					realm.beginTransaction();
					ArrayList<StatPayload> payloads = new ArrayList<StatPayload>(10);
					ArrayList<CameraInfo> cameraInfoItems = new ArrayList<>(10);

					for (int i = 0; i < 4; i++) {
						CameraInfo cameraInfo = res.get(i);
						payloads.add(new CmnStatRequest(cameraInfo.getStatCode(), cameraInfo.getStatParam1(),
								cameraInfo.getStatParam2()));
						cameraInfoItems.add(cameraInfo);
					}
					for (CameraInfo cameraInfo : cameraInfoItems) {
						RealmObject.deleteFromRealm(cameraInfo);
					}
					realm.commitTransaction();
					return payloads;
				}
			}
		} catch (Exception | Error e) {
			ErrorLogger.logError("insertStatInfo: ", e);
		} finally {
			if (realm != null) {
				realm.close();
			}
		}

		return null;
	}

	/**
	 * Starts one thread per payload. A null or non-200 response is only logged in debug builds;
	 * only an exception from the request produces an ErrorStat, sent to the dummy URL under the
	 * payload's code.
	 */
	private static void sendPayloadAsync(final StatPayload payload) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					try {
						HttpClient.getInstance();
						String requestUrl = HttpClient
								.getUrl(CyameraApp.getInstance(),
										R.string.OPEN_URL_STAT_SEND);
						HttpClient.getInstance();
						HttpClient.HttpResponse httpResponse = HttpClient.request(
								CyameraApp.getInstance(), requestUrl, "", payload);

						if (httpResponse == null) {
							if (AppConfig.DEBUG) {
								Logger.d("Cymera",
										"sending failed : sendDirectStat");
							}

						} else {
							if (httpResponse.statusCode != 200) {
								if (AppConfig.DEBUG) {
									Logger.d(
											"Cymera",
											"sending failed : sendDirectStat , HttpStatusCode = "
													+ httpResponse.statusCode
													+ ", response body = "
													+ httpResponse.getBody());
								}

							} else {
								if (AppConfig.DEBUG) {
									Logger.e(
											"CymeraResponse",
											"sending completed : sendDirectStat , response = "
													+ httpResponse.getBody());
								}
							}

						}
					} catch (Exception ex) {
						HttpClient.getInstance();
						String requestUrl = HttpClient.getUrl(
								CyameraApp.getInstance(),
								R.string.OPEN_URL_STAT_DUMMY_SEND);
						HttpClient.getInstance();
						HttpClient.request(CyameraApp.getInstance(), requestUrl,
								"",
								new ErrorStat(payload.getStatCode(), ex));
					}
				} catch (Exception ex) {
					// Catches failures of the fallback error request itself.
					ErrorLogger.logException(ex, true);
				}

			}
		}).start();

	}

	private void sendStatCodes(String[] statParams) {

		HttpClient.getInstance();
		String requestUrl = HttpClient.getUrl(CyameraApp.getInstance(),
				R.string.OPEN_URL_STAT_SEND);
		// Column 2 goes in as statValue and column 1 as statDetail. Thus a stored "a;;5" from
		// addStatValue arrives as statValue "5", and a stored "a;x;" from addStatRaw arrives as
		// statDetail "x".
		StatRequest stat = new StatRequest(statParams[0], statParams[2],
				statParams[1], timestamp);

		HttpClient.getInstance();
		HttpClient.HttpResponse httpResponse = HttpClient.request(
				CyameraApp.getInstance(), requestUrl, "", stat);

		if (httpResponse == null) {

			if (AppConfig.DEBUG) {
				String message = "sending failed : statCode = "
						+ Arrays.toString(statParams);
				Logger.d("Cymera", message);
			}

			// A missing response is recorded with code -1; the report is only queued here, and run
			// sends it after this method returns.
			ErrorStat errorStat = new ErrorStat(getActivityName(), -1,
					"httpResponse is null");
			queueError(errorStat);

		} else {
			if (httpResponse.statusCode != 200) {
				if (AppConfig.DEBUG) {
					String message = "sending failed : statCode = "
							+ Arrays.toString(statParams)
							+ " , HttpStatusCode = " + httpResponse.statusCode
							+ ", response body = " + httpResponse.getBody();
					Logger.d("Cymera", message);
				}

				ErrorStat errorStat = new ErrorStat(getActivityName(),
						httpResponse.statusCode, httpResponse.getBody());
				queueError(errorStat);

			} else {
				if (AppConfig.DEBUG) {
					Logger.e("CymeraResponse",
							"sending completed : statCode = "
									+ Arrays.toString(statParams) + "/response = "
									+ httpResponse.getBody());
				}

			}

		}
	}

	/**
	 * Always posts to the dummy URL and logs the outcome whether or not DEBUG is set; its own
	 * failures are logged, never queued again.
	 */
	private static void sendErrorStat(ErrorStat errorStat) {
		try {
			HttpClient.getInstance();
			String requestUrl = HttpClient.getUrl(CyameraApp.getInstance(),
					R.string.OPEN_URL_STAT_DUMMY_SEND);
			HttpClient.getInstance();
			HttpClient.HttpResponse httpResponse = HttpClient.request(
					CyameraApp.getInstance(), requestUrl, "",
					errorStat);

			if (httpResponse == null) {

				Logger.d("Cymera",
						"sending sendStatError failed : sendStatError = "
								+ errorStat.statCode + ", message = "
								+ errorStat.buildMessage());

			} else {
				if (httpResponse.statusCode != 200) {

					Logger.d(
							"Cymera",
							"sending sendStatError failed : statCode = "
									+ errorStat.statCode + " , HttpStatusCode = "
									+ httpResponse.statusCode + ", response body = "
									+ httpResponse.getBody() + ", message = "
									+ errorStat.buildMessage());

				} else {

					Logger.d(
							"Cymera",
							"sending sendStatError completed : statCode = "
									+ errorStat.statCode + " , HttpStatusCode = "
									+ httpResponse.statusCode + ", message = "
									+ errorStat.buildMessage());

				}

			}
		} catch (Exception ex) {
			ErrorLogger.logException(ex, true);
		}
	}

	// Joins the batched stats into code, value and detail columns separated by "%5E".
	private String[] buildStatParams() {
		String[] params = null;

		StringBuilder statCode = new StringBuilder();
		StringBuilder statValue = new StringBuilder();
		StringBuilder statDetail = new StringBuilder();

		try {
			if (statCodes != null && !statCodes.isEmpty()) {
				for (int i = 0; i < statCodes.size(); i++) {

					String currentStat;
					try {
						currentStat = statCodes.get(i);
					} catch (Exception any) {
						currentStat = null;
					}
					if (currentStat == null) {
						// A null entry stops the loop, and the entries before it are still sent.
						break;
					}
					// Trailing empty fields are dropped, so "code" splits to length 1 and
					// "code;x;" to length 2.
					String[] splitStat = currentStat.split(";");
					String[] cols = splitStatFields(splitStat);
					if (i == 0) {
						statCode.append(splitStat[0]);
						statValue.append(cols[0]);
						statDetail.append(cols[1]);
					} else {
						statCode.append("%5E").append(splitStat[0]);
						statValue.append("%5E").append(cols[0]);
						statDetail.append("%5E").append(cols[1]);
					}
				}

				// Built even when the first entry was null, giving three empty strings.
				params = new String[3];
				params[0] = statCode.toString();
				params[1] = statValue.toString();
				params[2] = statDetail.toString();
			}

		} catch (Exception ex) {
			ErrorLogger.logException(ex, true);
		}
		return params;
	}

	/**
	 * Returns the value and detail columns, using "" for any field that is missing or empty;
	 * fields after the third are ignored.
	 */
	private static String[] splitStatFields(String[] splitStat) {

		if (splitStat == null || splitStat.length == 1) {
			return new String[] { "", "" };
		} else if (splitStat.length == 2) {
			return new String[] { TextUtils.isEmpty(splitStat[1]) ? "" : splitStat[1], "" };
		} else {
			return new String[] { TextUtils.isEmpty(splitStat[1]) ? "" : splitStat[1],
					TextUtils.isEmpty(splitStat[2]) ? "" : splitStat[2] };
		}

	}

	/**
	 * Implemented by the three request classes below; getStatCode labels the error report when a
	 * send throws.
	 */
	public interface StatPayload {
		String getStatCode();

		String buildQuery(Context context);
	}

	public static final class StatRequest implements StatPayload {
		/**
		 * Always overwritten by the constructor.
		 */
		private long timestamp = System.currentTimeMillis();
		private String statCode;
		private String statValue;
		private String statDetail;

		public StatRequest(String statCode, String statValue,
						   String statDetail, long timestamp) {
			this.statCode = statCode;
			this.statValue = statValue;
			this.statDetail = statDetail;
			this.timestamp = timestamp;
		}

		@Override
		public final String getStatCode() {
			return statCode;
		}

		@Override
		public final String buildQuery(Context context) {
			String param = null;

			try {
				StringBuilder stringBuilder = new StringBuilder();

				// The version is sent with ".0" appended. If building the query throws, null is
				// returned.
				stringBuilder.append("ndruk=").append(AppInfo.getUserKey(context));
				stringBuilder.append("&ndrbn=");
				stringBuilder.append(AppConfig.VERSION_NAME);
				stringBuilder.append(".");
				stringBuilder.append(0);
				stringBuilder.append("&st_real_f01=" + statCode);
				stringBuilder.append("&st_param=").append(HttpManager
						.buildUrlParams(null, statValue, statDetail, Long.toString(timestamp), null, null));

				param = stringBuilder.toString();

			} catch (Exception ex) {
				Logger.logException("HttpManager", ex);
			}

			return param;
		}
	}
	
	public static final class CmnStatRequest implements StatPayload {
		private String statCode;
		private String statParam1;
		private String statParam2;

		public CmnStatRequest(String statCode, String statParam1,
				String statParam2) {
			this.statCode = statCode;
			this.statParam1 = statParam1;
			this.statParam2 = statParam2;
		}

		@Override
		public final String getStatCode() {
			return statCode;
		}

		@Override
		public final String buildQuery(Context context) {
			String param = null;

			try {
				StringBuilder stringBuilder = new StringBuilder();

				String cmn = null;
				try {
					// Failures here are ignored; the appended value comes from a second getCmn
					// call.
					cmn = SnsUser.getCmn();
				} catch (Exception | Error ignored) {

				}

				if (!TextUtils.isEmpty(cmn))
					stringBuilder.append("tcmn=").append(SnsUser.getCmn())
							.append("&");

				// When cmn is empty, the query starts with "&st_real_f01="; otherwise "&&" follows
				// the tcmn pair.
				stringBuilder.append("&st_real_f01=").append(statCode);

				stringBuilder.append("&ndruk=").append(AppInfo.getUserKey(context));
				stringBuilder.append("&ndrbn=");
				stringBuilder.append(AppConfig.VERSION_NAME);
				stringBuilder.append(".");
				stringBuilder.append(0);
				stringBuilder
						.append("&st_param=")
						.append(HttpManager.buildSimpleParams(null, null,
								statParam1, statParam2));

				param = stringBuilder.toString();

			} catch (Exception ex) {
				Logger.logException("HttpManager", ex);
			}

			return param;
		}
	}
	
	/**
	 * Built either from a failed HTTP response (code and body) or from an exception. buildQuery
	 * sends only the user key, the version and a fixed report label, and in this class
	 * buildMessage is used only in log lines.
	 */
	public static final class ErrorStat implements StatPayload {

		private String responseBody;
		private int httpCode;
		String statCode;
		private Exception exception;

		public ErrorStat(String statCode, int statusCode, String response) {
			responseBody = response;
			httpCode = statusCode;
			this.statCode = statCode;
		}

		public ErrorStat(String statCode, Exception ex) {
			exception = ex;
			this.statCode = statCode;
		}

		@Override
		public final String getStatCode() {
			return statCode;
		}

		@Override
		public final String buildQuery(Context context) {
			String param = null;

			try {
				StringBuffer stringBuffer = new StringBuffer();
				
				stringBuffer.append("ndruk=").append(AppInfo.getUserKey(context));
				stringBuffer.append("&ndrbn=");
				stringBuffer.append(AppConfig.VERSION_NAME);
				stringBuffer.append(".");
				stringBuffer.append(0);
				stringBuffer.append("&st_param=").append(HttpManager.buildSimpleParams("bug_report_for_cymera_android", null, null, null));

				param = stringBuffer.toString();

			} catch (Exception ex) {
				Logger.logException("HttpManager", ex);
			}

			return param;
		}
		
		/**
		 * Newlines become "%0D" before any other whitespace becomes "%20". The exception form
		 * gives, for example, "stat:IOException".
		 */
		final String buildMessage() {
			String message;
			if (exception != null) {

				message = new String(statCode + ":"
						+ exception.getClass().getSimpleName())
						.replaceAll("\n", "%0D").replaceAll("\\p{Space}",
						"%20");
			} else {

				// For a null response, ErrorStat("stat", -1, "httpResponse is null") gives
				// "stat:HttpResponseCode(-1):httpResponse%20is%20null".
				if (TextUtils.isEmpty(responseBody))
					message = statCode + ":" + "emptyError";
				else
					message = statCode + ":HttpResponseCode(" + httpCode
							+ ")" + ":"
							+ (responseBody.replaceAll("\n", "%0D"))
							.replaceAll("\\p{Space}", "%20");

				// A message of 100 characters or more drops the body and keeps only the code and
				// HTTP status, e.g. "stat:HttpResponseCode(500)".
				if (message.length() >= 100)
					message = statCode + ":HttpResponseCode(" + httpCode
							+ ")";
			}

			return message;
		}
	}
}
