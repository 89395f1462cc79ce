package com.mirotix.android.model;

import com.google.gson.annotations.SerializedName;

/**
 * 久坐提醒设置, the "sitSetting" object of the NDB reply (keys as in the SSD reply).
 */
public class SitAlarmInfo {
    //开关
    @SerializedName("sitEn")
    private int enable;
    //检测间隔
    @SerializedName("sitH")
    private int checkInterval;

    public int getEnable() {
        return enable;
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }

    public int getCheckInterval() {
        return checkInterval;
    }

    public void setCheckInterval(int checkInterval) {
        this.checkInterval = checkInterval;
    }
}
