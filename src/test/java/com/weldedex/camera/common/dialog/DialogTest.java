/*
 * Drives three dialogs through clicks and checks what their listeners receive and when the dialogs
 * close: AlertLoginDialog's three buttons, RadioDialog's list, and EventPopupDialog's web page
 * with its JavaScript bridge. Each test builds its own dialog over a plain activity.
 */
package com.weldedex.camera.common.dialog;

import static android.content.DialogInterface.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.weldedex.camera.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DialogTest {
    /**
     * JUnit makes a new test instance for each method, so each test gets a fresh activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void alertLoginButtonsReportTheirWhichAndCancelUnlessHandled() {
        List<Integer> clicks = new ArrayList<>();
        AlertLoginDialog d = new AlertLoginDialog(activity);
        d.setButtonText(BUTTON1, R.string.confirm);
        d.setButtonText(BUTTON3, R.string.share_others);
        d.setButtonText(BUTTON2, R.string.cancel);
        // ArrayList.add returns true, so the listener reports a click as handled only for BUTTON1.
        // That click leaves the dialog open, and the other buttons dismiss it.
        d.setButtonClickListener(which -> clicks.add(which) && which == BUTTON1);
        d.show();
        d.findViewById(R.id.bt1).performClick();
        assertTrue(d.isShowing());
        // bt2 reports BUTTON3 and bt3 reports BUTTON2, as the final list shows.
        d.findViewById(R.id.bt2).performClick();
        assertFalse(d.isShowing());
        // Shown again because the bt2 click dismissed it.
        d.show();
        d.findViewById(R.id.bt3).performClick();
        assertFalse(d.isShowing());
        assertEquals(Arrays.asList(BUTTON1, BUTTON3, BUTTON2), clicks);
    }

    @Test
    public void radioDialogHandsOnTheChosenValueAndCloses() {
        RadioDialog d = new RadioDialog(activity);
        int[] chosen = {0};
        d.setSubMessage(R.string.confirm);
        d.setItems(new CharSequence[]{"a", "b"}, new Integer[]{10, 20});
        d.listener = value -> chosen[0] = value;
        d.show();
        AlertDialog shown = (AlertDialog) ShadowDialog.getLatestDialog();
        // Position 1 delivers 20 from the values array, not the index itself.
        shadowOf(shown.getListView()).performItemClick(1);
        assertEquals(20, chosen[0]);
        assertFalse(shown.isShowing());
    }

    @Test
    public void eventPopupPageDrivesTheJavascriptBridge() {
        String url = activity.getString(R.string.server_base_url) + "event";
        EventPopupDialog d = new EventPopupDialog(activity, url);
        d.show();
        WebView web = (WebView) ((ViewGroup) d.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        CymeraJavascriptInterface js = (CymeraJavascriptInterface)
                shadowOf(web).getJavascriptInterface(EventPopupDialog.JS_INTERFACE_NAME);
        // The malformed "bad" pair does not stop the start, and albumId arrives as the String
        // extra "7".
        js.startActivity("com.weldedex.camera.photoalbum.PhotoBoxActivity", "albumId=7&bad");
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.weldedex.camera.photoalbum.PhotoBoxActivity", started.getComponent().getClassName());
        assertEquals("7", started.getStringExtra("albumId"));
        // a screen that other apps can't open is not opened for the page either
        js.startActivity("com.weldedex.camera.common.viewer.ImageViewerActivity", "Index=3");
        assertNull(shadowOf(activity).getNextStartedActivity());
        // close() called from the page dismisses the dialog.
        js.close();
        assertFalse(d.isShowing());
    }
}
