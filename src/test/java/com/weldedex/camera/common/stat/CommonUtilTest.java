/*
 * Exercises CommonUtil helpers one by one: filter JSON, date text chosen by age, embed width
 * scaling, the id checks kept in CommonPrefs, photo folders and URL lists, the Play Services
 * dialog, the wallpaper failure path and power-of-two rounding. The clock-dependent test pins the
 * default time zone and restores it afterward.
 */
package com.weldedex.camera.common.stat;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;

import com.weldedex.camera.R;
import com.weldedex.camera.common.CommonPrefs;
import com.weldedex.camera.common.dialog.LoadingDialog;
import com.weldedex.cymera.PhotoRecord;
import com.weldedex.cymera.render.camera.livefilter.LiveFilterData.LiveFilterItem;
import com.weldedex.cymera.render.camera.livefilter.gpuimage.GpuFilters.FilterType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.*;

import rx.subscriptions.CompositeSubscription;

@RunWith(RobolectricTestRunner.class)
public class CommonUtilTest {
    /**
     * In milliseconds, MIN is 60,000, HOUR is 3,600,000 and DAY is 86,400,000.
     */
    private static final long MIN = 60_000L, HOUR = 60 * MIN, DAY = 24 * HOUR;
    private final Context ctx = RuntimeEnvironment.getApplication();

    @Test
    public void liveFilterRoundTripsThroughJson() {
        LiveFilterItem f = new LiveFilterItem();
        f.filterName = "Film";
        f.filterType = FilterType.LOOKUP;
        f.lookupPath = "lut/film.png";
        f.liveRotate = true;
        LiveFilterItem back = CommonUtil.jsonToFilter(CommonUtil.filterToJson(f));
        assertEquals("Film", back.filterName);
        assertEquals(FilterType.LOOKUP, back.filterType);
        assertEquals("lut/film.png", back.lookupPath);
        // setId was never set and comes back null, and isAsset keeps its default of false.
        assertNull(back.setId);
        assertTrue(back.liveRotate);
        assertFalse(back.isAsset);
        // An unknown filterType makes jsonToFilter return null instead of an item.
        assertNull(CommonUtil.jsonToFilter("{\"filterType\":\"UNKNOWN\"}"));
    }

    /**
     * Formats the time ms before now to minute precision and feeds it to formatDateTimeString.
     * When patternRes is not 0, the result is checked against that pattern resource applied to the
     * same instant, and 0 skips the check.
     */
    private String ago(long ms, int patternRes) {
        Date target = new Date(System.currentTimeMillis() - ms);
        String text = CommonUtil.formatDateTimeString(ctx,
                new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(target));
        if (patternRes != 0) {
            assertEquals(new SimpleDateFormat(ctx.getString(patternRes), Locale.getDefault()).format(target), text);
        }
        return text;
    }

    @Test
    public void formatDateTimeStringPicksTheFormByAge() {
        TimeZone saved = TimeZone.getDefault();
        // a zone where it is now 12:xx, so the ranges below stay on one local day
        int offset = 12 - Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        // If UTC is at 15:xx, offset is -3 and the zone becomes "GMT-03:00". %+03d always writes a
        // sign and two digits, as in "+09".
        TimeZone.setDefault(TimeZone.getTimeZone(String.format(Locale.US, "GMT%+03d:00", offset)));
        try {
            // -HOUR lies an hour in the future, and that still gives the just-before text.
            assertEquals(ctx.getString(R.string.noti_justbefore), ago(-HOUR, 0));
            assertEquals(ctx.getString(R.string.noti_minago, 5L), ago(5 * MIN, 0));
            assertEquals(ctx.getString(R.string.noti_hourago, 3L), ago(3 * HOUR, 0));
            // At 12:xx local time, 7 hours back is 05:xx on the same day and gets the
            // hour-and-minute pattern. 400 days back always falls in an earlier year.
            ago(7 * HOUR, R.string.ap_hour_minute);
            ago(3 * DAY, R.string.month_day_ap_time);
            ago(400 * DAY, R.string.year_month_day);
            // Text that does not parse as a date gives an empty string.
            assertEquals("", CommonUtil.formatDateTimeString(ctx, "yesterday"));
        } finally {
            TimeZone.setDefault(saved);
        }
    }

