/*
 * Holds only a stepCode string, which stays null until setStepCode is called.
 */
package com.solronix.kamenglib.entity.web;

/**
 * 页面初始化数据
 */
public class PageInitEntity {
    private String stepCode;

    public PageInitEntity(){

    }

    public String getStepCode() {
        return stepCode;
    }

    public void setStepCode(String stepCode) {
        this.stepCode = stepCode;
    }
}
