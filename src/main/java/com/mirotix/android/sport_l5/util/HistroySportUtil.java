/*
 * Computes display values for a history sport record. getDuration gives whole minutes between its
 * start and end times. getMileageData estimates distance from the step count and the user's height
 * in the device config; getMileage turns that into kilometres, and getSpeed gives distance per
 * minute.
 */
package com.mirotix.android.sport_l5.util;

import com.mirotix.android.helper.LoginHelper;
import com.mirotix.android.sport_l5.model.HistorySportInfo;
import com.mirotix.android.util.TimeUtil;

import org.json.JSONArray;
import org.json.JSONObject;

public class HistroySportUtil {

    /**
     * 获取运动时长
     *
     * @return
     */
    public static int getDuration(HistorySportInfo hsinfo) {
        long end = TimeUtil.getLongTime(hsinfo.getEndTime(), "yyyy-MM-dd HH:mm");
        long start = TimeUtil.getLongTime(hsinfo.getStartTime(), "yyyy-MM-dd HH:mm");
        // Whole minutes, rounded down: start 10:05 and end 10:50 give 45.
        return (int) ((end - start) / (60 * 1000));
    }


    /**
     * 获取里程（公里）
     */
    public static String getMileage(int step) {
        String mileage;
        double steps = getMileageData(step);
        if (steps > 0) {
            mileage = String.valueOf(steps / 1000.0);
            // Cuts rather than rounds: 705.5 becomes "0.7055", then "0.70".
            mileage = subString(mileage);
        } else {
            mileage = "--";
        }
        return mileage;
    }

    /**
     * 获取速度
     */
    public  static String getSpeed(int step, int minute) {
        String mileage = "--";
        if (step > 0) {
            if (minute > 0) {
                double steps = getMileageData(step);
                // The int cast drops the fraction: 705.5 over 15 minutes gives 47.
                mileage = String.valueOf((int) (steps / (double) minute));
            }
        }
        return mileage;
    }

    public  static double getMileageData(int step){
        double steps = 0.0D;
        JSONArray configInfo = Le6SavaData.getDevConfig(LoginHelper.getLoginUser().getDefDev().getAddress());
        if (step > 0 && configInfo!=null && configInfo.length()>0) {
            // The height comes from the third element of the device config array.
            JSONObject userInfo = configInfo.optJSONObject(2);
            // Step 1000 with height 170 gives 1000 × 70.55 / 100 = 705.5.
            steps = (step * (userInfo.optInt("height") * 0.415)) / 100;
        }
        return steps;
    }

    public static String subString(String mileage) {
        // 保留两位小数，不足两位时保留原有位数
        return mileage.substring(0, Math.min(mileage.indexOf(".") + 3, mileage.length()));
    }

}
