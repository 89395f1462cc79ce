/*
 * Wraps the Tencent MTA statistics SDK. It starts the service with an app key that Config looks up
 * under "TA_APPKEY", passes activity resume and pause to the SDK, sends key-value events and sets
 * the SDK's debug flag.
 */
package com.mirotix.android.util;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.tencent.stat.MtaSDkException;
import com.tencent.stat.StatConfig;
import com.tencent.stat.StatService;
import com.mirotix.android.application.Config;

import java.util.Properties;

public class MTAReportUtil {

    
    public static void initMtaConfig(Context context){
        String appkey = Config.getStringMETA_DATA("TA_APPKEY");
        try {
            //初始化
            StatService.startStatService(context, appkey, "3.3.1");
            // A start failure is logged, not rethrown, so the app keeps running even when the
            // service did not start.
            Log.d("MTA","MTA初始化成功");
        } catch (MtaSDkException e) {
            // MTA初始化失败
            Log.d("MTA","MTA初始化失败"+e);
        }
    }

    /**
     * Call from each Activity's own onResume, paired with onPause, so the SDK can track page
     * sessions.
     */
    public static void onResume(Activity activity){
        StatService.onResume(activity);
    }

    public static void onPause(Activity activity){
        StatService.onPause(activity);
    }
    
    public static void reportKVEvent(Context context, String event_id,
            Properties keyvalues) {
        StatService.trackCustomKVEvent(context, event_id, keyvalues);
    }

    public void reportTimeKVEvent(String event_id, Properties keyvalues, int duration) {
    }
    
    /**
     * This is an instance method, but it changes the SDK's global configuration.
     */
    public void enableDebug(boolean enable) {
        StatConfig.setDebugEnable(enable);
    }
}
