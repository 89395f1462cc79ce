package com.mirotix.android.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.mirotix.android.application.AppController;

/**
 * 手机标识: the phone's IMEI, sent as DeviceID with every request. Where the system gives no
 * IMEI (permission READ_PHONE_STATE not granted, Android 10 and later, no radio) the
 * ANDROID_ID stands for it.
 */
public class ImeiUtil {

    private static String imei;

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static synchronized String getImei() {
        if (TextUtils.isEmpty(imei)) {
            Context context = AppController.getInstance();
            String id = null;
            try {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                if (tm != null) {
                    id = tm.getDeviceId();
                }
            } catch (SecurityException e) {
                id = null;
            }
            if (TextUtils.isEmpty(id)) {
                id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            }
            imei = id;
        }
        return imei;
    }
}
