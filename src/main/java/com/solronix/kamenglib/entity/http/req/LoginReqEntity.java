/*
 * Login request body holding the phone number, the encrypted authCode and a type flag, over a
 * header whose token is built for the phone number.
 */
package com.solronix.kamenglib.entity.http.req;

import android.content.Context;

/**
 * 登录请求实体
 * intent: 登录请求
 */
public class LoginReqEntity extends HttpBaseReqEntity {
    private String phone;//用户手机号
    private String authCode;//由RSA加密算法产生的字符串
    private String type;//判断是否需要用userId判断登陆，默认是1

    /**
     * The phone doubles as the header's userId, and the token is built with "0" rather than with
     * authCode; authCode only goes out as its own field.
     */
    public LoginReqEntity(Context context, String authCode, String phone) {
        super(context, phone, "0");
        this.type = "1";//这个字段默认是1
        this.authCode = authCode;
        this.phone = phone;
    }

    public String getAuthCode() {
        return authCode;
    }

    public String getPhone() {
        return phone;
    }

    public String getType() {
        return type;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setType(String type) {
        this.type = type;
    }
}
