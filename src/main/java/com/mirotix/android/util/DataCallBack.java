package com.mirotix.android.util;

/**
 * 数据回调: onSuccess carries the result, onFaild tells that none could be had.
 */
public interface DataCallBack {

    void onSuccess(Object data);

    void onFaild();
}
