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

/**
 * Builds the shared stat parameters ndruk, ndrbn and st_param. Results are kept in static fields
 * between calls.
 */
public final class HttpManager
{
    // Passes the parameter value through unchanged, falling back to the default when it is empty
    public static final class FixedValueMapping extends ParamRule
    {

        /**
         * Mappings are ignored, so any non-empty value is passed through as it is.
         */
        @Override
        public final void addMapping(String s, String s1)
        {
        }

        @Override
        public final String mapValue(String s)
        {
            if(TextUtils.isEmpty(s))
                s = defaultValue;
            return s;
        }

        public FixedValueMapping(String s, String s1)
        {
            super(s, s1);
        }
    }

    // Maps the value of a URL parameter to the label sent in st_param
    public static class ParamRule
    {

        public final String getParamName()
        {
            return paramName;
        }

        public final void setDefaultValue(String s)
        {
            defaultValue = s;
        }

        /**
         * Returns null when no mapping was ever added, even if a default is set. An empty value
         * gives the default, and an unmapped value gives null. Example with the notice rule: "1"
         * gives "faq_list", "" gives "notice_list", "2" gives null.
         */
        public String mapValue(String s)
        {
            String s1 = null;
            if(mapping != null)
            {
                if(!TextUtils.isEmpty(s))
                    s1 = (String)mapping.get(s);
                else
                    s1 = defaultValue;
            }
            return s1;
        }

        public void addMapping(String s, String s1)
        {
            // The map is created on the first mapping.
            if(mapping == null)
                mapping = new android.support.v4.util.ArrayMap<String, String>(5);
            mapping.put(s, s1);
        }

        protected String defaultValue;
        protected android.support.v4.util.ArrayMap<String, String> mapping;
        protected String key;
        protected String paramName;

        public ParamRule(String s, String s1)
        {
            key = s;
            paramName = s1;
        }
    }


    public HttpManager()
    {
    }

    /**
     * Cached params stay valid only while the device id is unchanged. Both ids empty counts as a
     * match.
     */
    private static boolean isCachedIdValid(Context context)
    {
        String s = SystemInfo.getDeviceId(context);
        return TextUtils.isEmpty(cachedId) && TextUtils.isEmpty(s) || !TextUtils.isEmpty(s) && s.equals(cachedId);
    }

    public static String getDeviceValue(Context context, StatPayload statpayload)
    {
        return statpayload.buildQuery(context);
    }

    /**
     * Reuses the cached string until the device id changes. st_param is appended only when s is
     * empty or lacks "st_param". Example result: "&ndruk=<key>&ndrbn=<version>.0&st_param=...".
     */
    public static String buildParams(Context context, String s)
    {
        String s1;
        if(!TextUtils.isEmpty(cachedParams) && isCachedIdValid(context))
        {
            s1 = cachedParams;
        } else
        {
            cachedParams = null;
            cachedId = SystemInfo.getDeviceId(context);
            if(cachedParams == null)
            {
                try
                {
                    StringBuffer stringbuffer = new StringBuffer();
                    stringbuffer.append("&ndruk=");
                    stringbuffer.append(AppInfo.getUserKey(context));
                    stringbuffer.append("&ndrbn=");
                    stringbuffer.append(AppConfig.VERSION_NAME);
                    stringbuffer.append(".");
                    stringbuffer.append(0);
                    if(TextUtils.isEmpty(s) || !s.contains("st_param"))
                        stringbuffer.append(getStParam());
                    cachedParams = stringbuffer.toString();
                }
                catch(Exception exception)
                {
                    // On failure cachedParams stays null, so this call returns null and the next
                    // call builds again.
                    Logger.logException("HttpManager", exception);
                }
            }
            s1 = cachedParams;
        }
        return s1;
    }

    public static String getStParam()
    {
        return "&st_param=" + buildSimpleParams(null, null, null, null);
    }

    /**
     * Writes the same three values into the map. Here the first st_param field comes from the URL.
     */
    public static void putParams(Context context, Map<String, Object> map, HttpUrl url)
    {
        cachedId = SystemInfo.getDeviceId(context);
        map.put("ndruk", AppInfo.getUserKey(context));
        map.put("ndrbn", AppConfig.VERSION_NAME + ".0");
        map.put("st_param", buildSimpleParams(getUrlParam(url), null, null, null));
    }

