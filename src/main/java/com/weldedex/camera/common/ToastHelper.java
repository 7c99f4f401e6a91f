/*
 * Shows toasts through one shared Toast, updating its text and duration instead of creating a new
 * toast for each call.
 */
package com.weldedex.camera.common;

import android.content.Context;
import android.widget.Toast;

public final class ToastHelper
{

    public ToastHelper()
    {
    }

    public static void showToast(Context context, String text, int duration)
    {
        // A null context or null text shows nothing.
        if(context != null && text != null)
        {
            if(toast != null)
            {
                toast.setText(text);
                toast.setDuration(duration);
            } else
            {
                // Built from the application context, because the toast is kept in a static field
                // across calls.
                toast = Toast.makeText(context.getApplicationContext(), text, duration);
            }
            toast.show();
        }
    }

    public static void showToastRes(Context context, int resId, int duration)
    {
        if(context != null)
            showToast(context, context.getResources().getString(resId), duration);
    }

    private static Toast toast = null;

}