    @Test
    public void fitEmbedStyleWidthShrinksOnlyWiderFrames() {
        String narrow = "<p style=\"width: 300px; height: 10px\"></p>";
        // The 800 px frame scales to 400: width becomes 100% and height becomes 450 × 400 / 800 =
        // 225 px. The 300 px frame is left as it is.
        assertEquals("<i style=\"width: 100%; height: 225px\"></i>" + narrow,
                CommonUtil.fitEmbedStyleWidth("<i style=\"width: 800px; height: 450px\"></i>" + narrow, 400));
    }

    @Test
    public void deviceIsExcludedUntilEveryAvailableIdIsSaved() {
        assertFalse(CommonUtil.isDeviceExcluded(ctx));
        CommonPrefs.getInstance().putString(ctx, "available_ids", "a,b");
        // With available ids "a,b" and nothing saved, the device is excluded. Saved "a;c" still
        // lacks b, while "b;a" covers both in another order. Available ids are split by commas and
        // saved ids by semicolons.
        assertTrue(CommonUtil.isDeviceExcluded(ctx));
        CommonPrefs.getInstance().putString(ctx, "saved_ids", "a;c");
        assertTrue(CommonUtil.isDeviceExcluded(ctx));
        CommonPrefs.getInstance().putString(ctx, "saved_ids", "b;a");
        assertFalse(CommonUtil.isDeviceExcluded(ctx));
    }

    @Test
    public void savedSetMatchesWholeIdsOnly() {
        CommonPrefs.getInstance().putString(ctx, "saved_ids", ";12;5");
        assertTrue(CommonUtil.isInSavedSet(ctx, "12"));
        assertTrue(CommonUtil.isInSavedSet(ctx, "5"));
        // "1" is a prefix of "12" but not a whole entry of ";12;5", so it does not match.
        assertFalse(CommonUtil.isInSavedSet(ctx, "1"));
    }

    @Test
    public void photosGoToAFolderOfDcimAndTheirUrlsAreJoinedOnce() {
        assertEquals(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
                CommonUtil.getSaveDirectory(ctx).getParentFile());
        PhotoRecord photo = new PhotoRecord();
        CommonUtil.appendToPhotoList(photo, "a");
        assertEquals("a", photo.photoUrls);
        photo.photoUrls = "a,b";
        CommonUtil.appendToPhotoList(photo, "c");
        CommonUtil.appendToPhotoList(photo, "b");
        // Joining starts an empty list with "a", adds "c" to "a,b", and skips "b" because it is
        // already present.
        assertEquals("a,b,c", photo.photoUrls);
    }

    @Test
    public void playServicesErrorDialogShowsOnlyOverAnActivity() {
        // Both calls return false here. The application context shows no dialog, while the
        // activity gets one that is showing.
        assertFalse(CommonUtil.checkPlayServices(ctx));
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(CommonUtil.checkPlayServices(Robolectric.buildActivity(Activity.class).setup().get()));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void wallpaperFromAnUnreadableImageEndsWithTheFailureToast() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // Confirming the dialog starts the wallpaper job on a missing file, and the loading dialog
        // must be up once the main looper idles.
        CommonUtil.showWallpaperDialog(activity, "/sdcard/missing.png", new CompositeSubscription());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof LoadingDialog);
        String failed = ctx.getString(R.string.share_dialog_setwallpaper_fail);
        // Polls up to 500 × 10 ms, about 5 seconds, idling the main looper each round so work
        // posted to it can run and show the toast.
        for (int i = 0; i < 500 && !failed.equals(ShadowToast.getTextOfLatestToast()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(failed, ShadowToast.getTextOfLatestToast());
        assertFalse(loading.isShowing());
    }

    @Test
    public void floorPowerOfTwo() {
        // 1000 drops to 512, and 1024 is already a power of two. -1 has all 32 bits set, so its
        // highest set bit is the sign bit, Integer.MIN_VALUE.
        assertEquals(512, CommonUtil.floorPowerOfTwo(1000));
        assertEquals(1024, CommonUtil.floorPowerOfTwo(1024));
        assertEquals(0, CommonUtil.floorPowerOfTwo(0));
        assertEquals(Integer.MIN_VALUE, CommonUtil.floorPowerOfTwo(-1));
    }
}
