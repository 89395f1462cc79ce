/*
 * Stand-in for the plugin-APK loader library (not served by any registry). This host program
 * does not load code from plugin APKs: loadApk reports no package, and starting a plugin
 * activity or service reports START_RESULT_NO_PKG.
 */
package com.selvovel.uc.internal;

import android.content.Context;

public class DLPluginManager {
    public static final int START_RESULT_SUCCESS = 0;
    public static final int START_RESULT_NO_PKG = 1;

    private static DLPluginManager instance;

    private DLPluginManager(Context context) {
    }

    public static synchronized DLPluginManager getInstance(Context context) {
        if (instance == null) {
            instance = new DLPluginManager(context);
        }
        return instance;
    }

    public DLPluginPackage loadApk(String dexPath) {
        return null;
    }

    public void unloadApk(DLPluginPackage pluginPackage) {
    }

    public int startPluginActivity(Context context, DLIntent intent) {
        return START_RESULT_NO_PKG;
    }

    public int startPluginService(Context context, DLIntent intent) {
        return START_RESULT_NO_PKG;
    }

    public int stopPluginService(Context context, DLIntent intent) {
        return START_RESULT_NO_PKG;
    }
}
