/*
 * Holds the signed-in account's profile, login credentials and device links in private fields with
 * plain getters and setters. No method checks, converts or defaults a value, so each String or
 * reference field stays null and each int stays 0 until a setter runs. The default device and the
 * device list are separate DevInfo references that this class does not keep in step.
 */
package com.mirotix.android.model;

import java.util.List;

/**
 * 登录用户信息, kept by PreferUtil. loginType: 0 = phone and password, 1 = QQ, 2 = WeChat.
 */
public class UserInfo {
    //用户id
    private String id;
    //登录令牌
    private String authorization;
    //用户名(手机号)
    private String userName;
    //昵称
    private String nickname;
    //头像
    private String headIcon;
    //1 = 首次登录
    private int firstLogin;
    //登录方式
    private int loginType;
    //第三方登录 openId
    private String openId;
    //第三方登录 accessToken
    private String accessToken;
    //密码
    private String passWd;
    //默认设备
    private DevInfo defDev;
    //设备列表
    private List<DevInfo> devList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAuthorization() {
        return authorization;
    }

    public void setAuthorization(String authorization) {
        this.authorization = authorization;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeadIcon() {
        return headIcon;
    }

    public void setHeadIcon(String headIcon) {
        this.headIcon = headIcon;
    }

    /**
     * Returns 0 until set; the field's comment gives a meaning only to 1, and nothing here rejects
     * any other value.
     */
    public int getFirstLogin() {
        return firstLogin;
    }

    public void setFirstLogin(int firstLogin) {
        this.firstLogin = firstLogin;
    }

    /**
     * Any int set is returned unchanged; nothing here checks it against the three login types.
     */
    public int getLoginType() {
        return loginType;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getPassWd() {
        return passWd;
    }

    public void setPassWd(String passWd) {
        this.passWd = passWd;
    }

    /**
     * Independent of getDevList: nothing here requires this device to be one of the list's
     * entries.
     */
    public DevInfo getDefDev() {
        return defDev;
    }

    public void setDefDev(DevInfo defDev) {
        this.defDev = defDev;
    }

    /**
     * Returns the list instance the object holds, so changes a caller makes to it are seen by
     * every later call.
     */
    public List<DevInfo> getDevList() {
        return devList;
    }

    /**
     * Stores the caller's list without copying, so later changes to that list show through this
     * object.
     */
    public void setDevList(List<DevInfo> devList) {
        this.devList = devList;
    }
}
