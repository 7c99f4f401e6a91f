/*
 * Checks a server error answer for the sign-in-required code and, for that code alone, shows a
 * sign-in dialog on the activity. Every other case returns false so the caller handles the error
 * itself.
 */
package com.weldedex.cymera.sns;

import android.app.Activity;
import android.content.DialogInterface;

import com.weldedex.camera.R;
import com.weldedex.camera.common.ItemShopNavigator;
import com.weldedex.camera.common.dialog.AlertLoginDialog;
import com.weldedex.cymera.model.BaseResponse;

/**
 * Handles the server errors that the screens share.
 */
public final class SnsErrorHandler {
    /** Error code of an answer that needs the user to sign in. */
    public static final String CODE_LOGIN_REQUIRED = "LOGIN_REQUIRED";

    public enum ErrorType {
        IC_CONTROL_SNS
    }

    private SnsErrorHandler() {
    }

    /**
     * @return true when the error was handled here: an answer that needs sign-in shows the
     * sign-in dialog, whose confirm opens the sign-in screen.
     */
    public static boolean handleError(final Activity activity, BaseResponse response, ErrorType type) {
        // A null or finishing activity cannot host the dialog, so it returns false, as does a null
        // answer.
        if (activity == null || activity.isFinishing() || response == null
                || !CODE_LOGIN_REQUIRED.equals(response.code)) {
            return false;
        }
        AlertLoginDialog dialog = new AlertLoginDialog(activity);
        dialog.setBodyText(activity.getString(R.string.sns_login_required));
        // BUTTON1 and BUTTON3 are the positive and neutral button ids; only the positive one leads
        // anywhere below.
        dialog.setButtonText(DialogInterface.BUTTON1, R.string.sns_login);
        dialog.setButtonText(DialogInterface.BUTTON3, android.R.string.cancel);
        dialog.setButtonClickListener(which -> {
            if (which == DialogInterface.BUTTON1) {
                // Opens the sign-in screen with the activity as context; any other button does
                // nothing here.
                ItemShopNavigator.startLoginClearTop(activity);
            }
            return false;
        });
        dialog.show();
        return true;
    }
}
