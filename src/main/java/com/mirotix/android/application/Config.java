package com.mirotix.android.application;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * 应用配置: addresses of the server and what the app tells it about itself. Set up in
 * AppController.onCreate; dataBaseUrl may be switched at run time (about screen of a debuggable
 * build).
 */
public class Config {

    /**
     * Server address used when none was saved with PreferUtil.setBaseUrl.
     */
    private static final String DEFAULT_BASE_URL = "http://127.0.0.1:8011/";

    /**
     * 接口地址, ends with "/": each request's path is appended to it.
     */
    public static String dataBaseUrl = DEFAULT_BASE_URL;

    /**
     * The test and production servers that the about screen of a debuggable build switches
     * dataBaseUrl between.
     */
    public static String testBaseUrl = "http://203.0.113.10:8011/";
    public static String prodBaseUrl = "http://app.vendor.example:8011/";

    /**
     * 图片地址, ends with "/"; the pictures come from the server of the requests.
     */
    public static String imageUrl = DEFAULT_BASE_URL;

    /**
     * 身份证照片上传地址 of the SIM activation (ImgRequest).
     */
    public static String imgUploadUrl = "http://img-upload.example:8050/fastupload_w/fast/upload";

    /**
     * 渠道, from the meta-data CHANNEL of the manifest.
     */
    public static String channel;

    public static String mVersionName;
    public static int mVersionCode;

    /**
     * 屏幕宽高 in pixels.
     */
    public static int screenWidth;
    public static int screenHeight;

    /**
     * The meta-data value named key in the application element of the manifest; null when
     * absent.
     */
    public static String getStringMETA_DATA(String key) {
        AppController app = AppController.getInstance();
        try {
            ApplicationInfo info = app.getPackageManager()
                    .getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            if (metaData == null) {
                return null;
            }
            Object value = metaData.get(key);
            return value == null ? null : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }
}
