package com.mirotix.android.model;

import com.google.gson.annotations.SerializedName;

/**
 * 心率自动检测设置, the "HRSetting" object of the NDB reply (keys as in the SYY reply).
 */
public class HRSettingInfo {
    //开关
    @SerializedName("switch")
    private int enable;
    //检测间隔(秒)
    private int interval;

    public int getEnable() {
        return enable;
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }

    public int getInterval() {
        return interval;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }
}
