package com.weldedex.camera.common;

import android.util.Log;

import com.weldedex.common.AppConfig;

/**
 * Every method logs under the "Cymera" tag and only when AppConfig.DEBUG is set. The two-argument
 * forms prefix "[tag] " to the message.
 */
public final class Logger
{

    public Logger()
    {
    }

    public static void e(String s)
    {
        if(AppConfig.DEBUG)
            Log.e("Cymera", s);
    }

    public static void e(String s, String s1)
    {
        if(AppConfig.DEBUG)
            Log.e("Cymera", "[" + s + "] " + s1);
    }

    public static void logException(String s, Exception exception)
    {
        if(AppConfig.DEBUG)
            Log.e("Cymera", "[" + s + "] " + exception.getMessage(), exception);
    }

    public static void logExceptionTag(String s, String s1, Exception exception)
    {
        if(AppConfig.DEBUG)
            Log.e("Cymera", "[" + s + "] " + s1, exception);
    }

    public static void logWarning(String s)
    {
        if(AppConfig.DEBUG)
            Log.w("Cymera", s);
    }

    public static void w(String s, String s1)
    {
        if(AppConfig.DEBUG)
            Log.w("Cymera", "[" + s + "] " + s1);
    }

    public static void logInfo(String s)
    {
        if(AppConfig.DEBUG)
            Log.i("Cymera", s);
    }

    public static void i(String s, String s1)
    {
        if(AppConfig.DEBUG)
            Log.i("Cymera", "[" + s + "] " + s1);
    }

    public static void d(String s)
    {
        if(AppConfig.DEBUG)
            Log.d("Cymera", s);
    }

    public static void d(String s, String s1)
    {
        if(AppConfig.DEBUG)
            Log.d("Cymera", "[" + s + "] " + s1);
    }
}
