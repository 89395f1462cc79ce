package com.mirotix.android.model;

/**
 * 定位设置, the "posSetting" object of the SAS reply.
 */
public class POSSettingInfo {
    //开关
    private int enable;

    public int getEnable() {
        return enable;
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }
}
