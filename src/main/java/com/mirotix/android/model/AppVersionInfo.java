package com.mirotix.android.model;

/**
 * App 版本信息, the data of "version/app". showTime is not sent by the server: it is the last time
 * the update dialog was shown, kept with the stored copy.
 */
public class AppVersionInfo {
    //最新版本号
    private int newVersion;
    //最低可用版本号, below it the update is forced
    private int minVersion;
    //最新版本名
    private String newVersionName;
    //下载地址
    private String updateUrl;
    //更新说明
    private String desc;
    //更新弹窗显示时间
    private long showTime;

    public int getNewVersion() {
        return newVersion;
    }

    public void setNewVersion(int newVersion) {
        this.newVersion = newVersion;
    }

    public int getMinVersion() {
        return minVersion;
    }

    public void setMinVersion(int minVersion) {
        this.minVersion = minVersion;
    }

    public String getNewVersionName() {
        return newVersionName;
    }

    public void setNewVersionName(String newVersionName) {
        this.newVersionName = newVersionName;
    }

    public String getUpdateUrl() {
        return updateUrl;
    }

    public void setUpdateUrl(String updateUrl) {
        this.updateUrl = updateUrl;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public long getShowTime() {
        return showTime;
    }

    public void setShowTime(long showTime) {
        this.showTime = showTime;
    }
}
