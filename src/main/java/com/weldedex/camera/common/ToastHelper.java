package com.weldedex.camera.common;

import android.content.Context;
import android.widget.Toast;

/**
 * Reuses one Toast, so a new message replaces the one showing instead of queueing behind it.
 */
public final class ToastHelper
{

    public ToastHelper()
    {
    }

    public static void showToast(Context context, String s, int i)
    {
        // A null context or null text shows nothing.
        if(context != null && s != null)
        {
            if(toast != null)
            {
                toast.setText(s);
                toast.setDuration(i);
            } else
            {
                // The application context keeps the static Toast from holding an Activity.
                toast = Toast.makeText(context.getApplicationContext(), s, i);
            }
            toast.show();
        }
    }

    public static void showToastRes(Context context, int i, int j)
    {
        if(context != null)
            showToast(context, context.getResources().getString(i), j);
    }

    private static Toast toast = null;

}