    private static String getUrlParam(HttpUrl url)
    {
        String s = null;
        if(ruleMap == null || ruleMap.isEmpty() || url == null)
            initRules();
        // Checks are substring matches and the first one wins. notice_list_cy counts only when
        // noticeSubType is "1".
        String s1 = url.toString();
        String s2;
        if(s1.contains("notice_list_cy") && "1".equals(url.queryParameter("noticeSubType")))
            s2 = "notice_list_cy";
        else
        if(s1.contains("notice_view_cy"))
            s2 = "notice_view_cy";
        else
        if(s1.contains("snsPhotoView"))
            s2 = "snsPhotoView";
        else
        if(s1.contains("snsFileUploadInfoList"))
            s2 = "snsFileUploadInfoList";
        else
            s2 = null;
        ParamRule paramrule = ruleMap.get(s2);
        if(paramrule != null)
            s = paramrule.mapValue(url.queryParameter(paramrule.getParamName()));
        return s;
    }

    /**
     * snsFileUploadInfoList has no default, so an empty stat_upload_type maps to null.
     */
    private static void initRules()
    {
        ruleMap = new HashMap<String, ParamRule>(5);
        ParamRule paramrule = new ParamRule("notice_list_cy", "noticeType");
        paramrule.addMapping("0", "notice_list");
        paramrule.addMapping("1", "faq_list");
        paramrule.setDefaultValue("notice_list");
        ruleMap.put("notice_list_cy", paramrule);
        ParamRule paramrule1 = new ParamRule("notice_view_cy", "noticeType");
        paramrule1.addMapping("0", "notice_view");
        paramrule1.addMapping("1", "faq_view");
        paramrule1.setDefaultValue("notice_view");
        ruleMap.put("notice_view_cy", paramrule1);
        ParamRule fixedvaluemapping = new FixedValueMapping("snsPhotoView", "reactionType");
        fixedvaluemapping.setDefaultValue("sns_feedview_photo");
        ruleMap.put("snsPhotoView", fixedvaluemapping);
        FixedValueMapping fixedvaluemapping1 = new FixedValueMapping("snsFileUploadInfoList", "stat_upload_type");
        ruleMap.put("snsFileUploadInfoList", fixedvaluemapping1);
    }

    /**
     * The caller's s2 and s3 fill fields 8 and 9. Fields 7 and 15 stay empty.
     */
    public static String buildSimpleParams(String s, String s1, String s2, String s3)
    {
        return buildUrlParams(s, s1, null, null, s2, s3);
    }

    /**
     * Returns 15 positional fields joined by "%7c", the URL-encoded '|'. A null or empty argument
     * leaves its field empty. Order: s, s1, device id, locale, OS release, user key, s2, s4, s5,
     * empty, manufacturer, model, device key, empty, s3. Adding or reordering a field moves every
     * later field.
     */
    public static String buildUrlParams(String s, String s1, String s2, String s3, String s4, String s5)
    {
        StringBuilder stringbuilder = (new StringBuilder()).append(TextUtils.isEmpty(s) ? "" : s).append("%7c").append(TextUtils.isEmpty(s1) ? "" : s1).append("%7c").append(SystemInfo.getDeviceId(CyameraApp.getInstance())).append("%7c").append(SystemInfo.getLocaleCode(Locale.getDefault())).append("%7c").append(android.os.Build.VERSION.RELEASE).append("%7c").append(AppInfo.getUserKey(CyameraApp.getInstance())).append("%7c").append(TextUtils.isEmpty(s2) ? "" : s2).append("%7c").append(TextUtils.isEmpty(s4) ? "" : s4).append("%7c");
        String s6;
        if(TextUtils.isEmpty(s5))
            s6 = "";
        else
            s6 = s5;
        // Manufacturer and model are upper-cased and shortened, and their whitespace is written as
        // %20 to match the encoded separators.
        StringBuilder stringbuilder1 = stringbuilder.append(s6).append("%7c%7c").append(TextUtils.isEmpty(android.os.Build.MANUFACTURER) ? "" : truncate(Build.MANUFACTURER.toUpperCase()).replaceAll("\\p{Space}", "%20")).append("%7c").append(TextUtils.isEmpty(android.os.Build.MODEL) ? "" : truncate(Build.MODEL.toUpperCase()).replaceAll("\\p{Space}", "%20")).append("%7c");
        String s7;
        // The device key is fetched once and cached. An empty result is fetched again on the next
        // call.
        if(TextUtils.isEmpty(cachedDeviceKey))
        {
            s7 = CyameraApp.getInstance().getDeviceKey();
            cachedDeviceKey = s7;
        } else
        {
            s7 = cachedDeviceKey;
        }
        return stringbuilder1.append(s7).append("%7c%7c").append(TextUtils.isEmpty(s3) ? "" : s3).toString();
    }

