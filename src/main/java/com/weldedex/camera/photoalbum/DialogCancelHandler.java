/*
 * One-method callback for a cancelled dialog, implemented by the gallery screen.
 */
package com.weldedex.camera.photoalbum;

/**
 * Receives the cancel of a dialog through CancelDialogListener.
 */
public interface DialogCancelHandler {
    void handleCancel();
}
