/*
 * Parsed from the band's history-sport result: one date, a start and an end hour and minute, and
 * the session's type, step and calorie totals. The field names match the JSON keys. A single year,
 * month and day serve for both the start time and the end time.
 */
package com.mirotix.android.sport_l5.model;

/**
 * 历史运动数据 as the band reports it (JSON of the KCT command result): date, start and end as
 * separate numbers.
 */
public class HistorySportModel {
    private int year;
    private int month;
    private int day;
    private int startHour;
    private int startMin;
    private int endHour;
    /**
     * Times stop at minutes, which matches the minute precision of HistorySportInfo's time
     * strings.
     */
    private int endMin;
    //运动类型
    private int type;
    //步数
    private int step;
    //卡路里
    private int calorie;

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public int getStartHour() {
        return startHour;
    }

    public void setStartHour(int startHour) {
        this.startHour = startHour;
    }

    public int getStartMin() {
        return startMin;
    }

    public void setStartMin(int startMin) {
        this.startMin = startMin;
    }

    public int getEndHour() {
        return endHour;
    }

    public void setEndHour(int endHour) {
        this.endHour = endHour;
    }

    public int getEndMin() {
        return endMin;
    }

    public void setEndMin(int endMin) {
        this.endMin = endMin;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getStep() {
        return step;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public int getCalorie() {
        return calorie;
    }

    /**
     * calorie is an int, the same type that HistorySportInfo stores.
     */
    public void setCalorie(int calorie) {
        this.calorie = calorie;
    }
}
