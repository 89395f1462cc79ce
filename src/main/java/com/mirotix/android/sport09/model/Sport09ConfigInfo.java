package com.mirotix.android.sport09.model;

/**
 * 手环配置: what the band reports (GetDeviceConfigRequest) and the personal settings saved with
 * it per device.
 */
public class Sport09ConfigInfo {
    //电量
    private int battery;
    //性别 1 = 男
    private int sex;
    //运动目标
    private int goal;
    //身高
    private int height;
    //体重
    private int weight;

    public int getBattery() {
        return battery;
    }

    public void setBattery(int battery) {
        this.battery = battery;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getGoal() {
        return goal;
    }

    public void setGoal(int goal) {
        this.goal = goal;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }
}
