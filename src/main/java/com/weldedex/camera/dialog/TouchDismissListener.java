/*
 * Touch listener that dismisses its CameraDialog on a touch event of any kind and returns true, so
 * the view consumes the event.
 */
package com.weldedex.camera.dialog;

import android.view.MotionEvent;
import android.view.View;

final class TouchDismissListener implements View.OnTouchListener
{

    TouchDismissListener(CameraDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event)
    {
        dialog.dismiss();
        return true;
    }

    private final CameraDialog dialog;
}
