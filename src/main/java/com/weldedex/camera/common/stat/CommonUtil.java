/*
 * Gathers static helpers used across the camera app: pixel conversion, relative and fixed-pattern
 * date handling, JSON conversion of live filter items, string lists and maps, preference-backed id
 * checks, intents for mail and store links, save-directory choice, photo URL lists, a Play
 * Services check and wallpaper setting. Most date helpers build a fresh SimpleDateFormat on each
 * call, and the only shared state is a per-thread formatter used by parseDate and
 * isWithinSixteenDays. formatDateTimeString drives the relative-time path through formatTimeAgo
 * into formatRelativeTime, and falls back to DateUtil. filterToJson and jsonToFilter write and
 * read the same keys, so a filter item can be stored as a string and restored later. The wallpaper
 * flow loads and scales the image on an RxJava IO thread and reports the outcome back on the main
 * thread.
 */
package com.weldedex.camera.common.stat;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog.Builder;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.WindowManager;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.weldedex.camera.CyameraApp;
import com.weldedex.camera.R;
import com.weldedex.camera.VersionUpdateHandler;
import com.weldedex.camera.analytics.Analytics;
import com.weldedex.camera.common.CommonPrefs;
import com.weldedex.camera.common.DateUtil;
import com.weldedex.camera.common.Logger;
import com.weldedex.camera.common.ToastHelper;
import com.weldedex.camera.common.dialog.LoadingDialog;
import com.weldedex.common.AppConfig;
import com.weldedex.cymera.PhotoRecord;
import com.weldedex.cymera.util.ErrorLogger;
import com.weldedex.cymera.util.SystemInfo;
import com.weldedex.cymera.render.camera.livefilter.LiveFilterData.LiveFilterItem;
import com.weldedex.cymera.render.camera.livefilter.gpuimage.GpuFilters;
import com.weldedex.cymera.sns.SnsUser;
import com.weldedex.cymera.sns.setting.MarketHelper;
import com.weldedex.cymera.sns.setting.data.SnsSettingData;
import com.weldedex.cymera.sns.setting.data.SnsSettingStore;
import com.weldedex.cymera.data.BasicInfo.BasicInfoDataManager;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import io.realm.Realm;
import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import java.io.File;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Final class whose members are all static; the only static field is the thread-local date
 * formatter further down.
 */
public final class CommonUtil {

