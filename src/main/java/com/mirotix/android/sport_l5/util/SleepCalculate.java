/*
 * Turns one night of device sleep records into a SleepInfo holding total, deep, shallow and in-bed
 * minutes, efficiency and an id. The input is a JSON array whose entries 0–2 hold year, month and
 * day and whose entry 3 holds records with sleepMode, sleepHour and sleepMinute. totalSleep groups
 * the records into segments twice, once for all sleep and once for deep sleep. sleepDuration sums
 * each segment's first-to-last span, and getLongTime and getTime place each record on the base
 * date or the following day. The two fields are scratch lists shared by both passes.
 */
package com.mirotix.android.sport_l5.util;

import com.mirotix.android.helper.LoginHelper;
import com.mirotix.android.model.SleepInfo;
import com.mirotix.android.util.TimeUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SleepCalculate {

    /**
     * Each inner list is one segment of consecutive records, and only its first and last records
     * count toward a duration.
     */
    List<List<JSONObject>> sleepDataList = new ArrayList<>();
    List<JSONObject> subList = new ArrayList<>();

    public SleepInfo totalSleep(String sleepData) {
        SleepInfo mSleepInfo = new SleepInfo();
        try {
            JSONArray jsonArr = new JSONArray(sleepData);
            JSONArray sleepArr = jsonArr.optJSONArray(3);
            // A segment closes at each mode-0 record, and that record is kept as its end. Modes
            // 1,2,2,1,0,1,0 give the segments [1,2,2,1,0] and [1,0]. Records after the last 0
            // never reach sleepDataList.
            for (int j = 0; j < sleepArr.length(); j++) {
                if (sleepArr.optJSONObject(j).optInt("sleepMode") != 0) {
                    subList.add(sleepArr.optJSONObject(j));
                } else {
                    subList.add(sleepArr.optJSONObject(j));
                    sleepDataList.add(subList);
                    subList = new ArrayList<>();
                }
            }
            //總睡眠
            long totalSleep = sleepDuration(jsonArr, sleepDataList);


            // Both lists are emptied here so that the deep-sleep pass starts without the
            // total-sleep segments.
            sleepDataList.clear();
            subList.clear();

            // A deep segment opens at the first mode-2 record, and later mode-2 records are
            // skipped while it is open. It closes at the next record of any other mode, which is
            // kept as its end. For 1,2,2,1,0 this yields [2,1].
            for (int j = 0; j < sleepArr.length(); j++) {
                if (sleepArr.optJSONObject(j).optInt("sleepMode") == 2) {
                    if (subList == null || subList.size() == 0)
                        subList.add(sleepArr.optJSONObject(j));
                } else {
                    if (subList != null && subList.size() > 0) {
                        subList.add(sleepArr.optJSONObject(j));
                        sleepDataList.add(subList);
                        subList = new ArrayList<>();
                    }
                }
            }
            //深睡眠
            long deepSleep = sleepDuration(jsonArr, sleepDataList);
            // This check comes after both passes, which add nothing for an empty array, so an
            // empty night returns a SleepInfo with no fields set.
            if (sleepArr.length() == 0) {
                return mSleepInfo;
            }
            //開始睡眠時間
            long startSleep = getLongTime(jsonArr, sleepArr.optJSONObject(0));
            //結束睡眠時間
            long endSleep = getLongTime(jsonArr, sleepArr.optJSONObject(sleepArr.length() - 1));

            // In-bed time runs from the first record to the last. With 23:30 and 06:15,
            // getLongTime puts 06:15 on the next day, which gives 405 minutes.
            mSleepInfo.setAllTime((int) ((endSleep - startSleep) / 1000 / 60));
            mSleepInfo.setDeep((int) (deepSleep / 1000 / 60));
            mSleepInfo.setShallow((int) ((totalSleep - deepSleep) / 1000 / 60));
            // Efficiency is total sleep as a percentage of in-bed time, truncated to an int. For
            // example, 300 of 405 minutes gives 74.
            mSleepInfo.setEfficiency((int) ((float) (totalSleep) / (endSleep - startSleep) * 100));
            // The id joins the default device's address and the date of the last record, so a
            // night is named by its wake-up date.
            String time = getTime(jsonArr, sleepArr.optJSONObject(sleepArr.length() - 1));
            mSleepInfo.setId_name(LoginHelper.getLoginUser().getDefDev().getAddress() + "_" + time);
            mSleepInfo.setTimeST(TimeUtil.formatTime("yyyy-MM-dd HH:mm", getLongTime(jsonArr, sleepArr.optJSONObject(0))));
            mSleepInfo.setTimeED(TimeUtil.formatTime("yyyy-MM-dd HH:mm", getLongTime(jsonArr, sleepArr.optJSONObject(sleepArr.length() - 1))));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mSleepInfo;
    }

    /**
     * Each segment adds its last record's timestamp minus its first, in milliseconds. An empty
     * segment list gives 0.
     */
    public long sleepDuration(JSONArray jsonArr, List<List<JSONObject>> sleepDataList) {
        long time = 0;
        for (int k = 0; k < sleepDataList.size(); k++) {
            List<JSONObject> subData = sleepDataList.get(k);
            long sleep = getLongTime(jsonArr, subData.get(subData.size() - 1)) - getLongTime(jsonArr, subData.get(0));
            time += sleep;
        }
        return time;
    }

    //获取详细睡眠时间戳
    public long getLongTime(JSONArray jsonArr, JSONObject object) {
        // Hours below 21 count as after midnight, so 24*60*60*1000 = 86,400,000 ms is added to
        // move them to the day after the base date. Hours of 21 or later stay on the base date.
        String time = jsonArr.optInt(0) + "-" + jsonArr.optInt(1) + "-" + jsonArr.optInt(2) + " " + object.optInt("sleepHour") + ":" + object.optInt("sleepMinute");
        if (object.optInt("sleepHour") < 21) {
            return TimeUtil.getLongTime(time, "yyyy-MM-dd HH:mm") + 24 * 60 * 60 * 1000;
        }
        return TimeUtil.getLongTime(time, "yyyy-MM-dd HH:mm");
    }

    /**
     * This applies the same day shift as getLongTime but returns only the date, reformatted as
     * "yyyy-M-dd".
     */
    public String getTime(JSONArray jsonArr, JSONObject object) {
        String time = jsonArr.optInt(0) + "-" + jsonArr.optInt(1) + "-" + jsonArr.optInt(2) + " " + object.optInt("sleepHour") + ":" + object.optInt("sleepMinute");
        if (object.optInt("sleepHour") < 21) {
            return TimeUtil.reFormatTime(TimeUtil.formatTime("yyyy-MM-dd HH:mm", TimeUtil.getLongTime(time, "yyyy-MM-dd HH:mm") + 24 * 60 * 60 * 1000), "yyyy-MM-dd HH:mm", "yyyy-M-dd");
        }
        return TimeUtil.reFormatTime(time, "yyyy-MM-dd HH:mm", "yyyy-M-dd");
    }
}
