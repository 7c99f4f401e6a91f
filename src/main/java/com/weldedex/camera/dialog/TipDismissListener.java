/*
 * Dismiss listener that forwards each dismissal to CameraDialog.onTipDismissed with the context
 * captured at construction, whichever dialog was dismissed.
 */
package com.weldedex.camera.dialog;

import android.content.Context;
import android.content.DialogInterface;

final class TipDismissListener
    implements DialogInterface.OnDismissListener
{

    TipDismissListener(Context context)
    {
        this.context = context;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface)
    {
        CameraDialog.onTipDismissed(context);
    }

    private final Context context;
}
