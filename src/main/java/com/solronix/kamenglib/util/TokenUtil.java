package com.solronix.kamenglib.util;

import android.content.Context;
import android.os.Build;

public class TokenUtil {
    /**
     * get token
     *
     * @param context context
     * @param phoneNumber phoneNumber
     * @param time time
     * @param clientToken clientToken
     * @return String
     */
    public static String getToken(Context context, String phoneNumber, long time, String clientToken) {
        // Field order defines the comma-separated payload; infos ends with a comma and another is
        // appended, leaving an empty field before the IMEI.
        String infos = "1," + Build.VERSION.RELEASE + "," + 2 + "," + Build.MODEL + "," + SystemInfoUtil.getNetworkType(context) + "," + phoneNumber + "," + SystemInfoUtil.getIp() + ",";
        String oStr = infos + "," + SystemInfoUtil.getI_M_E_I(context) + ",0,0," + KMeng.sAppId + "," + KMeng.sAppKey;
        // Spaces are stripped after joining, so a model "A B" becomes "AB"; a null IMEI appears as
        // the text "null".
        oStr = oStr.replaceAll(" ", "");
        return EncryptUtil.getInstance().encode(oStr, time, clientToken);
    }
}
