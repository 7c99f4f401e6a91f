/*
 * Builds the tracking values attached to server requests: a user key, the app version followed by
 * ".0", and an st_param string of 15 fields joined by "%7c". buildParams returns these as a cached
 * "&name=value" suffix that is rebuilt only when the device id changes. putParams writes them into
 * a caller's map instead, and fills st_param's first field with a label taken from the request
 * URL. That label comes from ParamRule objects in ruleMap, which initRules builds the first time
 * one is needed. buildSnsParam separately encodes the camera settings as colon-separated codes.
 */
package com.weldedex.camera.common;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.weldedex.camera.CyameraApp;
import com.weldedex.camera.common.stat.AppInfo;
import com.weldedex.camera.common.stat.StatSender.StatPayload;
import com.weldedex.common.AppConfig;
import com.weldedex.cymera.SessionInfo;
import com.weldedex.cymera.render.RenderView;
import com.weldedex.cymera.sns.setting.data.SnsSettingData;
import com.weldedex.cymera.util.SystemInfo;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import okhttp3.HttpUrl;

public final class HttpManager
{
    // Passes the parameter value through unchanged, falling back to the default when it is empty
    public static final class FixedValueMapping extends ParamRule
    {

        /**
         * Mappings are ignored, so mapValue can only return the raw value or the default.
         */
        @Override
        public final void addMapping(String value, String label)
        {
        }

        @Override
        public final String mapValue(String value)
        {
            // No default is set for the snsFileUploadInfoList rule, so an empty stat_upload_type
            // there yields null.
            if(TextUtils.isEmpty(value))
                value = defaultValue;
            return value;
        }

        public FixedValueMapping(String key, String paramName)
        {
            super(key, paramName);
        }
    }

    // Maps the value of a URL parameter to the label sent in st_param
    public static class ParamRule
    {

        public final String getParamName()
        {
            return paramName;
        }

        public final void setDefaultValue(String value)
        {
            defaultValue = value;
        }

        /**
         * Returns null when no mapping was ever added, even if a default is set, and also for a
         * non-empty value that has no entry. With the notice_list_cy rule, "1" gives "faq_list",
         * an empty value gives "notice_list" and "7" gives null.
         */
        public String mapValue(String value)
        {
            String label = null;
            if(mapping != null)
            {
                if(!TextUtils.isEmpty(value))
                    label = mapping.get(value);
                else
                    label = defaultValue;
            }
            return label;
        }

        public void addMapping(String value, String label)
        {
            // The map is created on the first mapping, so a rule that never gets one keeps mapping
            // null.
            if(mapping == null)
                mapping = new android.support.v4.util.ArrayMap<String, String>(5);
            mapping.put(value, label);
        }

        /**
         * Returned for an empty value; set only through setDefaultValue after construction.
         */
        protected String defaultValue;
        protected android.support.v4.util.ArrayMap<String, String> mapping;
        protected String key;
        protected String paramName;

        public ParamRule(String key, String paramName)
        {
            this.key = key;
            this.paramName = paramName;
        }
    }


    public HttpManager()
    {
    }

    /**
     * True when both the cached and the current id are empty, or when the current id is non-empty
     * and equal to the cached one; any other combination makes buildParams rebuild its string.
     */
    private static boolean isCachedIdValid(Context context)
    {
        String deviceId = SystemInfo.getDeviceId(context);
        return TextUtils.isEmpty(cachedId) && TextUtils.isEmpty(deviceId) || !TextUtils.isEmpty(deviceId) && deviceId.equals(cachedId);
    }

    public static String getPayloadQuery(Context context, StatPayload payload)
    {
        return payload.buildQuery(context);
    }