    /**
     * Long manufacturer or model strings keep only a short leading part.
     */
    private static String truncate(String s)
    {
        String s1;
        if(s.length() > 50)
            s1 = s.substring(0, 49);
        else
            s1 = s;
        return s1;
    }

    // Encodes the camera settings as a colon-separated stat value
    public static String buildSnsParam(SnsSettingData snssettingdata, boolean flag)
    {
        // Settings with codes become colon-separated values. Flash mode 2, 0, 1 becomes 3, 2, 1.
        // Any other flash mode adds no flash value.
        String s = "" + snssettingdata.saveSize + ":" + snssettingdata.saveQuality + ":" + snssettingdata.touchShot;
        String s1;
        switch(snssettingdata.flashMode)
        {
        case 2:
            s1 = s + ":3";
            break;

        case 0:
            s1 = s + ":2";
            break;

        case 1:
            s1 = s + ":1";
            break;

        default:
            s1 = s;
            break;
        }
        String s2 = s1 + ":" + snssettingdata.gridType;
        int i;
        int j;
        if(flag)
            i = 1;
        else
            i = 2;
        if(snssettingdata.getPreviewSizeMode().equals(RenderView.PreviewSizeMode.ONE_ONE))
            j = 1;
        else
            j = 2;
        // The session id and camera index are shifted by one, so an id of 0 is sent as 1.
        String s3 = s2 + ":" + i + ":" + j + ":" + (1 + SessionInfo.getCurrent().id);
        String s4 = s3 + ":" + (1 + snssettingdata.cameraIndex);
        String s5;
        // Timer seconds 3, 5, 7, 10 become 2, 3, 4, 5. Any other value becomes 1.
        switch(snssettingdata.timerSeconds)
        {
        case 3:
            s5 = s4 + ":2";
            break;

        case 5:
            s5 = s4 + ":3";
            break;

        case 7:
            s5 = s4 + ":4";
            break;

        case 10:
            s5 = s4 + ":5";
            break;

        case 0:
            s5 = s4 + ":1";
            break;

        default:
            s5 = s4 + ":1";
            break;
        }
        String s6;
        // Burst interval 1, 3, 5, 7 becomes 2, 3, 4, 5. Any other value becomes 1.
        switch(snssettingdata.burstInterval)
        {
        case 1:
            s6 = s5 + ":2";
            break;

        case 3:
            s6 = s5 + ":3";
            break;

        case 5:
            s6 = s5 + ":4";
            break;

        case 7:
            s6 = s5 + ":5";
            break;

        case 0:
            s6 = s5 + ":1";
            break;

        default:
            s6 = s5 + ":1";
            break;
        }
        CommonPrefs.getInstance();
        String s7 = CommonPrefs.getStatOption(CyameraApp.getInstance());
        String s8;
        // Stat option "1" becomes 2. Anything else, including null, becomes 1.
        if("0".equals(s7))
            s8 = s6 + ":1";
        else
        if("1".equals(s7))
            s8 = s6 + ":2";
        else
            s8 = s6 + ":1";
        return s8;
    }

    private static String cachedDeviceKey;
    private static String cachedId;
    private static String cachedParams = null;
    private static HashMap<String, ParamRule> ruleMap = null;

}
