/*
 * Reads and writes the app's common settings in one private SharedPreferences file named by PREFS.
 * Every call opens that file through prefs(context), so any Context works and the singleton holds
 * no state of its own. Writes use apply, which changes the in-memory values at once and writes to
 * disk in the background. Some accessors are static and others go through getInstance, but they
 * all share the same file and keys.
 */
package com.weldedex.camera.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.weldedex.cymera.render.camera.livefilter.LiveFilterData.LiveFilterItem;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's common settings, kept in one SharedPreferences file.
 */
public final class CommonPrefs {
	private static final String PREFS = "cymera_common";
	private static final String KEY_STAT_OPTION = "stat_option";
	private static final String KEY_PENDING_PURCHASE = "pending_purchase";
	private static final String KEY_LAST_NOTI_SHOW_DATE = "last_noti_show_date";
	private static final String KEY_NEW_NOTI_COUNT = "new_noti_count";
	private static final String KEY_PROMOTION_HIDE_DATE = "promotion_hide_date";
	/**
	 * This is only a prefix: getItemSetting appends the set id, an underscore and the item id, so
	 * set 3 and item 12 give item_setting_3_12.
	 */
	private static final String KEY_ITEM_SETTING = "item_setting_";
	private static final String KEY_COMMON_SETTING = "common_setting";
	private static final String KEY_AVAILABLE_IDS = "available_ids";
	private static final String KEY_SAVED_IDS = "saved_ids";

	private static final CommonPrefs instance = new CommonPrefs();

	private CommonPrefs() {
	}

	public static CommonPrefs getInstance() {
		return instance;
	}

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	/** "0" or "1" as the user chose, null when never set. */
	public static String getStatOption(Context context) {
		return prefs(context).getString(KEY_STAT_OPTION, null);
	}

	/** Keeps the purchase that waits for sign-in, as a JSON object of its fields. */
	public static void savePendingPurchase(Context context, Map<String, String> purchase) {
		// The JSONObject is built from the map's entries, and the result replaces any purchase
		// saved before, so only one pending purchase is kept.
		prefs(context).edit().putString(KEY_PENDING_PURCHASE, new JSONObject(purchase).toString()).apply();
	}

	public static String getLastNotiShowDate(Context context) {
		// Defaults to an empty string rather than null.
		return prefs(context).getString(KEY_LAST_NOTI_SHOW_DATE, "");
	}

	public static void setLastNotiShowDate(Context context, String date) {
		prefs(context).edit().putString(KEY_LAST_NOTI_SHOW_DATE, date).apply();
	}

	public static int getNewNotiCount(Context context) {
		// Zero when no count was saved.
		return prefs(context).getInt(KEY_NEW_NOTI_COUNT, 0);
	}

	public static void setNewNotiCount(Context context, int count) {
		prefs(context).edit().putInt(KEY_NEW_NOTI_COUNT, count).apply();
	}

	public static void setPromotionHideDate(Context context, String date) {
		prefs(context).edit().putString(KEY_PROMOTION_HIDE_DATE, date).apply();
	}

	/** The setting saved for the filter's set and item, null when none. */
	public String getItemSetting(Context context, LiveFilterItem item) {
		return prefs(context).getString(KEY_ITEM_SETTING + item.setId + "_" + item.itemId, null);
	}

	/** The setting shared by all filters, null when none. */
	public String getCommonSetting(Context context) {
		return prefs(context).getString(KEY_COMMON_SETTING, null);
	}

	/** Every string value stored here by key; putString writes the lists read from it. */
	public Map<String, String> getStringListMap(Context context) {
		Map<String, String> map = new HashMap<String, String>();
		// getAll holds every key in the file, including the ints and booleans written here; the
		// instanceof test keeps only the string values, so new_noti_count and camera_guide_seen
		// never appear in the map.
		for (Map.Entry<String, ?> entry : prefs(context).getAll().entrySet()) {
			if (entry.getValue() instanceof String)
				map.put(entry.getKey(), (String) entry.getValue());
		}
		return map;
	}

	/** Comma-separated ids, "" when none. */
	public String getAvailableIds(Context context) {
		return prefs(context).getString(KEY_AVAILABLE_IDS, "");
	}

	/** Semicolon-separated ids, "" when none. */
	public String getSavedIds(Context context) {
		return prefs(context).getString(KEY_SAVED_IDS, "");
	}

	public void putString(Context context, String key, String value) {
		// Accepts any key, so it can overwrite the fixed keys above as well as write the lists
		// that getStringListMap reads.
		prefs(context).edit().putString(key, value).apply();
	}

	/** Set once the camera guide was dismissed, so CameraDialog shows it no more. */
	public static boolean isGuideSeen(Context context) {
		// The key is written as a literal here, and setGuideSeen must use the same literal.
		return prefs(context).getBoolean("camera_guide_seen", false);
	}

	public static void setGuideSeen(Context context) {
		prefs(context).edit().putBoolean("camera_guide_seen", true).apply();
	}

	/** Set once the camera tip was dismissed, so CameraDialog shows it no more. */
	public static boolean isTipSeen(Context context) {
		return prefs(context).getBoolean("camera_tip_seen", false);
	}

	public static void setTipSeen(Context context) {
		prefs(context).edit().putBoolean("camera_tip_seen", true).apply();
	}
}