    /**
     * Reuses the cached string until the device id changes. st_param is appended only when url is
     * empty or lacks "st_param". Example result: "&ndruk=<key>&ndrbn=<version>.0&st_param=...".
     */
    public static String buildParams(Context context, String url)
    {
        String params;
        // A non-empty cached string is reused only while it was built for the current device id.
        if(!TextUtils.isEmpty(cachedParams) && isCachedIdValid(context))
        {
            params = cachedParams;
        } else
        {
            cachedParams = null;
            // Records which device id the new string belongs to, so the next call can check it.
            cachedId = SystemInfo.getDeviceId(context);
            if(cachedParams == null)
            {
                // If any step throws, the exception is logged, cachedParams stays null and null is
                // returned, so the following call builds again.
                try
                {
                    StringBuffer buffer = new StringBuffer();
                    buffer.append("&ndruk=");
                    buffer.append(AppInfo.getUserKey(context));
                    buffer.append("&ndrbn=");
                    // The version gets a fixed ".0" suffix, so a VERSION_NAME of "5.2" is sent as
                    // "5.2.0".
                    buffer.append(AppConfig.VERSION_NAME);
                    buffer.append(".");
                    buffer.append(0);
                    // The result is cached after this test, so the url of the call that rebuilt
                    // the string decides whether st_param is present for every call until the
                    // device id changes.
                    if(TextUtils.isEmpty(url) || !url.contains("st_param"))
                        buffer.append(getStParam());
                    cachedParams = buffer.toString();
                }
                catch(Exception exception)
                {
                    Logger.logException("HttpManager", exception);
                }
            }
            params = cachedParams;
        }
        return params;
    }

    /**
     * All four caller fields are null, so fields 1, 2, 8 and 9 are empty in the result.
     */
    public static String getStParam()
    {
        return "&st_param=" + buildSimpleParams(null, null, null, null);
    }

    /**
     * Unlike buildParams, nothing is cached here and st_param carries no "&st_param=" prefix.
     * Setting cachedId here also changes what buildParams compares against when it decides whether
     * to reuse its string.
     */
    public static void putParams(Context context, Map<String, Object> map, HttpUrl url)
    {
        cachedId = SystemInfo.getDeviceId(context);
        map.put("ndruk", AppInfo.getUserKey(context));
        map.put("ndrbn", AppConfig.VERSION_NAME + ".0");
        map.put("st_param", buildSimpleParams(getUrlParam(url), null, null, null));
    }

    /**
     * Picks a rule by the first substring that matches, in the order below, then maps that rule's
     * query parameter. Example: a URL containing "notice_view_cy" with noticeType=1 gives
     * "faq_view". A URL with no match leaves the key null, ruleMap.get returns null and the result
     * is null.
     */
    private static String getUrlParam(HttpUrl url)
    {
        String label = null;
        // Rules are rebuilt when the map was never built or is empty.
        if(ruleMap == null || ruleMap.isEmpty() || url == null)
            initRules();
        String urlText = url.toString();
        String ruleKey;
        // A notice_list_cy URL selects its rule only when noticeSubType is exactly "1"; otherwise
        // it falls through to the later tests.
        if(urlText.contains("notice_list_cy") && "1".equals(url.queryParameter("noticeSubType")))
            ruleKey = "notice_list_cy";
        else
        if(urlText.contains("notice_view_cy"))
            ruleKey = "notice_view_cy";
        else
        if(urlText.contains("snsPhotoView"))
            ruleKey = "snsPhotoView";
        else
        if(urlText.contains("snsFileUploadInfoList"))
            ruleKey = "snsFileUploadInfoList";
        else
            ruleKey = null;
        ParamRule rule = ruleMap.get(ruleKey);
        if(rule != null)
            label = rule.mapValue(url.queryParameter(rule.getParamName()));
        return label;
    }

