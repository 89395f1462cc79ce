package com.mirotix.android.sport09.model;

import android.support.annotation.NonNull;

import com.mirotix.android.util.TimeUtil;

/**
 * 心率数据 of a band, stored in table HEART_RATE_DATA by HeartRateDataDao. id_name
 * (device address + "_" + date) keeps one row per device and reading.
 */
public class HeartRateData implements Comparable<HeartRateData> {
    //数据库主键
    private Long id;
    //设备地址_时间
    private String id_name;
    //测量时间
    private String date;
    //心率
    private int heart;

    public HeartRateData(Long id, String id_name, String date, int heart) {
        this.id = id;
        this.id_name = id_name;
        this.date = date;
        this.heart = heart;
    }

    public HeartRateData() {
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

    public int getHeart() {
        return heart;
    }

    public void setHeart(int heart) {
        this.heart = heart;
    }

    /**
     * Newest first. Dates come with or without zero padding ("2018-3-5 8:5:3"), which the
     * one-letter pattern reads both ways.
     */
    @Override
    public int compareTo(@NonNull HeartRateData heartRateData) {
        long time1 = TimeUtil.getLongTime(getDate(), "yyyy-M-d H:m:s");
        long time2 = TimeUtil.getLongTime(heartRateData.getDate(), "yyyy-M-d H:m:s");
        return time1 > time2 ? -1 : (time1 == time2 ? 0 : 1);
    }
}
