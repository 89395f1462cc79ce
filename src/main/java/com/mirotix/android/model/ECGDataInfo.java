package com.mirotix.android.model;

import com.google.gson.annotations.SerializedName;

/**
 * Maps an ECG record from JSON, reading checkTime from the key time and ecgFilePath from bigUrl.
 * Both are kept as raw strings.
 */
public class ECGDataInfo {
    @SerializedName("time")
    private String checkTime;
    @SerializedName("bigUrl")
    private String ecgFilePath;

    public String getCheckTime() {
        return checkTime;
    }

    public void setCheckTime(String checkTime) {
        this.checkTime = checkTime;
    }

    public String getEcgFilePath() {
        return ecgFilePath;
    }

    public void setEcgFilePath(String ecgFilePath) {
        this.ecgFilePath = ecgFilePath;
    }
}
