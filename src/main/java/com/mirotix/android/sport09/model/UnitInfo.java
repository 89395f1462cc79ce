package com.mirotix.android.sport09.model;

/**
 * 单位设置 of a band: unit 0 = 公制, 1 = 英制; temp 0 = 摄氏度, 1 = 华氏度.
 */
public class UnitInfo {
    private int unit;
    private int temp;

    public int getUnit() {
        return unit;
    }

    public void setUnit(int unit) {
        this.unit = unit;
    }

    public int getTemp() {
        return temp;
    }

    public void setTemp(int temp) {
        this.temp = temp;
    }
}
