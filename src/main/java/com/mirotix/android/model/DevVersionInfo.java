/*
 * Holds a device's current and newer software version names, which Gson reads from softVerName and
 * newVerName. It also holds a check time, an update start time and an update progress value. These
 * last three have no annotation, so their field names are their JSON keys.
 */
package com.mirotix.android.model;

import com.google.gson.annotations.SerializedName;

public class DevVersionInfo {
    @SerializedName("softVerName")
    String versionName;
    @SerializedName("newVerName")
    String newVersionName;
    /**
     * Fields are package-private, so code in this package can read or write them without the
     * accessors.
     */
    long checkTime;
    long updateStartTime;
    int updateProgress;

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getNewVersionName() {
        return newVersionName;
    }

    public void setNewVersionName(String newVersionName) {
        this.newVersionName = newVersionName;
    }

    public long getCheckTime() {
        return checkTime;
    }

    public void setCheckTime(long checkTime) {
        this.checkTime = checkTime;
    }

    public long getUpdateStartTime() {
        return updateStartTime;
    }

    public void setUpdateStartTime(long updateStartTime) {
        this.updateStartTime = updateStartTime;
    }

    public int getUpdateProgress() {
        return updateProgress;
    }

    public void setUpdateProgress(int updateProgress) {
        this.updateProgress = updateProgress;
    }
}
