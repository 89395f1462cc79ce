package com.mirotix.android.model;

/**
 * 心率列表的一行: the record time (yyyyMMddHHmmss) and the heart rate worked out from it.
 */
public class HeartRateInfo2 {
    private String time;
    private int heartRate;

    public HeartRateInfo2(String time, int heartRate) {
        this.time = time;
        this.heartRate = heartRate;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getHeartRate() {
        return heartRate;
    }

    public void setHeartRate(int heartRate) {
        this.heartRate = heartRate;
    }
}
