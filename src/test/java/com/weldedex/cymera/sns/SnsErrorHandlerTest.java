/*
 * Checks that SnsErrorHandler ignores other error codes, but shows the login dialog on a
 * login-required answer. Confirming that dialog starts LoginActivity and closes it.
 */
package com.weldedex.cymera.sns;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.weldedex.camera.R;
import com.weldedex.camera.common.dialog.AlertLoginDialog;
import com.weldedex.cymera.model.BaseResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SnsErrorHandlerTest {

    @Test
    public void signInAnswerShowsLoginDialogWhoseConfirmOpensSignIn() {
        // A bare Activity is enough to host the dialog and record started intents.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BaseResponse other = new BaseResponse();
        other.code = "SERVER_ERROR";
        // Any other code returns false and shows no dialog.
        assertFalse(SnsErrorHandler.handleError(activity, other, SnsErrorHandler.ErrorType.IC_CONTROL_SNS));
        assertNull(ShadowDialog.getLatestDialog());

        BaseResponse login = new BaseResponse();
        login.code = SnsErrorHandler.CODE_LOGIN_REQUIRED;
        // The login-required code returns true and shows an AlertLoginDialog.
        assertTrue(SnsErrorHandler.handleError(activity, login, SnsErrorHandler.ErrorType.IC_CONTROL_SNS));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof AlertLoginDialog && dialog.isShowing());

        // bt1 is the dialog's confirm button.
        dialog.findViewById(R.id.bt1).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        // Strips everything up to the last dot, so only the simple class name is compared.
        assertEquals("LoginActivity", started.getComponent().getShortClassName().replaceAll(".*\\.", ""));
        // The flags must equal CLEAR_TOP exactly, with no other flags set.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, started.getFlags());
        assertFalse(dialog.isShowing());
    }
}
