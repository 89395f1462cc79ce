package com.mirotix.android.model;

/**
 * 心率数据, one record of "beatData" (SHD list, NDB latest, BLE pushes). data holds the measured
 * samples as text; an LE01 record carries its single rate in rateDate. time and timestamp are
 * yyyyMMddHHmmss.
 */
public class HeartRateInfo {
    //心率采样
    private String data;
    //LE01 心率值
    private String rateDate;
    //测量时间
    private String time;
    //上传时间
    private String timestamp;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getRateDate() {
        return rateDate;
    }

    public void setRateDate(String rateDate) {
        this.rateDate = rateDate;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }
}
