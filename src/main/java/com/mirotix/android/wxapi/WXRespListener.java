/*
 * Callback pair for a login response: a result object on completion, or a failure signal.
 */
package com.mirotix.android.wxapi;

/**
 * 微信login微信监听
 */

public interface WXRespListener {

    void onComplete(Object obj);

    void onFaild();
}
