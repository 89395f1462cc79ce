package com.mirotix.android.model;

import android.support.annotation.NonNull;

import com.mirotix.android.util.TimeUtil;

/**
 * 睡眠数据: one night's summary, from "sleepData" (SSP list, NDB latest), the BLE SGE reply, or
 * worked out on the phone. Stored in table SLEEP_INFO by SleepInfoDao; id_name
 * (device address + "_" + date) keeps one row per device and night. Times in minutes.
 */
public class SleepInfo implements Comparable<SleepInfo> {
    //数据库主键
    private Long id;
    //设备地址_日期
    private String id_name;
    //上传时间
    private String timestamp;
    //入睡时间
    private String timeST;
    //醒来时间
    private String timeED;
    //总时长
    private int allTime;
    //浅睡时长
    private int shallow;
    //深睡时长
    private int deep;
    //睡眠效率(%)
    private int efficiency;

    public SleepInfo(Long id, String id_name, String timestamp, String timeST, String timeED,
            int allTime, int shallow, int deep, int efficiency) {
        this.id = id;
        this.id_name = id_name;
        this.timestamp = timestamp;
        this.timeST = timeST;
        this.timeED = timeED;
        this.allTime = allTime;
        this.shallow = shallow;
        this.deep = deep;
        this.efficiency = efficiency;
    }

    public SleepInfo() {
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

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getTimeST() {
        return timeST;
    }

    public void setTimeST(String timeST) {
        this.timeST = timeST;
    }

    public String getTimeED() {
        return timeED;
    }

    public void setTimeED(String timeED) {
        this.timeED = timeED;
    }

    public int getAllTime() {
        return allTime;
    }

    public void setAllTime(int allTime) {
        this.allTime = allTime;
    }

    public int getShallow() {
        return shallow;
    }

    public void setShallow(int shallow) {
        this.shallow = shallow;
    }

    public int getDeep() {
        return deep;
    }

    public void setDeep(int deep) {
        this.deep = deep;
    }

    public int getEfficiency() {
        return efficiency;
    }

    public void setEfficiency(int efficiency) {
        this.efficiency = efficiency;
    }

    /**
     * Latest night first, by wake time. Times come as "yyyy-M-dd HH:mm" or "yyyy-MM-dd HH:mm",
     * which the one-letter pattern reads both ways.
     */
    @Override
    public int compareTo(@NonNull SleepInfo sleepInfo) {
        long time1 = TimeUtil.getLongTime(getTimeED(), "yyyy-M-d H:m");
        long time2 = TimeUtil.getLongTime(sleepInfo.getTimeED(), "yyyy-M-d H:m");
        return time1 > time2 ? -1 : (time1 == time2 ? 0 : 1);
    }
}
