/*
 * Describes one installed app in the notification settings: package name, display name, icon, and
 * whether its notifications are forwarded. Equality and hashing use the package name alone, so a
 * list lookup with an instance built from just a package name finds the loaded entry.
 */
package com.mirotix.android.sport09.model;

import android.graphics.drawable.Drawable;

/**
 * 已安装应用 for the notification settings. Two entries are equal when their package names are,
 * so a selection built from package names alone matches the loaded apps.
 */
public class ApkInfo {
    private String packageName;
    private String appName;
    /**
     * Holds the app icon for display; equals and hashCode ignore it.
     */
    private Drawable icon;
    //是否推送通知
    private boolean enableNotification;

    public ApkInfo() {
    }

    /**
     * Builds an entry with only a package name, enough for equals-based lookups; the other fields
     * stay null or false.
     */
    public ApkInfo(String packageName) {
        this.packageName = packageName;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public boolean isEnableNotification() {
        return enableNotification;
    }

    public void setEnableNotification(boolean enableNotification) {
        this.enableNotification = enableNotification;
    }

    /**
     * appName, icon and the notification flag are ignored, so two entries for one package are
     * equal even when one is enabled and the other is not. Because the check is instanceof, a
     * subclass instance can also compare equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof ApkInfo) {
            String other = ((ApkInfo) obj).getPackageName();
            // Two entries that both have a null package name are equal.
            return packageName == null ? other == null : packageName.equals(other);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Follows equals: a null package hashes to 0, and equal package names give equal hashes.
        return packageName == null ? 0 : packageName.hashCode();
    }
}