    /**
     * Converts an integer dp value to pixels using the density of the given resources, so 16 dp at
     * density 2.0 gives 32.0 px; the float result is not rounded.
     */
    public static float dipToPx(Resources resources, int dipValue) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue, resources.getDisplayMetrics());
    }

    /**
     * Passes formatRelativeTime the milliseconds from the given date until now, plus the date's
     * own timestamp; a date in the future gives a negative difference.
     */
    private static String formatTimeAgo(Date date, Context context) {
        return formatRelativeTime(new Date().getTime() - date.getTime(), date.getTime(), context);
    }

    /**
     * Picks one text form by elapsed time, tested from longest to shortest: a year-month-day date
     * for a year or more, month-day-time for a day or more or for an earlier calendar day, hour
     * and minute for six hours or more on the same day, then hours ago, minutes ago, and below one
     * minute the just-before text.
     */
    private static String formatRelativeTime(long timeDifMilliSecond, long targetTime, Context context) {
        // Each path below assigns this, because a difference of at least one minute makes minutes
        // at least 1 in the innermost branch.
        String day = "";

        // 1 year
        if (timeDifMilliSecond >= 365 * DateUtils.DAY_IN_MILLIS) {
            // The year cutoff is a fixed 365 days of milliseconds, so a target 400 days back is
            // printed as a full date.
            SimpleDateFormat fmtDay = new SimpleDateFormat(context.getString(R.string.year_month_day),
                    Locale.getDefault());
            day = fmtDay.format(new Date(targetTime));
        }
        // 1 min
        else if (timeDifMilliSecond >= DateUtils.MINUTE_IN_MILLIS) {
            // Both calendars use the default time zone and are compared below only by day of
            // month.
            Calendar nowCalendar = Calendar.getInstance();
            nowCalendar.setTimeInMillis(System.currentTimeMillis());

            Calendar targetCalendar = Calendar.getInstance();
            targetCalendar.setTimeInMillis(targetTime);

            // Integer division truncates: 90 minutes gives days 0, hours 1 and minutes 90.
            long days = timeDifMilliSecond / DateUtils.DAY_IN_MILLIS;
            long hours = timeDifMilliSecond / DateUtils.HOUR_IN_MILLIS;
            long minutes = timeDifMilliSecond / DateUtils.MINUTE_IN_MILLIS;

            // 1day
            if (days > 0) {
                // A difference of 24 hours or more always shows month, day and time, whatever the
                // calendar days are.
                SimpleDateFormat fmtDay = new SimpleDateFormat(context.getString(R.string.month_day_ap_time),
                        Locale.getDefault());
                day = fmtDay.format(new Date(targetTime));
            } else {
                // day
                if (nowCalendar.get(Calendar.DAY_OF_MONTH) != targetCalendar.get(Calendar.DAY_OF_MONTH)) {
                    // Less than 24 hours apart, an equal day of month means the same calendar day,
                    // so a differing one marks an earlier day: now 01:00 and a target of 23:00 the
                    // day before is only 2 hours back but lands here.
                    SimpleDateFormat fmtDay = new SimpleDateFormat(context.getString(R.string.month_day_ap_time),
                            Locale.getDefault());
                    day = fmtDay.format(new Date(targetTime));
                }
                // diff 6hour
                else if (timeDifMilliSecond / (6 * DateUtils.HOUR_IN_MILLIS) > 0) {
                    // Division by six hours is above zero from exactly six hours on, so a target 7
                    // hours back on the same day shows its clock time instead of a count.
                    SimpleDateFormat fmt = new SimpleDateFormat(context.getString(R.string.ap_hour_minute),
                            Locale.getDefault());
                    day = fmt.format(new Date(targetTime));
                }
                // 1hour
                else if (hours > 0) {
                    // Reached for 1 to 5 whole hours; 90 minutes back gives hours 1 and the
                    // hours-ago text with 1.
                    day = context.getString(R.string.noti_hourago, hours);
                }
                // 1 min
                else if (minutes > 0) {
                    // Reached for under one hour; 59 minutes 59 seconds still gives 59.
                    day = context.getString(R.string.noti_minago, minutes);
                }
            }
        }
        // just before
        else {
            // Covers differences under one minute and any future target, since those differences
            // are negative.
            day = context.getString(R.string.noti_justbefore);
        }

        return day;
    }

    /**
     * 썸네일이 아닌 embedded iframe의 사이즈가 지정되는 경우, 화면 밖으로 넘치지 않도록 comment width 만큼
     * style에서 width와 height를 리사이징해준다.
     */
    public static String fitEmbedStyleWidth(String comment, int contentWidth) {
        // startTempIndex: 계속해서 replace하기때문에 바뀜
        int startTempIndex = 0;
        // Holds the last indexOf result; -1 from any of the lookups ends the loop, so a style that
        // lacks its height part stops the whole scan.
        int result;
        do {
            // The search is literal and case-sensitive, so only the exact inline form with one
            // space after each colon matches.
            result = comment.indexOf("style=\"width: ", startTempIndex);

            if (result != -1) {
                int styleIndex = result;
                // 14 is the length of the style-and-width prefix being searched, so this index
                // points at the first digit of the width.
                startTempIndex = result + 14;
                result = comment.indexOf("px; height: ", startTempIndex);
                if (result != -1) {
                    // Integer.parseInt throws on anything that is not a plain integer, such as a
                    // decimal width, and nothing in this method catches it.
                    int leftWidth = Integer.parseInt(comment.substring(startTempIndex, result));
                    // 12 skips the px, semicolon and height text that separates the two numbers.
                    int heightStart = result + 12;
                    result = comment.indexOf("px", heightStart);
                    int leftHeight = Integer.parseInt(comment.substring(heightStart, result));
                    // The next search resumes just after the height's px unit.
                    startTempIndex = result + 2;

                    // Only boxes wider than the content are rewritten; narrower ones stay as they
                    // are.
                    if (leftWidth > contentWidth) {
                        // Keeps the aspect ratio: width 800 and height 450 against a content width
                        // of 400 give ratio 0.5 and a new height of 225, written as width 100% and
                        // height 225px.
                        float ratio = (float) contentWidth / leftWidth;
                        float newHeight = ratio * leftHeight;
                        // Replaces the text from the start of the style attribute through the old
                        // height unit, and keeps whatever followed it in the attribute.
                        comment = comment.substring(0, styleIndex) + "style=\"width: 100%; height: " + (int) newHeight + "px" + comment.substring(startTempIndex);
                    }
                }
            }
        } while (result != -1);

        return comment;
    }

    /**
     * 32bit 체크
     */
    public static boolean isArmV7Arch() {
        // Reads the JVM's os.arch property; a null or empty value returns false, and only values
        // beginning with armv7 count, so a name such as aarch64 does not.
        String arch = System.getProperty("os.arch");
        return (!TextUtils.isEmpty(arch) && arch.startsWith("armv7"));
    }

    // 스크린 사이즈에 맞게 dip 리턴
    public static float dipToPx(Context context, float dipValue) {
        // Same conversion as the Resources overload but takes a fractional dp value, so 1.5 dp at
        // density 3.0 gives 4.5 px.
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue, metrics);
    }

    /**
     * Opens the mail app to send feedback with app and device information attached.
     */
    public static void sendFeedbackMail(final Context context, String email) {
        // Only an empty string goes straight to the dialog branch; any other address reaches the
        // try block, where a failure to start an activity shows the same dialog.
        if (!"".equals(email)) {
            final String scheme = "mailto:"; // or tel:, or sms:, etc.

            // ACTION_SENDTO with a mailto URI is matched only by apps that handle that scheme.
            final Uri uri = Uri.parse(scheme + email);

            try {
                final Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
                intent.putExtra(Intent.EXTRA_SUBJECT, context.getResources().getString(R.string.setting_opinion_title));

                // Five blank lines leave room for the user's own text above a separator line and
                // the device details.
                String message = "\n\n\n\n\n" + "----------------------------------------" + "\n";
                ArrayList<String> metaInfoList = new ArrayList<String>();

                metaInfoList.add(context.getResources().getString(R.string.setting_opinion_version_info) + " : " + AppConfig.VERSION_NAME);
                metaInfoList.add(context.getResources().getString(R.string.setting_opinion_device_info) + " : " + android.os.Build.MODEL);
                metaInfoList.add(context.getResources().getString(R.string.setting_opinion_os_info) + " : " + android.os.Build.VERSION.RELEASE);

                // Only the language part of the configuration locale is reported, not the country.
                Locale systemLocale = context.getResources().getConfiguration().locale;
                metaInfoList.add(context.getResources().getString(R.string.setting_opinion_language_info) + " : " + systemLocale.getLanguage());

                for (String metaInfo : metaInfoList) {
                    message += metaInfo + "\n";
                }

                intent.putExtra(Intent.EXTRA_TEXT, message);
                // startActivity throws ActivityNotFoundException when no app handles the mailto
                // intent; the catch below turns that into the info dialog.
                context.startActivity(intent);

            } catch (Exception e) {
                // The framework AlertDialog builder is used here, not the support-library one
                // imported as Builder.
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle(R.string.dialog_info)
                        .setMessage(R.string.setting_opinion_nodevice)
                        .setPositiveButton(R.string.confirm, (dialog, id) -> {});
                builder.create().show();
            }

        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle(R.string.dialog_info)
                    .setMessage(R.string.setting_opinion_nodevice)
                    .setPositiveButton(R.string.confirm, (dialog, id) -> {});
            builder.create().show();
        }
    }

    public static void openStoreOrUrl(Context context, String url) {
        Intent intent;
        // Only the one hard-coded market details link is rebuilt through MarketHelper; every other
        // URL, including other market links, is opened as a plain view intent.
        if ("market://details?id=com.weldedex.camera".equals(url)) {
            intent = MarketHelper.createMarketIntent(context);
        } else {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        }
        // NEW_TASK lets this start an activity from a non-Activity context such as the application
        // context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    ////  Date format
    //////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

    public static String todayDateString() {
        // Formats the current local date as eight digits for year, month and day, the same pattern
        // parseDayToMillis reads and saveWithDate stores.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        return sdf.format(new Date());
    }

    public static String oneWeekLaterDateString() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        // Adds a fixed seven days of milliseconds to now before formatting.
        return sdf.format(new Date(System.currentTimeMillis() + DateUtils.WEEK_IN_MILLIS));
    }

    /**
     * @param date String("yyyyMMdd")
     */
    public static long parseDayToMillis(String date) {
        // Stays 0 when parsing fails; a valid string yields local midnight of that day in
        // milliseconds.
        long result = 0;
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        try {
            result = format.parse(date).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return result;
    }

    public static boolean isDateInRange(String startDate, String endDate, Date targetDate) {
        // Both ends are inclusive; an empty bound, a null target or a bound that does not parse as
        // year-month-day with seconds gives false.
        if (TextUtils.isEmpty(startDate) || TextUtils.isEmpty(endDate) || targetDate == null) return false;

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        try {
            Date pStartDate = format.parse(startDate);
            Date pEndDate = format.parse(endDate);
            if (targetDate.compareTo(pStartDate) >= 0 && targetDate.compareTo(pEndDate) <= 0) {
                return true;
            }
        } catch (Exception e) {
        }

        return false;
    }

    // date formatter
    private static ThreadLocal<SimpleDateFormat> dateFormatHolder = new ThreadLocal<SimpleDateFormat>() {
        // Each thread gets its own SimpleDateFormat on its first get(), since that class keeps
        // mutable state while parsing and is not meant to be shared across threads.
        @Override
        protected SimpleDateFormat initialValue() {
            return createFormat();
        }

        private synchronized SimpleDateFormat createFormat() {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        }
    };

    /**
     * Unlike most helpers here, this one lets ParseException reach the caller; the pattern is
     * year-month-day with seconds.
     */
    public static Date parseDate(String dateStr) throws ParseException {
        return getDateFormat().parse(dateStr);
    }

    private static SimpleDateFormat getDateFormat() {
        // Returns the calling thread's instance, created lazily through initialValue.
        return dateFormatHolder.get();
    }

    /**
     * @param sourceDate String("yyyy-MM-dd HH:mm:ss")
     */
    public static String formatDateString(String sourceDate) {
        // Reparses a seconds-precision timestamp and prints only the date in the locale's medium
        // style; any failure returns the input string unchanged.
        try {
            SimpleDateFormat sourceFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            Date date = sourceFormat.parse(sourceDate);

            DateFormat formatter = DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.getDefault());
            return formatter.format(date);
        } catch (Exception e) {
            //Ignore
        }

        return sourceDate;
    }

    public static String formatDate(Date date) {
        // Stays null when formatting throws, for example on a null date.
        String formatted = null;
        try {
            DateFormat formatter = DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.getDefault());
            formatted = formatter.format(date);
        } catch (Exception e) {
        }

        return formatted;
    }

    public static boolean isWithinSixteenDays(String dateStr) {
        boolean isWithin;

        // The cutoff is this moment minus 16 calendar days, time of day included, and a date
        // exactly equal to it does not count as within.
        Calendar days16Ago = Calendar.getInstance();
        days16Ago.add(Calendar.DATE, -(16));

        try {
            // Uses the shared per-thread format; unparsable or null text lands in the catch and
            // gives false.
            Date date = getDateFormat().parse(dateStr);
            isWithin = date.after(days16Ago.getTime());
        } catch (Exception e) {
            isWithin = false;
        }

        return isWithin;
    }

    public static String getLocaleNotice() {
        String noticeCode = null;
        // Reads a comma-separated list of entries, each a language prefix, an underscore and a
        // notice code; the first entry that starts with the current language code and splits into
        // exactly two parts supplies the code. With the list en_1,ko_2 and code ko, the result is
        // 2; with no match or no list, it is null.
        String frontCameraNotice = BasicInfoDataManager.getInstance().getNoticeFrontCamera();
        if (frontCameraNotice != null && !"".equals(frontCameraNotice)) {
            String[] noticeCodeList = frontCameraNotice.split(",");

            String systemLocale = SystemInfo.getLanguageCode(Locale.getDefault());
            for(String notice : noticeCodeList) {
                if(notice.startsWith(systemLocale)) {
                    // An entry with more than one underscore splits into three or more parts, so
                    // it is skipped and the search moves on to the next entry.
                    String noticeCodeItem[] = notice.split("_");
                    if (noticeCodeItem.length == 2) {
                        noticeCode = noticeCodeItem[1];
                        break;
                    }
                }
            }
        }
        return noticeCode;
    }

    /**
     * filterName is always written, as an empty string when missing; the other text fields only
     * when non-empty, the type by enum name only when set, and the three flags always. Any
     * exception returns null.
     */
    public static String filterToJson(LiveFilterItem filterItem) {
        String json = null;

        try {
            JSONObject jsonObject = new JSONObject();

            // accumulate on a key not yet present acts like put, so each key ends up with a single
            // value.
            jsonObject.accumulate("filterName", TextUtils.isEmpty(filterItem.filterName) ? "" : filterItem.filterName);
            if (filterItem.filterType != null) {
                jsonObject.accumulate("filterType", filterItem.filterType.name());
            }
            if (!TextUtils.isEmpty(filterItem.setGroupName)) {
                jsonObject.accumulate("setGroupName", filterItem.setGroupName);
            }
            if (!TextUtils.isEmpty(filterItem.setId)) {
                jsonObject.accumulate("setId", filterItem.setId);
            }
            if (!TextUtils.isEmpty(filterItem.itemId)) {
                jsonObject.accumulate("itemId", filterItem.itemId);
            }
            if (!TextUtils.isEmpty(filterItem.lookupPath)) {
                jsonObject.accumulate("lookupPath", filterItem.lookupPath);
            }
            jsonObject.accumulate("liveRotate", filterItem.liveRotate);
            jsonObject.accumulate("isAsset", filterItem.isAsset);
            jsonObject.accumulate("hasSquareMask", filterItem.hasSquareMask);

            json = jsonObject.toString();
        } catch (Exception e){
        }

        return json;
    }

    /**
     * Restores a filter written by filterToJson: only keys present in the JSON overwrite the
     * defaults of the new item.
     */
    public static LiveFilterItem jsonToFilter(String jsonString) {
        LiveFilterItem filterItem = null;

        try {
            if (AppConfig.DEBUG) Logger.i("json: ", jsonString);
            // Null or empty input returns null without reading the preferences.
            if (jsonString != null && !"".equals(jsonString)) {
                filterItem = new LiveFilterItem();

                JSONObject jsonObject = new JSONObject(jsonString);

                if (jsonObject.has("filterName")) {
                    filterItem.filterName = jsonObject.getString("filterName");
                }
                if (jsonObject.has("filterType")) {
                    // valueOf throws for an unknown type name, which the catch turns into a null
                    // result.
                    filterItem.filterType = GpuFilters.FilterType.valueOf(jsonObject.getString("filterType"));
                }
                if (jsonObject.has("setGroupName")) {
                    filterItem.setGroupName = jsonObject.getString("setGroupName");
                }
                if (jsonObject.has("setId")) {
                    filterItem.setId = jsonObject.getString("setId");
                }
                if (jsonObject.has("itemId")) {
                    filterItem.itemId = jsonObject.getString("itemId");
                }
                if (jsonObject.has("isAsset")) {
                    filterItem.isAsset = jsonObject.getBoolean("isAsset");
                }
                if (jsonObject.has("lookupPath")) {
                    filterItem.lookupPath = jsonObject.getString("lookupPath");
                }
                if (jsonObject.has("liveRotate")) {
                    filterItem.liveRotate = jsonObject.getBoolean("liveRotate");
                }
                if (jsonObject.has("hasSquareMask")) {
                    filterItem.hasSquareMask = jsonObject.getBoolean("hasSquareMask");
                }

                // The per-item and shared settings are read from preferences after the ids are
                // filled in, since the item itself is passed to look up its settings.
                filterItem.itemSetting = CommonPrefs.getInstance().getItemSetting(CyameraApp.getAppContext(), filterItem);
                filterItem.commonSetting = CommonPrefs.getInstance().getCommonSetting(CyameraApp.getAppContext());
            }
        } catch(Exception e){
            if (AppConfig.DEBUG) Logger.logExceptionTag("filterdebug", "parseJSonStringForPrintButton error : ", e);
            // Any failure discards the partly filled item.
            filterItem = null;
        }

        return filterItem;
    }

    public static ArrayList<String> jsonToStringList(String jsonString) {
        ArrayList<String> resultList = null;

        // Null or empty text and invalid JSON return null, while an empty array returns an empty
        // list.
        if(jsonString != null && !"".equals(jsonString)) {
            try {
                JSONArray jsonArray = new JSONArray(jsonString);
                resultList = new ArrayList<String>();
                int length = jsonArray.length();
                for(int i = 0; i < length; i++) {
                    resultList.add(jsonArray.getString(i));
                }
            } catch (JSONException e) {
                Logger.logExceptionTag("Util", "convertJSONArrayStringToList error, input : " + jsonString, e);
                resultList = null;
            }
        }

        return resultList;
    }

    public static String[] getStringArrayFromPrefs(Context context, String key) {
        String savedResult[] = null;
        try {
            // Looks the key up in a preference map and splits its value on commas; a missing key,
            // an empty map or any exception returns null.
            Map<String, String> userCountLists = CommonPrefs.getInstance().getStringListMap(context);
            if (userCountLists != null && !userCountLists.isEmpty() && userCountLists.containsKey(key)) {
                savedResult = userCountLists.get(key).split(",");
            }
        } catch (Exception e) {
            //Ignore
        }

        return savedResult;
    }

    public static String listToJsonString(List<String> list) {
        String resultString = "";
        // A null or empty list gives an empty string, not an empty JSON array.
        if(list != null && !list.isEmpty()) {
            try {
                JSONArray jsonArray = new JSONArray(list);
                resultString = jsonArray.toString();
            } catch (Exception e) {
                Logger.logExceptionTag("Util", "convertListToJSONArrayString error, input list : " + list, e);
            }
        }

        return resultString;
    }

    public static String mapToJsonString(Map<String, String> map) {
        String resultString = "";
        // Same rule for maps: null or empty gives an empty string rather than an empty object.
        if(map != null && !map.isEmpty()) {
            try {
                JSONObject jsonObject = new JSONObject(map);
                resultString = jsonObject.toString();
            } catch (Exception e) {
                Logger.logExceptionTag("Util", "convertMapToJSONString error, input list : " + map, e);
            }
        }

        return resultString;
    }

    public static Map<String, String> jsonToMap(String mapString) {
        Map<String, String> map = null;

        // Null or empty text and malformed JSON return null. An object with no keys also returns
        // null, because names() is null then and the loop's exception lands in the catch.
        if(mapString != null && !"".equals(mapString)) {
            try {
                map = new HashMap<String, String>(5);
                JSONObject jsonObject = new JSONObject(mapString);
                JSONArray nameArray = jsonObject.names();
                for(int i = 0; i < nameArray.length(); i++){
                    // getString turns numbers and booleans into text, so a value of 5 is stored as
                    // the string 5.
                    map.put(nameArray.getString(i), jsonObject.getString(nameArray.getString(i)));
                }
            } catch (Exception e) {
                Logger.logExceptionTag("Util", "convertJSONStringToMap error, input mapString : " + mapString, e);
                map = null;
            }
        }

        return map;
    }

    public static boolean isDeviceExcluded(Context context) {
        // Compares comma-separated available ids with semicolon-separated saved ids: no available
        // ids gives false, no saved ids gives true, and otherwise the result is true when any
        // available id is absent from the saved list. With available a,b and saved a;c, b is
        // missing, so the result is true.
        boolean result = true;

        String deviceIds = CommonPrefs.getInstance().getAvailableIds(context);
        String deviceList = CommonPrefs.getInstance().getSavedIds(context);

        if (deviceIds == null || "".equals(deviceIds)) {
            result = false;
        } else if (deviceList == null || "".equals(deviceList)) {
            result = true;
        } else {
            // A string made only of separators splits into an empty array, which the isEmpty
            // checks below handle.
            List<String> deviceIdArray = Arrays.asList(deviceIds.split(","));
            List<String> deviceListArray = Arrays.asList(deviceList.split(";"));

            if (deviceIdArray.isEmpty()) {
                result = false;
            } else if (deviceListArray.isEmpty()) {
                return true;
            } else {
                for (String deviceId : deviceIdArray) {
                    // true as soon as an id is missing from the saved list
                    if (!deviceListArray.contains(deviceId)) {
                        return true;
                    }
                }
                return false;
            }
        }

        return result;
    }

    /**
     * Looks for the whole id, with a semicolon in front of it, in the saved string.
     */
    public static boolean isInSavedSet(Context context, String setId) {
        String setIdString = CommonPrefs.getInstance().getSavedIds(context);
        // Appending a semicolon lets the last id match too, and wrapping the id in semicolons
        // blocks partial matches: with saved a;bc;d, the id c fails while bc matches through ;bc;.
        if ( (setIdString + ";").contains(";" + setId + ";")) {
            return true;
        }
        return false;
    }

    public static boolean isMmsUri(Uri uri) {
        return "mms".equals(uri.getHost());
    }

    public static boolean isMmsUriString(String uri) {
        // A prefix test, so any content URI whose authority begins with mms, such as mms-sms,
        // matches as well.
        return uri != null && uri.startsWith("content://mms");
    }

    public static void checkVersionUpdate(Context context) {
        BasicInfoDataManager manager = BasicInfoDataManager.getInstance();

        String savedVersion = manager.getVersion();
        String currentVersion = AppConfig.VERSION_NAME;

        // Fires once per new version name: the handler runs when the stored version differs,
        // including when none is stored yet, and the new name is then saved so later calls do
        // nothing. An empty version name skips the check.
        if (!"".equals(currentVersion) && !currentVersion.equals(savedVersion)) {
            VersionUpdateHandler.onVersionChanged(context, 3);
            manager.setVersion(currentVersion);
        }
    }

    public static void saveWithDate(Context context, String beforeSetId, String afterSetId) {
        //요일 세팅
        String newSetId;
        // Stores the previous set id, a comma and a marker under the key afterSetId: -1 for A, the
        // date a week ahead for C, and today's date for any other id, both dates as yyyyMMdd.
        if ("A".equals(beforeSetId)) {
            newSetId = beforeSetId + ",-1";
        } else if ("C".equals(beforeSetId)) {
            newSetId = beforeSetId + "," + oneWeekLaterDateString();
        } else {
            newSetId = beforeSetId + "," + todayDateString();
        }

        // Overwrites any earlier value saved under that key.
        CommonPrefs.getInstance().putString(context, afterSetId, newSetId);
    }

    public static boolean isNowBetween(String startTime, String endTime) {
        boolean result = false;

        // Both bounds are inclusive and use year-month-day with seconds; an empty or null bound or
        // a parse failure returns false.
        if (startTime != null && !"".equals(startTime)
                && endTime != null && !"".equals(endTime)) {
            try {
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                long startTimeMillis = format.parse(startTime).getTime();
                long endTimeMillis = format.parse(endTime).getTime();
                long nowMillis = System.currentTimeMillis();

                if (nowMillis >= startTimeMillis && nowMillis <= endTimeMillis) {
                    result = true;
                }
            } catch (Exception e) {
                //Ignore
            }
        }

        return result;
    }

    //카메라 촬영 다이렉토리 처리
    public static File getSaveDirectory(Context context) {
        // From KitKat on, the default directory is returned and the stored storage setting is not
        // consulted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return StorageHelper.getDefaultDirectory();
        } else {
            StorageHelper storage = StorageHelper.getInstance();
            // init runs on every call, before any getStorage lookup.
            storage.init(context);
            SnsSettingData settingData = SnsSettingStore.load(context);
            StorageHelper.StorageInfo targetStorage;
            // Storage 1 is chosen only when the setting asks for it and the helper returns it;
            // otherwise storage 0 is used.
            if (settingData.storageType == 1 && (targetStorage = storage.getStorage(1)) != null) {
                return new File(targetStorage.getPath());
            } else {
                targetStorage = storage.getStorage(0);

                // When storage 1 was requested but is missing, the setting is reset to 0 and
                // saved, so the notice toast appears once rather than on every call.
                if (settingData.storageType == 1) {
                    settingData.storageType = 0;
                    SnsSettingStore.save(context, settingData);
                    ToastHelper.showToastRes(context, R.string.storage_change_notice, Toast.LENGTH_LONG);
                }
                return new File(targetStorage.getPath());
            }
        }
    }

    public static String getSaveDirectoryPath(Context context) {
        // Absolute path of whichever directory getSaveDirectory picks, with the same side effects
        // on older releases.
        return getSaveDirectory(context).getAbsolutePath();
    }

    public static void appendToPhotoList(PhotoRecord photo, String postUrl) {
        List<String> photoList = null;
        if (photo != null && photo.photoUrls != null && !"".equals(photo.photoUrls)) {
            // Splits the stored comma-separated URLs into a mutable list; a null photo or an empty
            // field starts an empty one.
            photoList = new ArrayList<>(Arrays.asList(photo.photoUrls.split(",")));
        }

        if (photoList == null) {
            photoList = new ArrayList<>(3);
        }

        // Skips a null URL and any exact duplicate, so adding b to a,b leaves a,b while adding c
        // gives a,b,c.
        if (postUrl != null && !photoList.contains(postUrl)) {
            photoList.add(postUrl);
        }

        // make string
        StringBuilder photoUrls = new StringBuilder();
        int size = photoList.size();
        // Joins with commas and no trailing separator; an empty list gives an empty string.
        for (int i = 0; i < size; i++) {
            if (i == (size - 1)) {
                photoUrls.append(photoList.get(i));
            } else {
                photoUrls.append(photoList.get(i)).append(",");
            }
        }

        // Nothing is written back when photo is null.
        if (photo != null) {
            photo.setPhotoUrls(photoUrls.toString());
        }
    }

    /**
     * 액션바에 뒤로가기 버튼을 생성한다.
     */
    public static void setupActionBar(AppCompatActivity activity) {
        // Uses the delegate's support action bar; when it is null the activity is left unchanged.
        ActionBar ab = activity.getDelegate().getSupportActionBar();

        if (ab != null) ab.setDisplayHomeAsUpEnabled(true);
        if (ab != null) ab.setDisplayShowCustomEnabled(false);
        if (ab != null) ab.setDisplayShowTitleEnabled(true);
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    ////  Google Play Service
    //////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

    public static boolean checkPlayServices(Context context) {
        boolean result = false;

        GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
        try {
            int resultCode = googleAPI.isGooglePlayServicesAvailable(context);
            // Returns true only on SUCCESS. A resolvable error shows the Play Services error
            // dialog, and only when the context is an Activity; other errors and any exception
            // just return false.
            if (resultCode != ConnectionResult.SUCCESS) {
                if (googleAPI.isUserResolvableError(resultCode) && context instanceof Activity) {
                    // 9000 is the request code that the dialog's result carries back to the
                    // activity's onActivityResult.
                    googleAPI.getErrorDialog((Activity) context, resultCode, 9000).show();
                }
            } else {
                result = true;
            }
        } catch (Exception e) {
            ErrorLogger.logError("checkPlayServices Error, ", e);
        }

        return result;
    }

    public static void saveEmailToRealm(String email) {
        Realm realm = SnsUser.getRealm();
        // The email change must sit between beginTransaction and commitTransaction, and the Realm
        // instance obtained here is closed after the commit.
        realm.beginTransaction();
        SnsUser.getProfile(realm).setEmail(email);
        realm.commitTransaction();
        realm.close();
    }

    public static String formatDateTimeString(Context context, String dateTimeStr) {
        // Parses minute-precision text, then tries the relative form; a parse failure returns an
        // empty string.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
        String formatedString = "";
        try {
            Date messageDate = sdf.parse(dateTimeStr);
            formatedString = formatTimeAgo(messageDate, context);
            // Only an empty relative text leads to DateUtil, which receives the date and a
            // 12-digit yyyyMMddHHmm string.
            if (formatedString.length() == 0) {
                // Removing dashes, colons, dots and spaces turns year-month-day hour:minute text
                // into digits, so the first 12 characters hold the date and time to the minute.
                String dateString = dateTimeStr.replace("-", "");
                dateString = dateString.replace(":", "");
                dateString = dateString.replace(".", "");
                dateString = dateString.replace(" ", "");
                // yyyyMMddHHmm
                dateString = dateString.substring(0, 12);

                formatedString = DateUtil.formatNotiDate(messageDate, dateString, context);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return formatedString;
    }

    public static Boolean isWithin45Days(String dateTimeStr) {
        Boolean result;

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
        Calendar days45Ago = Calendar.getInstance();
        days45Ago.add(Calendar.DATE, -(45));
        Date date45DaysAgo = days45Ago.getTime();

        try {
            // True when the parsed time is strictly after the moment 45 days ago; unparsable text
            // counts as within and returns true.
            result = date45DaysAgo.before(sdf.parse(dateTimeStr));
        } catch (ParseException e) {
            e.printStackTrace();
            result = true;
        }

        return result;
    }

    public static Date clampToMaxDate(String dateTimeStr) {
        // Never returns a time earlier than 45 days ago: a parsed date at or before that cutoff,
        // or unparsable text, yields the cutoff itself, otherwise the parsed date is returned.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
        Calendar days45Ago = Calendar.getInstance();
        days45Ago.add(Calendar.DATE, -(45));
        Date max45DaysAgo = days45Ago.getTime();

        Date currentMessageDate;
        try {
            currentMessageDate = sdf.parse(dateTimeStr);
            if (!max45DaysAgo.before(currentMessageDate)) {
                currentMessageDate = max45DaysAgo;
            }
        } catch (ParseException e) {
            e.printStackTrace();
            currentMessageDate = max45DaysAgo;
        }

        return currentMessageDate;
    }

    public static boolean isBeforeDate(String dateTimeStr, Date comparison) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
        boolean before;
        try {
            // Returns whether comparison comes before the parsed time, that is, true when the text
            // is later than comparison; unparsable text returns true.
            before = comparison.before(sdf.parse(dateTimeStr));
        } catch (ParseException e) {
            e.printStackTrace();
            before = true;
        }

        return before;
    }

    /**
     * Returns true iff start is before or equal to end.
     * Otherwise returns false
     */
    public static boolean isStartBeforeOrEqualEnd(String start, String end) {
        // Compares to the minute; if either string fails to parse, the result stays false.
        boolean startBeforeOrEqualEnd = false;

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
        Date startDate = null;
        Date endDate = null;
        try {
            startDate = sdf.parse(start);
            endDate = sdf.parse(end);
            if (startDate.before(endDate) || startDate.equals(endDate)) {
                startBeforeOrEqualEnd = true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return startBeforeOrEqualEnd;
    }

    /**
     * Asks for confirmation; on confirm it shows a loading dialog and sets the wallpaper on a
     * background thread, while cancel just dismisses the dialog.
     */
    public static void showWallpaperDialog(Context context, String imageUrl, CompositeSubscription subscription) {
        Builder builder = new Builder(context, R.style.AppTheme_AlertDialog_Light);

        builder.setMessage(context.getString(R.string.share_dialog_setwallpaper_confirm))
                .setPositiveButton(R.string.confirm, (dialog, which) -> {
                    LoadingDialog loadingDialog = new LoadingDialog(context);
                    loadingDialog.show();

                    // The work runs on the IO scheduler and its outcome is delivered on the main
                    // thread, where the loading dialog is closed and a toast shown.
                    Observable<Object> observable = Observable.create(sub -> {
                        // Glide's get() blocks until the image is loaded, which is why this runs
                        // off the main thread, and Integer.MIN_VALUE for both sizes asks for the
                        // original image size. The larger screen-to-image ratio scales the image
                        // to cover the screen: a 1080x1920 screen and a 540x1280 image give ratios
                        // 2.0 and 1.5, so 2.0 and a 1080x2560 bitmap.
                        try {
                            loadingDialog.show();

                            // 화면에 꽉 차게 설정하기 위해서 화면 사이즈 가져오기
                            DisplayMetrics displayMetrics = new DisplayMetrics();
                            ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(displayMetrics);

                            // 이미지로드
                            Bitmap bitmap = Glide.with(context).load(imageUrl).asBitmap().into(Integer.MIN_VALUE, Integer.MIN_VALUE).get();

                            // 가로세로를 동일 비율로 키우기 위해서 가장 큰 비율 계산
                            float ratio = Math.max((float) displayMetrics.widthPixels / bitmap.getWidth(), (float) displayMetrics.heightPixels / bitmap.getHeight());

                            // 꽉차게 비율 곱하기(바텀 여백이 있음)
                            bitmap = Bitmap.createScaledBitmap(bitmap,
                                    (int) (bitmap.getWidth() * ratio),
                                    (int) (bitmap.getHeight() * ratio),
                                    true);

                            // 가운데 정렬하면서(짤리는 부분이 반반씩) 배경화면 설정
                            Canvas canvas = new Canvas(bitmap);
                            Matrix matrix = new Matrix();
                            float offsetX = (bitmap.getWidth() - bitmap.getWidth() * ratio) / 2;
                            float offsetY = (bitmap.getHeight() - bitmap.getHeight() * ratio) / 2;
                            matrix.postTranslate(-offsetX, -offsetY);
                            canvas.setMatrix(matrix);

                            // Hands the scaled bitmap to WallpaperManager; any exception, or an
                            // Error such as running out of memory on a large image, goes to
                            // onError.
                            WallpaperManager.getInstance(context).setBitmap(bitmap);
                            sub.onCompleted();
                        } catch (Exception | Error e) {
                            sub.onError(e);
                        }
                    })
                            .subscribeOn(Schedulers.io()) // 이미지 로딩, 설정 작업
                            .observeOn(AndroidSchedulers.mainThread()); // UI 작업

                    // Subscribing starts the work; onNext is never called because the observable
                    // only completes or errors.
                    Subscription wallpaperSubscription = observable.subscribe(new Subscriber<Object>() {
                        @Override
                        public final void onCompleted() {
                            loadingDialog.dismiss();
                            Toast.makeText(context, R.string.share_dialog_setwallpaper, Toast.LENGTH_SHORT).show();
                            Analytics.logEvent("gallery_sorting_check_wallpaper");
                        }

                        @Override
                        public final void onError(Throwable e) {
                            loadingDialog.dismiss();
                            Toast.makeText(context, R.string.share_dialog_setwallpaper_fail, Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public final void onNext(Object o) {
                        }
                    });

                    // Adding it to the caller's composite lets the caller cancel it together with
                    // its other subscriptions; with null the subscription is not tracked.
                    if (subscription != null) {
                        subscription.add(wallpaperSubscription);
                    }
                })
                .setNegativeButton(R.string.cancel, (dialog, which) -> dialog.dismiss());

        // 대화상자를 생성하고 보여줌(그래야 보이네!)
        builder.create().show();
    }

    // index of the highest set bit
    private static int floorLog2(int value) {
        // Narrows the range by halves: for 1000 the 256 test shifts by 8 leaving 3, the later
        // tests fail, and the result is 8 + 1 = 9. A negative value has its top bit set and gives
        // 31, and both 0 and 1 give 0.
        int shift = 0;
        if ((~0xffff & value) != 0) {
            value >>>= 16;
            shift = 16;
        }
        if (value >= 256) {
            value >>>= 8;
            shift += 8;
        }
        if (value >= 16) {
            value >>>= 4;
            shift += 4;
        }
        if (value >= 4) {
            value >>>= 2;
            shift += 2;
        }
        return shift + (value >>> 1);
    }

    // largest power of two not greater than the value, 0 for 0
    public static int floorPowerOfTwo(int value) {
        // 0 is special-cased because floorLog2(0) is 0 and would give 1. For 1000 the result is 1
        // << 9 = 512, for 1024 it is 1024, and a negative input gives Integer.MIN_VALUE.
        return value == 0 ? 0 : 1 << floorLog2(value);
    }
}
