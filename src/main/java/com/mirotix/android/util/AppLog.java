/*
 * Sends messages to logcat only when AppController reports a debuggable build; String.valueOf
 * turns a null message into "null".
 */
package com.mirotix.android.util;

import android.util.Log;

import com.mirotix.android.application.AppController;

/**
 * 日志工具: writes to logcat only in debuggable builds.
 */
public class AppLog {

    private static final String TAG = "AppLog";

    public static void e(String tag, String msg) {
        if (AppController.isDebugable()) {
            Log.e(tag, String.valueOf(msg));
        }
    }

    /**
     * Always logs under the fixed AppLog tag.
     */
    public static void d(String msg) {
        if (AppController.isDebugable()) {
            Log.d(TAG, String.valueOf(msg));
        }
    }
}