    /**
     * Replaces ruleMap with a fresh map of four rules, each keyed by the substring getUrlParam
     * looks for.
     */
    private static void initRules()
    {
        ruleMap = new HashMap<String, ParamRule>(5);
        ParamRule noticeListRule = new ParamRule("notice_list_cy", "noticeType");
        noticeListRule.addMapping("0", "notice_list");
        noticeListRule.addMapping("1", "faq_list");
        noticeListRule.setDefaultValue("notice_list");
        ruleMap.put("notice_list_cy", noticeListRule);
        ParamRule noticeViewRule = new ParamRule("notice_view_cy", "noticeType");
        noticeViewRule.addMapping("0", "notice_view");
        noticeViewRule.addMapping("1", "faq_view");
        noticeViewRule.setDefaultValue("notice_view");
        ruleMap.put("notice_view_cy", noticeViewRule);
        // Passes reactionType through, using "sns_feedview_photo" when it is empty.
        ParamRule photoViewRule = new FixedValueMapping("snsPhotoView", "reactionType");
        photoViewRule.setDefaultValue("sns_feedview_photo");
        ruleMap.put("snsPhotoView", photoViewRule);
        ruleMap.put("snsFileUploadInfoList", new FixedValueMapping("snsFileUploadInfoList", "stat_upload_type"));
    }

    /**
     * The caller's field8 and field9 fill fields 8 and 9. Fields 7 and 15 stay empty.
     */
    public static String buildSimpleParams(String field1, String field2, String field8, String field9)
    {
        return buildUrlParams(field1, field2, null, null, field8, field9);
    }

    /**
     * Returns 15 positional fields joined by "%7c", the URL-encoded '|'. A null or empty argument
     * leaves its field empty. Order: field1, field2, device id, locale, OS release, user key, field7,
     * field8, field9, empty, manufacturer, model, device key, empty, field15. Adding or reordering a
     * field moves every later field.
     */
    public static String buildUrlParams(String field1, String field2, String field7, String field15, String field8, String field9)
    {
        // Device id, locale code, OS release and user key are read anew on every call, with the
        // application instance as context.
        StringBuilder builder = (new StringBuilder()).append(TextUtils.isEmpty(field1) ? "" : field1).append("%7c").append(TextUtils.isEmpty(field2) ? "" : field2).append("%7c").append(SystemInfo.getDeviceId(CyameraApp.getInstance())).append("%7c").append(SystemInfo.getLocaleCode(Locale.getDefault())).append("%7c").append(android.os.Build.VERSION.RELEASE).append("%7c").append(AppInfo.getUserKey(CyameraApp.getInstance())).append("%7c").append(TextUtils.isEmpty(field7) ? "" : field7).append("%7c").append(TextUtils.isEmpty(field8) ? "" : field8).append("%7c");
        String field9Text;
        if(TextUtils.isEmpty(field9))
            field9Text = "";
        else
            field9Text = field9;
        // Manufacturer and model are upper-cased, cut to their first 49 characters when longer
        // than 50, and have each whitespace character replaced by "%20", so a model "sm g900" is
        // sent as "SM%20G900". The doubled separator leaves field 10 empty.
        StringBuilder withModel = builder.append(field9Text).append("%7c%7c").append(TextUtils.isEmpty(android.os.Build.MANUFACTURER) ? "" : truncate(Build.MANUFACTURER.toUpperCase()).replaceAll("\\p{Space}", "%20")).append("%7c").append(TextUtils.isEmpty(android.os.Build.MODEL) ? "" : truncate(Build.MODEL.toUpperCase()).replaceAll("\\p{Space}", "%20")).append("%7c");
        String deviceKey;
        // The device key is fetched once and then reused; an empty result is fetched again on the
        // next call.
        if(TextUtils.isEmpty(cachedDeviceKey))
        {
            deviceKey = CyameraApp.getInstance().getDeviceKey();
            cachedDeviceKey = deviceKey;
        } else
        {
            deviceKey = cachedDeviceKey;
        }
        // The doubled separator leaves field 14 empty before field15.
        return withModel.append(deviceKey).append("%7c%7c").append(TextUtils.isEmpty(field15) ? "" : field15).toString();
    }

