/*
 * Holds one bundle of health readings (steps, sleep records, heart rate and a SleepInfo summary)
 * as plain fields, each with a getter and setter. Setters store the reference without checks, so a
 * field stays null until its setter runs.
 */
package com.mirotix.android.sport09.model;

import com.mirotix.android.model.SleepInfo;

public class HealthData {
    StepData stepData;
    SleepData sleepData;
    HeartRateData heartRateData;
    SleepInfo sleepInfo;

    public StepData getStepData() {
        return stepData;
    }

    public void setStepData(StepData stepData) {
        this.stepData = stepData;
    }

    public SleepData getSleepData() {
        return sleepData;
    }

    public void setSleepData(SleepData sleepData) {
        this.sleepData = sleepData;
    }

    public HeartRateData getHeartRateData() {
        return heartRateData;
    }

    public void setHeartRateData(HeartRateData heartRateData) {
        this.heartRateData = heartRateData;
    }

    public SleepInfo getSleepInfo() {
        return sleepInfo;
    }

    public void setSleepInfo(SleepInfo sleepInfo) {
        this.sleepInfo = sleepInfo;
    }
}
