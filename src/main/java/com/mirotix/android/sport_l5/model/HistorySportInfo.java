/*
 * Stores one finished sport session with its start and end strings and its type, step and calorie
 * totals; compareTo parses startTime so that a sorted list puts the latest session first.
 */
package com.mirotix.android.sport_l5.model;

import android.support.annotation.NonNull;

import com.mirotix.android.util.TimeUtil;

/**
 * 历史运动记录 of one session, stored in table HISTORY_SPORT_INFO by HistorySportInfoDao. id_name
 * (device address + "_" + start time) keeps one row per device and session. Times are
 * "yyyy-MM-dd HH:mm".
 */
public class HistorySportInfo implements Comparable<HistorySportInfo> {
    //数据库主键
    private Long id;
    //设备地址_开始时间
    private String id_name;
    //开始时间
    private String startTime;
    //结束时间
    private String endTime;
    //运动类型
    private int type;
    //步数
    private int step;
    //卡路里
    private int calorie;

    /**
     * Sets every column, id included; the no-arg constructor leaves id and the strings null and
     * the numbers at 0.
     */
    public HistorySportInfo(Long id, String id_name, String startTime, String endTime, int type,
            int step, int calorie) {
        this.id = id;
        this.id_name = id_name;
        this.startTime = startTime;
        this.endTime = endTime;
        this.type = type;
        this.step = step;
        // calorie is an int here, whereas StepData keeps calorie as a long.
        this.calorie = calorie;
    }

    public HistorySportInfo() {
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

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getStep() {
        return step;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public int getCalorie() {
        return calorie;
    }

    public void setCalorie(int calorie) {
        this.calorie = calorie;
    }

    /**
     * Latest session first, by start time.
     */
    @Override
    public int compareTo(@NonNull HistorySportInfo historySportInfo) {
        // Only startTime is compared; endTime plays no part in the order.
        long time1 = TimeUtil.getLongTime(getStartTime(), "yyyy-MM-dd HH:mm");
        long time2 = TimeUtil.getLongTime(historySportInfo.getStartTime(), "yyyy-MM-dd HH:mm");
        // Compares rather than subtracts, so two far-apart longs can't overflow an int result;
        // e.g. "2018-03-05 09:00" against "2018-03-05 08:30" gives -1, which puts 09:00 first.
        return time1 > time2 ? -1 : (time1 == time2 ? 0 : 1);
    }
}
