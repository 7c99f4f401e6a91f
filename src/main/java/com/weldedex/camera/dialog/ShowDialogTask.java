/*
 * Runnable that calls CameraDialog.show with the context, message resource, cancelable flag and
 * delay captured at construction, so the call waits until run is invoked.
 */
package com.weldedex.camera.dialog;

import android.content.Context;
import android.content.DialogInterface;

final class ShowDialogTask
    implements Runnable
{

    ShowDialogTask(Context context, int messageResId, boolean cancelable, long delay)
    {
        this.context = context;
        this.messageResId = messageResId;
        this.cancelable = cancelable;
        // The dismiss listener is always null, because no constructor argument sets it.
        dismissListener = null;
        this.delay = delay;
    }

    private final Context context;
    private final int messageResId;
    private final boolean cancelable;
    private final DialogInterface.OnDismissListener dismissListener;
    private final long delay;

    @Override
    public final void run()
    {
        CameraDialog.show(context, messageResId, cancelable, dismissListener, delay);
    }
}
