/*
 * Holds one reminder record: its ids, type, time string, file, activation status, repeat value,
 * fixed date and description. It has plain getters and setters and does no checking or conversion.
 */
package com.mirotix.android.model;

/**
 * 提醒消息
 */

public class RemindInfo {
    private String remindid;
    private String deviceid;
    private int type;
    private String remindtime;
    private String file;

    /**
     * Defaults to 0 when it is never set or parsed.
     */
    private int activatestatus;

    public String getRemindid() {
        return remindid;
    }

    public void setRemindid(String remindid) {
        this.remindid = remindid;
    }

    public String getDeviceid() {
        return deviceid;
    }

    public void setDeviceid(String deviceid) {
        this.deviceid = deviceid;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getRemindtime() {
        return remindtime;
    }

    public void setRemindtime(String remindtime) {
        this.remindtime = remindtime;
    }

    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public int getActivatestatus() {
        return activatestatus;
    }

    public void setActivatestatus(int activatestatus) {
        this.activatestatus = activatestatus;
    }

    /**
     * repeat, fixed_date and desc are declared at the end of the class; where a field is declared
     * does not change how it works.
     */
    public int getRepeat() {
        return repeat;
    }

    public void setRepeat(int repeat) {
        this.repeat = repeat;
    }

    public String getFixed_date() {
        return fixed_date;
    }

    public void setFixed_date(String fixed_date) {
        this.fixed_date = fixed_date;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    private int repeat;
    private String fixed_date;
    private String desc;
}
