/*
 * Login response holding the balance, the tmsi value and the user id as strings, with no parsing
 * or checks.
 */
package com.solronix.kamenglib.entity.http.res;

/**
 * 登录响应实体
 * intent: 登录响应
 */
public class LoginRespEntity {
    private String leftFee;//用户的余额
    private String tmsi;
    private String userId;//用户id

    public String getLeftFee() {
        return leftFee;
    }

    public String getTmsi() {
        return tmsi;
    }

    public String getUserId() {
        return userId;
    }

    public void setLeftFee(String leftFee) {
        this.leftFee = leftFee;
    }

    public void setTmsi(String tmsi) {
        this.tmsi = tmsi;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
