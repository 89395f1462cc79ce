package com.mirotix.android.util;

import com.mirotix.android.application.AppConstants;

import java.io.File;

/**
 * 头像照片文件: the one file that the camera writes the photo to, and the crop its result.
 */
public class PicTools {

    private static final String PHOTO_FILE_NAME = "head_photo.jpg";

    /**
     * Always the same file in the cache folder; the folder is created when missing.
     */
    public static File getOutputPhotoFile() {
        File dir = new File(AppConstants.STORE_CACHE_PATH);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, PHOTO_FILE_NAME);
    }
}
