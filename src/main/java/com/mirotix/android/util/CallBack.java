package com.mirotix.android.util;

/**
 * 通用回调: one result handed back to the caller (a dialog choice, a message bus payload, a
 * cropped file...). What data holds depends on the place that calls it.
 */
public interface CallBack {

    void onCall(Object data);
}
