package com.mirotix.android.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.mirotix.android.application.AppController;
import com.mirotix.android.model.AppVersionInfo;
import com.mirotix.android.model.DevVersionInfo;
import com.mirotix.android.model.UserInfo;

/**
 * 本地存储: the app's SharedPreferences. Objects (login user, version info) are kept as Gson
 * JSON; storing null removes the entry.
 */
public class PreferUtil {

    private static final String PREFER_NAME = "mirotix_prefer";

    private static final String KEY_USER_INFO = "user_info";
    private static final String KEY_SOCKET_ADDR = "socket_addr";
    private static final String KEY_BASE_URL = "base_url";
    private static final String KEY_APP_VERSION_INFO = "app_version_info";
    private static final String KEY_DEV_UPDATE_INFO = "dev_update_info_";
    private static final String KEY_DEV_VERSION_INFO = "dev_version_info_";

    private static PreferUtil instance;

    private final SharedPreferences preferences;
    private final Gson gson = new Gson();

    private PreferUtil(Context context) {
        preferences = context.getSharedPreferences(PREFER_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized PreferUtil getInstance() {
        if (instance == null) {
            instance = new PreferUtil(AppController.getInstance().getApplicationContext());
        }
        return instance;
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    private <T> T getObject(String key, Class<T> cls) {
        String json = preferences.getString(key, null);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return gson.fromJson(json, cls);
        } catch (JsonParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    private void putObject(String key, Object object) {
        if (object == null) {
            preferences.edit().remove(key).apply();
        } else {
            preferences.edit().putString(key, gson.toJson(object)).apply();
        }
    }

    /**
     * 登录用户; null when nobody is logged in.
     */
    public UserInfo getUserInfo() {
        return getObject(KEY_USER_INFO, UserInfo.class);
    }

    /**
     * null logs the user out.
     */
    public void setUserInfo(UserInfo userInfo) {
        putObject(KEY_USER_INFO, userInfo);
    }

    /**
     * Socket 地址, "ip:port" from the last login.
     */
    public String getSocketAddr() {
        return preferences.getString(KEY_SOCKET_ADDR, "");
    }

    public void setSocketAddr(String socketAddr) {
        putString(KEY_SOCKET_ADDR, socketAddr);
    }

    /**
     * 服务器地址 chosen on the about screen of a debuggable build; "" when none was chosen.
     */
    public String getBaseUrl() {
        return preferences.getString(KEY_BASE_URL, "");
    }

    public void setBaseUrl(String baseUrl) {
        putString(KEY_BASE_URL, baseUrl);
    }

    /**
     * App 版本信息 of the last version check.
     */
    public AppVersionInfo getAppVersionInfo() {
        return getObject(KEY_APP_VERSION_INFO, AppVersionInfo.class);
    }

    public void setAppVersionInfo(AppVersionInfo appVersionInfo) {
        putObject(KEY_APP_VERSION_INFO, appVersionInfo);
    }

    /**
     * 手表升级状态 of the device: the versions, start time and progress of a running update.
     */
    public DevVersionInfo getDevUpdateInfo(String deviceId) {
        return getObject(KEY_DEV_UPDATE_INFO + deviceId, DevVersionInfo.class);
    }

    public void setDevUpdateInfo(String deviceId, DevVersionInfo devVersionInfo) {
        putObject(KEY_DEV_UPDATE_INFO + deviceId, devVersionInfo);
    }

    /**
     * 手表版本信息 stored for the device; null when none is stored.
     */
    public DevVersionInfo getDevVersionInfo(String deviceId) {
        return getObject(KEY_DEV_VERSION_INFO + deviceId, DevVersionInfo.class);
    }
}
