package com.mirotix.android.util;

import android.util.Log;

import com.mirotix.android.application.AppController;

/**
 * 调试日志: debug lines tagged with the simple name of the class that writes them, written only
 * in debuggable builds.
 */
public class LogUtil {

    private static LogUtil instance;

    private LogUtil() {
    }

    public static synchronized LogUtil getInstance() {
        if (instance == null) {
            instance = new LogUtil();
        }
        return instance;
    }

    public void LogDebug(Class<?> cls, String msg) {
        if (AppController.isDebugable()) {
            Log.d(cls.getSimpleName(), String.valueOf(msg));
        }
    }
}
