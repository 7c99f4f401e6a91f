/*
 * Checks CameraDialog's static show helpers on a bare Robolectric Activity. It covers an immediate
 * show with a dismiss listener, a delayed show that appears only when the main looper clock passes
 * the delay, and guide and tip helpers that stop returning dialogs once they have been dismissed.
 * The touch helper sends an ACTION_DOWN to the message view's parent and idles the looper so the
 * dismiss takes effect.
 */
package com.weldedex.camera.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.weldedex.camera.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class CameraDialogTest {

    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * The event goes to the parent of the message view. Only a down is sent, so dismissing must
     * not wait for an up.
     */
    private static void touch(Dialog dialog) {
        long now = SystemClock.uptimeMillis();
        ((View) dialog.findViewById(R.id.camera_dialog_message).getParent())
                .dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void showsMessageNowAndTouchDismissesIt() {
        // An array element, because the lambda can only write into an effectively final variable.
        final boolean[] dismissed = {false};
        CameraDialog dialog = CameraDialog.show(activity, R.string.camera_tip_message, false,
                d -> dismissed[0] = true, 0);

        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.camera_tip_message),
                ((TextView) dialog.findViewById(R.id.camera_dialog_message)).getText().toString());

        touch(dialog);
        assertFalse(dialog.isShowing());
        assertTrue(dismissed[0]);
    }

    @Test
    public void delayedShowAppearsOnlyAfterTheDelay() {
        // With a delay, show returns null and no dialog exists yet.
        assertNull(CameraDialog.show(activity, R.string.camera_guide_message, true, null, 500));
        assertNull(ShadowDialog.getLatestDialog());

        // At 499 ms the delay has not elapsed.
        ShadowLooper.idleMainLooper(499, TimeUnit.MILLISECONDS);
        assertNull(ShadowDialog.getLatestDialog());
        // One more millisecond reaches 500 ms and the dialog shows.
        ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(dialog instanceof CameraDialog);
    }

    @Test
    public void guideAndTipShowUntilDismissedOnce() {
        CameraDialog guide = CameraDialog.showGuide(activity);
        assertNotNull(guide);
        guide.dismiss();
        ShadowLooper.idleMainLooper();
        // Once dismissed, the guide is not shown again.
        assertNull(CameraDialog.showGuide(activity));

        // The tip is kept apart from the guide; a touch dismiss counts as seen.
        CameraDialog tip = CameraDialog.showTip(activity);
        assertNotNull(tip);
        // A second call while the first tip is up still returns a dialog; only a dismiss marks it
        // seen.
        assertNotNull(CameraDialog.showTip(activity));
        touch(tip);
        // After the touch dismiss, showTip returns null.
        assertNull(CameraDialog.showTip(activity));
    }
}
