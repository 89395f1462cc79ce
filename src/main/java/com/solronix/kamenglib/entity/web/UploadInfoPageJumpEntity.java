/*
 * Holds phone, sysOrderId, cityName and money as strings, each null until its setter runs.
 */
package com.solronix.kamenglib.entity.web;

/**
 * 上传资料跳转数据
 */
public class UploadInfoPageJumpEntity {
    private String phone;
    private String sysOrderId;
    private String cityName;
    /**
     * money is a string, so any arithmetic on it needs parsing by the caller, and nothing here
     * limits its format.
     */
    private String money;

    public UploadInfoPageJumpEntity() {
    }

    public String getCityName() {
        return cityName;
    }

    public String getMoney() {
        return money;
    }

    public String getPhone() {
        return phone;
    }

    public String getSysOrderId() {
        return sysOrderId;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setSysOrderId(String sysOrderId) {
        this.sysOrderId = sysOrderId;
    }
}
