package com.mirotix.android.model;

/**
 * 免打扰时间段, one entry of "times" (SIK reply, SMR request).
 */
public class QuiteTimeInfo {
    //开始时间
    private String start;
    //结束时间
    private String end;

    public String getStart() {
        return start;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public String getEnd() {
        return end;
    }

    public void setEnd(String end) {
        this.end = end;
    }
}
