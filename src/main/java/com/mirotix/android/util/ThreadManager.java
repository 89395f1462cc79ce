package com.mirotix.android.util;

import android.os.Handler;
import android.os.Looper;

/**
 * 线程管理: hands out the Handler of the main thread, on which callers post the work that
 * touches views.
 */
public class ThreadManager {

    private static Handler mainHandler;

    public static synchronized Handler getMainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }
}
