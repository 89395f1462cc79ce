/*
 * Parsed from a band result into one timestamped record whose field names match the JSON keys. A
 * field that is absent from a record's JSON keeps its default, which is 0 for every number here.
 */
package com.mirotix.android.sport_l5.model;

/**
 * One heart-rate or step record as the band reports it (JSON of the KCT command result): the
 * time as separate numbers plus the values.
 */
public class L5Model {
    private int year;
    private int month;
    private int day;
    private int hour;
    private int minute;
    /**
     * Unlike HistorySportModel, the time here goes down to seconds.
     */
    private int second;
    //心率
    private int heart;
    //步数
    private int step;
    //卡路里
    private float calorie;
    //距离
    private float distance;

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

    public int getSecond() {
        return second;
    }

    public void setSecond(int second) {
        this.second = second;
    }

    public int getHeart() {
        return heart;
    }

    public void setHeart(int heart) {
        this.heart = heart;
    }

    public int getStep() {
        return step;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public float getCalorie() {
        return calorie;
    }

    /**
     * calorie and distance are floats here, while StepData keeps them as longs, so storing these
     * values in a StepData needs an explicit cast.
     */
    public void setCalorie(float calorie) {
        this.calorie = calorie;
    }

    public float getDistance() {
        return distance;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }
}