    /**
     * Text longer than 50 characters is cut to its first 49; anything shorter is returned as is.
     */
    private static String truncate(String text)
    {
        String truncated;
        if(text.length() > 50)
            truncated = text.substring(0, 49);
        else
            truncated = text;
        return truncated;
    }

    // Encodes the camera settings as a colon-separated stat value
    public static String buildSnsParam(SnsSettingData settings, boolean flag)
    {
        // Values are joined with ':' in this order: saveSize, saveQuality, touchShot, flash code,
        // gridType, flag code, ratio code, session id + 1, cameraIndex + 1, timer code, burst
        // code, stat option code.
        String base = "" + settings.saveSize + ":" + settings.saveQuality + ":" + settings.touchShot;
        String withFlash;
        // Flash modes 2, 0 and 1 become codes 3, 2 and 1. Any other mode adds no field, so every
        // later field sits one place earlier.
        switch(settings.flashMode)
        {
        case 2:
            withFlash = base + ":3";
            break;

        case 0:
            withFlash = base + ":2";
            break;

        case 1:
            withFlash = base + ":1";
            break;

        default:
            withFlash = base;
            break;
        }
        String withGrid = withFlash + ":" + settings.gridType;
        int flagCode;
        int ratioCode;
        // A true flag is coded 1 and a false one 2.
        if(flag)
            flagCode = 1;
        else
            flagCode = 2;
        // A 1:1 preview is coded 1; every other preview size mode is coded 2.
        if(settings.getPreviewSizeMode().equals(RenderView.PreviewSizeMode.ONE_ONE))
            ratioCode = 1;
        else
            ratioCode = 2;
        // Session id and camera index are shifted by one, so an id or index of 0 is sent as 1.
        String withCamera = withGrid + ":" + flagCode + ":" + ratioCode + ":" + (1 + SessionInfo.getCurrent().id) + ":" + (1 + settings.cameraIndex);
        String withTimer;
        // Timer seconds 3, 5, 7 and 10 become codes 2 to 5; 0 and any other value become 1.
        // Example: timerSeconds 7 appends ":4".
        switch(settings.timerSeconds)
        {
        case 3:
            withTimer = withCamera + ":2";
            break;

        case 5:
            withTimer = withCamera + ":3";
            break;

        case 7:
            withTimer = withCamera + ":4";
            break;

        case 10:
            withTimer = withCamera + ":5";
            break;

        case 0:
            withTimer = withCamera + ":1";
            break;

        default:
            withTimer = withCamera + ":1";
            break;
        }
        String withBurst;
        // Burst intervals 1, 3, 5 and 7 become codes 2 to 5; 0 and any other value become 1.
        switch(settings.burstInterval)
        {
        case 1:
            withBurst = withTimer + ":2";
            break;

        case 3:
            withBurst = withTimer + ":3";
            break;

        case 5:
            withBurst = withTimer + ":4";
            break;

        case 7:
            withBurst = withTimer + ":5";
            break;

        case 0:
            withBurst = withTimer + ":1";
            break;

        default:
            withBurst = withTimer + ":1";
            break;
        }
        CommonPrefs.getInstance();
        String statOption = CommonPrefs.getStatOption(CyameraApp.getInstance());
        String result;
        // Stat option "1" is coded 2; "0", null and any other value are coded 1.
        if("0".equals(statOption))
            result = withBurst + ":1";
        else
        if("1".equals(statOption))
            result = withBurst + ":2";
        else
            result = withBurst + ":1";
        return result;
    }

    /**
     * Device key from the app, kept after the first non-empty fetch.
     */
    private static String cachedDeviceKey;
    /**
     * Device id that cachedParams was built for; written by both buildParams and putParams.
     */
    private static String cachedId;
    /**
     * Last string built by buildParams, or null before the first build and after a failed one.
     */
    private static String cachedParams = null;
    /**
     * Maps a URL substring to its rule; stays null until getUrlParam first needs it.
     */
    private static HashMap<String, ParamRule> ruleMap = null;

}
