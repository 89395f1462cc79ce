package com.mirotix.android.model;

/**
 * 血压数据, one reading of "pressureData" (SPR list, NDB latest). time is yyyyMMddHHmmss.
 */
public class BloodPressureInfo {
    //收缩压
    private int high;
    //舒张压
    private int low;
    //心率
    private int rate;
    //测量时间
    private String time;

    public int getHigh() {
        return high;
    }

    public void setHigh(int high) {
        this.high = high;
    }

    public int getLow() {
        return low;
    }

    public void setLow(int low) {
        this.low = low;
    }

    public int getRate() {
        return rate;
    }

    public void setRate(int rate) {
        this.rate = rate;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
