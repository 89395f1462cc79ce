/*
 * Represents one sleep record as a date string, a time string and a sleep-stage mode. It can look
 * up a label for a mode, and it orders records by time so lists of records can be sorted.
 */
package com.mirotix.android.sport09.model;

import android.support.annotation.NonNull;

import com.mirotix.android.util.TimeUtil;

/**
 * 睡眠数据
 */

public class SleepData implements Comparable<SleepData>{
    private String time;
    private String date;
    private int mode;

    public static final int MODE_AWAKE = 0;
    public static final int MODE_SHALLOW = 1;
    public static final int MODE_DEEP = 2;


    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * Labels the mode passed in, not the stored field; any value outside 0 to 2 returns the empty
     * string.
     */
    public String getModeName(int mode){
        String name = "";
        switch (mode){
            case MODE_AWAKE:
                name = "清醒";
                break;
            case MODE_SHALLOW:
                name = "浅睡";
                break;
            case MODE_DEEP:
                name = "深睡";
                break;
        }
        return name;
    }

    @Override
    public int compareTo(@NonNull SleepData sleepData) {

        // Joins date and time with a space and parses both records with the same pattern, so the
        // ordering depends on both fields of each record matching that pattern.
        long time1 = TimeUtil.getLongTime(getDate()+" "+getTime(),"yyyy-M-dd HH:mm");
        long time2 = TimeUtil.getLongTime(sleepData.getDate()+" "+sleepData.getTime(),"yyyy-M-dd HH:mm");

        // Gives 1 when this record is later, -1 when earlier, and 0 for equal times.
        return time1>time2?1:(time1<time2?-1:0);
    }
}
