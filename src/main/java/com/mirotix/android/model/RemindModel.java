/*
 * Wraps a single reminder time string, given at construction and replaceable through its setter.
 */
package com.mirotix.android.model;

/**
 * 提醒模型
 */

public class RemindModel {
    private String remindTime;

    public RemindModel(String remindTime) {
        this.remindTime = remindTime;
    }

    public String getRemindTime() {
        return remindTime;
    }

    public void setRemindTime(String remindTime) {
        this.remindTime = remindTime;
    }
}
