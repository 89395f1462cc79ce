/*
 * Stores per-device text in the shared preference store, each value keyed as "dev_" + device
 * address + a suffix (_BoData, _HRData, _StepData or _config). Each setter overwrites the previous
 * value for its key, and the string getters return "" when nothing has been stored. Device config
 * is written as raw text and parsed back into a JSONArray only when it is read.
 */
package com.mirotix.android.sport_l5.util;

import com.mirotix.android.model.DevInfo;
import com.mirotix.android.util.PreferUtil;

import org.json.JSONArray;

public class Le6SavaData {

    public static void setBoData(DevInfo devInfo, String data) {
        PreferUtil.getInstance().putString("dev_" + devInfo.getAddress() + "_BoData", data);
    }

    public static String getBoData(DevInfo devInfo) {
        String data = PreferUtil.getInstance().getString("dev_" + devInfo.getAddress() + "_BoData", "");
        return data;
    }

    public static void setHRData(DevInfo devInfo, String data) {
        PreferUtil.getInstance().putString("dev_" + devInfo.getAddress() + "_HRData", data);
    }

    public static String getHRData(DevInfo devInfo) {
        String data = PreferUtil.getInstance().getString("dev_" + devInfo.getAddress() + "_HRData", "");
        return data;
    }

    public static void setStepData(DevInfo devInfo, String data) {
        PreferUtil.getInstance().putString("dev_" + devInfo.getAddress() + "_StepData", data);
    }

    public static String getStepData(DevInfo devInfo) {
        String data = PreferUtil.getInstance().getString("dev_" + devInfo.getAddress() + "_StepData", "");
        return data;
    }

    /**
     * The key depends only on devInfo's address, so getDevConfig finds this value only when it is
     * passed that same address string.
     */
    public static void saveDevConfig(String infoJson, DevInfo devInfo) {
        PreferUtil.getInstance().putString("dev_" + devInfo.getAddress() + "_config", infoJson);
    }

    /**
     * When nothing is stored, the "" default does not parse as a JSON array, so the exception is
     * printed and null is returned; malformed stored text ends the same way, and callers must
     * check for null.
     */
    public static JSONArray getDevConfig(String address) {
        String data = PreferUtil.getInstance().getString("dev_" + address + "_config", "");
        JSONArray jsonArray = null;
        try {
            jsonArray = new JSONArray(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonArray;
    }
}
