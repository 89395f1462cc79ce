package com.mirotix.android.application;

import android.content.Context;

import java.io.File;

/**
 * 常量: the app's storage folders (each path ends with "/"). They lie in the app's own folder on
 * the external storage, which needs no permission, or in its internal files when there is no
 * external storage.
 */
public class AppConstants {

    private static final String STORE_ROOT_PATH = getRootPath();

    /**
     * 缓存: downloaded ECG records, photos, share pictures.
     */
    public static final String STORE_CACHE_PATH = STORE_ROOT_PATH + "cache/";

    /**
     * 录音: reminder recordings (.amr).
     */
    public static final String STORE_RECORD_PATH = STORE_ROOT_PATH + "record/";

    private static String getRootPath() {
        Context context = AppController.getInstance();
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        return dir.getAbsolutePath() + File.separator;
    }
}
