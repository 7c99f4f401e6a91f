/*
 * Forwards a dialog's cancel event to the owning DialogCancelHandler by calling its handleCancel,
 * adding no handling of its own.
 */
package com.weldedex.camera.photoalbum;

import android.content.DialogInterface;

final class CancelDialogListener implements DialogInterface.OnCancelListener {
    private final DialogCancelHandler owner;

    CancelDialogListener(DialogCancelHandler owner) {
        this.owner = owner;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        this.owner.handleCancel();
    }
}
