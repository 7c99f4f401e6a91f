/*
 * A title-less dialog that shows one string resource, either right away or after a delay on the
 * main thread. showGuide and showTip first check a seen flag in CommonPrefs and, when the flag is
 * unset, show their message with a dismiss listener. onGuideDismissed and onTipDismissed set those
 * flags, after which the matching show call returns null without showing anything.
 */
package com.weldedex.camera.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.weldedex.camera.R;
import com.weldedex.camera.common.CommonPrefs;

/**
 * The camera's message dialog. Any touch on its content dismisses it; the guide and the tip are
 * shown through it until they have been dismissed once.
 */
public class CameraDialog extends Dialog {

    private CameraDialog(Context context, int messageResId, boolean cancelable) {
        super(context);
        // Must come before setContentView; the window refuses feature requests once its content is
        // set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        final View content = LayoutInflater.from(context).inflate(R.layout.camera_dialog, null);
        ((TextView) content.findViewById(R.id.camera_dialog_message)).setText(messageResId);
        // The listener gets this dialog, so a touch on the content can dismiss it.
        content.setOnTouchListener(new TouchDismissListener(this));
        setContentView(content);
        setCancelable(cancelable);
    }

    /**
     * Shows the message now, or with a delay later through ShowDialogTask (which passes no
     * dismiss listener). Returns the dialog shown now, null when it is shown later.
     */
    public static CameraDialog show(Context context, int messageResId, boolean cancelable,
            DialogInterface.OnDismissListener dismissListener, long delay) {
        if (delay > 0) {
            // The task is posted on the main looper, so the later show runs on the UI thread
            // whatever thread called this method.
            new Handler(Looper.getMainLooper()).postDelayed(new ShowDialogTask(context, messageResId, cancelable, 0), delay);
            return null;
        }
        final CameraDialog dialog = new CameraDialog(context, messageResId, cancelable);
        dialog.setOnDismissListener(dismissListener);
        dialog.show();
        return dialog;
    }

    /** Shows the guide unless it was dismissed before; null when it is not shown. */
    public static CameraDialog showGuide(Context context) {
        if (CommonPrefs.isGuideSeen(context)) {
            return null;
        }
        // A delay of zero, so the dialog shows at once and its dismiss listener is kept.
        return show(context, R.string.camera_guide_message, true, new GuideDismissListener(context), 0);
    }

    /** Shows the tip unless it was dismissed before; null when it is not shown. */
    public static CameraDialog showTip(Context context) {
        if (CommonPrefs.isTipSeen(context)) {
            return null;
        }
        return show(context, R.string.camera_tip_message, true, new TipDismissListener(context), 0);
    }

    static void onGuideDismissed(Context context) {
        CommonPrefs.setGuideSeen(context);
    }

    static void onTipDismissed(Context context) {
        CommonPrefs.setTipSeen(context);
    }
}
