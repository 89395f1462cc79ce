/*
 * Gson model of a device's quiet-time settings: a master switch, a list of time ranges and a week
 * selection. The JSON key "switch" maps onto the enable field.
 */
package com.mirotix.android.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * QT设置信息
 * 
 */

public class QTSettingInfo {
	/**
	 * "switch" is a Java keyword and cannot be a field name, so the annotation binds that JSON key
	 * to enable.
	 */
	@SerializedName("switch")
	public int enable; // 总开关
	public List<QuiteTimeInfo> times;
	public int week; //星期选择

	public int getEnable() {
		return enable;
	}

	public void setEnable(int enable) {
		this.enable = enable;
	}

	public List<QuiteTimeInfo> getTimes() {
		return times;
	}

	public void setTimes(List<QuiteTimeInfo> times) {
		this.times = times;
	}

	public int getWeek() {
		return week;
	}

	public void setWeek(int week) {
		this.week = week;
	}
	
}
