package com.mirotix.android.model;

import java.util.List;

/**
 * 血压历史的一组: the readings of one day (time in TimeUtil.FORMAT_7) shown as one row.
 */
public class BPHistInfo {
    //日期
    private String time;
    //当天的血压数据
    private List<BloodPressureInfo> bloodPressureInfoList;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public List<BloodPressureInfo> getBloodPressureInfoList() {
        return bloodPressureInfoList;
    }

    public void setBloodPressureInfoList(List<BloodPressureInfo> bloodPressureInfoList) {
        this.bloodPressureInfoList = bloodPressureInfoList;
    }
}
