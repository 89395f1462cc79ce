/*
 * Holds one day's step, calorie and distance totals for one device, and its compareTo lets a list
 * of days be sorted with the newest day first by parsing the date strings.
 */
package com.mirotix.android.sport09.model;

import android.support.annotation.NonNull;

import com.mirotix.android.util.TimeUtil;

/**
 * 计步数据 of one day, stored in table STEP_DATA by StepDataDao. id_name
 * (device address + "_" + date) keeps one row per device and day.
 */
public class StepData implements Comparable<StepData> {
    //数据库主键
    private Long id;
    //设备地址_日期
    private String id_name;
    //日期
    private String date;
    //步数
    private int step;
    //卡路里
    private long calorie;
    //距离
    private long distance;

    /**
     * Sets every column at once, id included; the no-arg constructor leaves id and the strings
     * null and the numbers at 0.
     */
    public StepData(Long id, String id_name, String date, int step, long calorie, long distance) {
        this.id = id;
        this.id_name = id_name;
        this.date = date;
        this.step = step;
        this.calorie = calorie;
        this.distance = distance;
    }

    public StepData() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getId_name() {
        return id_name;
    }

    public void setId_name(String id_name) {
        this.id_name = id_name;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getStep() {
        return step;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public long getCalorie() {
        return calorie;
    }

    public void setCalorie(long calorie) {
        this.calorie = calorie;
    }

    public long getDistance() {
        return distance;
    }

    public void setDistance(long distance) {
        this.distance = distance;
    }

    /**
     * Newest day first; dates with or without zero padding ("2018-3-5").
     */
    @Override
    public int compareTo(@NonNull StepData stepData) {
        // Both dates go through the same pattern, so two spellings of one day give equal times and
        // compare as 0.
        long time1 = TimeUtil.getLongTime(getDate(), "yyyy-M-d");
        long time2 = TimeUtil.getLongTime(stepData.getDate(), "yyyy-M-d");
        // Compares instead of subtracting, so a large gap between two longs can't overflow an int
        // result; e.g. 2018-3-6 against 2018-3-5 gives -1, so 3-6 sorts ahead.
        return time1 > time2 ? -1 : (time1 == time2 ? 0 : 1);
    }
}
