/*
 * Checks the share items' intents and the promotion dialog. Each share test builds an item from
 * ShareItemFactory by type number and fills its share bundle with a tag, a URL and image paths. It
 * also sets whether the URL is opened directly, then calls either performShare, which depends on
 * whether the target package is installed, or prepareShare, which does not. Started intents are
 * read back from the activity's shadow, and packages count as installed once registered with the
 * shadow package manager.
 */
package com.weldedex.cymera.sns.share;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.CheckBox;

import com.weldedex.camera.R;
import com.weldedex.camera.common.stat.CommonUtil;
import com.weldedex.cymera.sns.DisplayUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ShareItemTest {
    private static final String URL = "https://example.com/event";
    /**
     * JUnit builds a new test instance per test, so each test gets a fresh activity whose shadow
     * holds no earlier intents.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private static Uri uri(String name) {
        // Expected content URI for a path: "/sdcard/a.jpg" becomes ".../root/sdcard/a.jpg" under
        // the app's file provider.
        return Uri.parse("content://com.weldedex.camera.fileprovider/root/sdcard/" + name);
    }

    private ShareItem item(int type, boolean direct, String... paths) {
        ShareItem item = new ShareItemFactory(activity).createShareItem(type);
        // A fresh bundle replaces whatever the factory set; "data" holds the image paths that the
        // item turns into stream URIs.
        item.shareData = new Bundle();
        item.shareData.putString("tag", "#tag");
        item.shareData.putString("url", URL);
        item.shareData.putStringArrayList("data", new ArrayList<>(Arrays.asList(paths)));
        item.directUrl = direct;
        return item;
    }

    private Intent next() {
        return shadowOf(activity).getNextStartedActivity();
    }

    private void install(String pkg) {
        PackageInfo p = new PackageInfo();
        p.packageName = pkg;
        shadowOf(activity.getPackageManager()).installPackage(p);
    }

    @Test
    public void facebookSharesOnlyWhenInstalledButOpensDirectUrlAnyway() {
        ShareItem fb = item(11, false, "/sdcard/a.jpg");
        // No package is registered yet, so the item reports not installed and performShare starts
        // nothing, while a direct URL still opens.
        assertFalse(fb.installed);
        assertEquals(activity.getString(R.string.share_facebook), fb.mName);
        fb.performShare();
        assertNull(next());
        item(11, true).performShare();
        assertEquals(URL, next().getDataString());

        install("com.facebook.katana");
        // Built after the install, this item sends the first image's URI and the tag to that
        // package.
        item(11, false, "/sdcard/a.jpg").performShare();
        Intent send = next();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("com.facebook.katana", send.getPackage());
        assertEquals("#tag", send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(uri("a.jpg"), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void prepareShareSendsAllImagesWithoutInstallCheckButInstagramOnlyTheFirst() {
        // prepareShare sends every path in one multiple send to the named package even though it
        // is not installed.
        item(12, false, "/sdcard/a.jpg", "/sdcard/b.jpg").prepareShare();
        Intent multi = next();
        assertEquals(Intent.ACTION_SEND_MULTIPLE, multi.getAction());
        assertEquals("com.twitter.android", multi.getPackage());
        assertEquals(Arrays.asList(uri("a.jpg"), uri("b.jpg")), multi.getParcelableArrayListExtra(Intent.EXTRA_STREAM));

        // This type takes only the first path, as a single stream.
        item(13, false, "/sdcard/a.jpg", "/sdcard/b.jpg").prepareShare();
        Intent one = next();
        assertEquals("com.instagram.android", one.getPackage());
        assertEquals(uri("a.jpg"), one.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void instagramDirectUrlFallsBackToAnyViewerAndPreferWebOpensTheProfileInTheApp() {
        item(10, true).performShare();
        Intent view = next();
        assertEquals(URL, view.getDataString());
        // With the app absent, the direct URL view names no package, so any viewer may handle it.
        assertNull(view.getPackage());

        install("com.instagram.android");
        InstagramShareItem insta = (InstagramShareItem) item(10, false, "/sdcard/a.jpg");
        // Even with preferWeb set, the installed app remains the target package.
        insta.preferWeb = true;
        insta.performShare();
        assertEquals("com.instagram.android", next().getPackage());
    }

    @Test
    public void otherShareOpensTheChooserWithTheImage() {
        // The chooser wraps the send intent in EXTRA_INTENT, which is unwrapped here to check the
        // image.
        item(16, false, "/sdcard/a.jpg").prepareShare();
        Intent inner = next().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, inner.getAction());
        assertEquals(uri("a.jpg"), inner.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void promotionFitsTheScreenAndNotAgainHidesItForAWeek() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        PromotionDialog dialog = PromotionDialog.newInstance(URL + ".png");
        dialog.show(host.getSupportFragmentManager(), PromotionDialog.TAG);
        // Idling lets the fragment transaction run, so getView is non-null afterwards.
        shadowOf(Looper.getMainLooper()).idle();
        dialog.showPromotionImage(Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888));
        View content = dialog.getView().findViewById(R.id.promotion_content);
        int width = DisplayUtils.getScreenSize(host)[0]
                - 2 * host.getResources().getDimensionPixelSize(R.dimen.share_event_promotion_margin);
        // The content spans the screen width less both margins, and its height keeps the bitmap's
        // 600/800 ratio, so a 400-pixel width gives a height of 300.
        assertEquals((int) (0.75f * width), content.getLayoutParams().height);

        ((CheckBox) dialog.getView().findViewById(R.id.check_promotion_not_again)).setChecked(true);
        // With the box checked, closing stores the date one week ahead under promotion_hide_date
        // in the common preferences.
        dialog.getView().findViewById(R.id.btn_close).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(CommonUtil.oneWeekLaterDateString(),
                host.getSharedPreferences("cymera_common", 0).getString("promotion_hide_date", null));
    }
}
