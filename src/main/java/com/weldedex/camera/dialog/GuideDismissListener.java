/*
 * Dismiss listener that forwards each dismissal to CameraDialog.onGuideDismissed, passing the
 * context captured at construction rather than the dismissed dialog.
 */
package com.weldedex.camera.dialog;

import android.content.Context;
import android.content.DialogInterface;

final class GuideDismissListener
    implements DialogInterface.OnDismissListener
{

    GuideDismissListener(Context context)
    {
        this.context = context;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface)
    {
        CameraDialog.onGuideDismissed(context);
    }

    private final Context context;
}
