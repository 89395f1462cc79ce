/*
 * Carries one band alarm between the list, the editor and Gson's parsing of the band's settings;
 * the field names are the JSON keys that Gson maps.
 */
package com.mirotix.android.sport_l5.model;

import java.io.Serializable;

/**
 * 闹钟 of the band, passed between screens as a Serializable extra. repeat holds one '0'/'1' per
 * weekday, e.g. "1000001".
 */
public class AlarmClockModel implements Serializable {
    private boolean enable;
    private int hour;
    private int minute;
    /**
     * The list screen needs at least seven characters here; a shorter or null value shows no cycle
     * text.
     */
    private String repeat;
    private int type;

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public int getHour() {
        return hour;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public int getMinute() {
        return minute;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public String getRepeat() {
        return repeat;
    }

    public void setRepeat(String repeat) {
        this.repeat = repeat;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
