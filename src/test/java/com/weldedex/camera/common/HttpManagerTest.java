/*
 * Checks how HttpManager builds the ndruk, ndrbn and st_param request parameters and the
 * colon-joined settings string. The buildParams result is cached statically and depends on the
 * device's ANDROID_ID. The first test therefore changes that secure setting, watches the cached
 * value hold and then drop, and restores the original id and a full cache for later tests.
 */
package com.weldedex.camera.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.provider.Settings;

import com.weldedex.camera.common.stat.AppInfo;
import com.weldedex.common.AppConfig;
import com.weldedex.cymera.render.RenderView;
import com.weldedex.cymera.sns.setting.data.SnsSettingData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import okhttp3.HttpUrl;

@RunWith(RobolectricTestRunner.class)
public class HttpManagerTest {
	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void buildParamsIsCachedUntilTheDeviceIdChanges() {
		String original = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		setDeviceId("device-a");
		// The expected prefix is the user key, then the version name with ".0" appended.
		String head = "&ndruk=" + AppInfo.getUserKey(context) + "&ndrbn=" + AppConfig.VERSION_NAME + ".0";
		String first = HttpManager.buildParams(context, null);
		assertTrue(first.startsWith(head + "&st_param="));
		// "%7c" is the URL-encoded "|", so the device id shows up as one whole pipe-separated
		// field of st_param.
		assertTrue(first.contains("%7cdevice-a%7c"));
		// The cached string comes back even for a URL that already carries st_param.
		assertSame(first, HttpManager.buildParams(context, "http://h/a?st_param=x"));

		setDeviceId("device-b");
		// Once the id changes, a URL that already carries st_param gets only the ndruk and ndrbn
		// part.
		assertEquals(head, HttpManager.buildParams(context, "http://h/a?st_param=x"));
		// The cache is static: leave a full one for the device id that later tests see.
		setDeviceId(original);
		HttpManager.buildParams(context, null);
	}

	@Test
	public void putParamsTakesTheFirstStParamFieldFromTheUrl() {
		Map<String, Object> map = put("notice_list_cy?noticeSubType=1&noticeType=1");
		assertEquals(AppInfo.getUserKey(context), map.get("ndruk"));
		assertEquals(AppConfig.VERSION_NAME + ".0", map.get("ndrbn"));
		// With noticeSubType=1 and noticeType=1 the first field is faq_list. Dropping noticeType
		// gives notice_list, and any other value of either gives an empty field.
		assertEquals("faq_list", firstField(map));
		assertEquals("notice_list", firstField(put("notice_list_cy?noticeSubType=1")));
		assertEquals("", firstField(put("notice_list_cy?noticeSubType=1&noticeType=2")));
		assertEquals("", firstField(put("notice_list_cy?noticeSubType=0&noticeType=1")));
		assertEquals("faq_view", firstField(put("notice_view_cy?noticeType=1")));
		assertEquals("sns_feedview_photo", firstField(put("snsPhotoView")));
		// A reactionType query replaces sns_feedview_photo with its own value, here like.
		assertEquals("like", firstField(put("snsPhotoView?reactionType=like")));
		assertEquals("", firstField(put("snsFileUploadInfoList")));
	}

	@Test
	public void buildSnsParamMapsEachSettingToItsCode() {
		SnsSettingData data = new SnsSettingData();
		data.saveSize = 1;
		data.saveQuality = 2;
		data.flashMode = 2;
		data.gridType = 1;
		data.cameraIndex = 1;
		data.timerSeconds = 10;
		data.burstInterval = 3;
		data.previewSizeMode = RenderView.PreviewSizeMode.ONE_ONE;
		// The expected strings depend on stat_option stored just before each call. The second
		// case, with "0" and false, has 11 codes against the 12 here.
		CommonPrefs.getInstance().putString(context, "stat_option", "1");
		assertEquals("1:2:0:3:1:1:1:1:2:5:3:2", HttpManager.buildSnsParam(data, true));

		data.flashMode = 5;
		data.timerSeconds = 4;
		data.burstInterval = 9;
		data.previewSizeMode = RenderView.PreviewSizeMode.FULL;
		CommonPrefs.getInstance().putString(context, "stat_option", "0");
		assertEquals("1:2:0:1:2:2:1:2:1:1:1", HttpManager.buildSnsParam(data, false));
	}

	private void setDeviceId(String id) {
		Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, id);
	}

	private Map<String, Object> put(String pathAndQuery) {
		Map<String, Object> map = new HashMap<String, Object>();
		HttpManager.putParams(context, map, HttpUrl.parse("http://localhost/api/" + pathAndQuery));
		return map;
	}

	private static String firstField(Map<String, Object> map) {
		// A limit of -1 keeps empty fields: "%7c%7c" splits into three empty strings instead of an
		// empty array, so index 0 always exists.
		return ((String) map.get("st_param")).split("%7c", -1)[0];
	}
}
