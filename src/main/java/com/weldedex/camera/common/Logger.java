/*
 * Writes to the Android log under the fixed tag "Cymera", and only while AppConfig.DEBUG is true;
 * when it is false nothing is logged. Methods that take a tag put it inside the message as "[tag]
 * " instead of using it as the log tag.
 */
package com.weldedex.camera.common;

import android.util.Log;

import com.weldedex.common.AppConfig;

public final class Logger
{

    public Logger()
    {
    }

    public static void e(String message)
    {
        if(AppConfig.DEBUG)
            Log.e("Cymera", message);
    }

    public static void e(String tag, String message)
    {
        if(AppConfig.DEBUG)
            Log.e("Cymera", "[" + tag + "] " + message);
    }

    /**
     * Uses the exception's own message as the text and passes the exception, so its stack trace is
     * logged too; a null message prints as "null".
     */
    public static void logException(String tag, Exception exception)
    {
        if(AppConfig.DEBUG)
            Log.e("Cymera", "[" + tag + "] " + exception.getMessage(), exception);
    }

    public static void logExceptionTag(String tag, String message, Exception exception)
    {
        if(AppConfig.DEBUG)
            Log.e("Cymera", "[" + tag + "] " + message, exception);
    }

    public static void logWarning(String message)
    {
        if(AppConfig.DEBUG)
            Log.w("Cymera", message);
    }

    public static void w(String tag, String message)
    {
        if(AppConfig.DEBUG)
            Log.w("Cymera", "[" + tag + "] " + message);
    }

    public static void logInfo(String message)
    {
        if(AppConfig.DEBUG)
            Log.i("Cymera", message);
    }

    public static void i(String tag, String message)
    {
        if(AppConfig.DEBUG)
            Log.i("Cymera", "[" + tag + "] " + message);
    }

    public static void d(String message)
    {
        if(AppConfig.DEBUG)
            Log.d("Cymera", message);
    }

    public static void d(String tag, String message)
    {
        if(AppConfig.DEBUG)
            Log.d("Cymera", "[" + tag + "] " + message);
    }
}
