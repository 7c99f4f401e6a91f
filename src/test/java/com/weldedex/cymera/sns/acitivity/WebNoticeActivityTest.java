/*
 * Launches the notice screen from the notice intent and checks, through Robolectric's shadow of
 * its web view, the URL it loads and how the page's script bridge drives the activity. The web
 * view is read as the first child of the content root. Bridge methods are then called directly, as
 * the page would call them: one starts another screen with query-style extras, and the other
 * closes the screen.
 */
package com.weldedex.cymera.sns.acitivity;

import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.weldedex.camera.common.dialog.CymeraJavascriptInterface;
import com.weldedex.camera.common.dialog.EventPopupDialog;
import com.weldedex.camera.photoalbum.PhotoBoxActivity;
import com.weldedex.cymera.intent.IntentFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebNoticeActivityTest {

    @Test
    public void noticeLinkLoadsWithParamsAndPageDrivesTheScreen() {
        Application app = RuntimeEnvironment.getApplication();
        String link = "http://localhost/notice/view?noticeSeq=7";
        WebNoticeActivity activity = Robolectric.buildActivity(WebNoticeActivity.class,
                IntentFactory.createNoticeIntent(app, link)).setup().get();
        ShadowWebView web = shadowOf((WebView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));

        String loaded = web.getLastLoadedUrl();
        // The link already carries a query, so the added parameters are joined with "&": for
        // ".../view?noticeSeq=7" the load starts ".../view?noticeSeq=7&ndruk=".
        assertTrue(loaded, loaded.startsWith(link + "&ndruk="));
        assertTrue(loaded, loaded.contains("&st_param="));

        CymeraJavascriptInterface page = (CymeraJavascriptInterface) web.getJavascriptInterface(EventPopupDialog.JS_INTERFACE_NAME);
        page.startActivity(PhotoBoxActivity.class.getName(), "from=web&seq=7&bad");
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhotoBoxActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("web", started.getStringExtra("from"));
        assertEquals("7", started.getStringExtra("seq"));
        // Of "from=web&seq=7&bad", only the two name=value pairs become extras, and the bare "bad"
        // adds none, so the count is exactly 2.
        assertEquals(2, started.getExtras().size());

        page.close();
        assertTrue(activity.isFinishing());
    }
}
