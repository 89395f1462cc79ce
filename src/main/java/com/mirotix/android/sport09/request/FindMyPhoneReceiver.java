/*
 * Handles push messages of type 0x28 whose payload is an integer string: 0 is forwarded on the
 * MessageBus as message 1001, and 1 opens FindMyPhoneAct.
 */
package com.mirotix.android.sport09.request;

import android.content.Context;
import android.content.Intent;

import com.mirotix.android.application.AppController;
import com.mirotix.android.application.MessageBus;
import com.mirotix.android.sport09.activity.FindMyPhoneAct;

/**
 * 寻找手机消息接收器
 */

public class FindMyPhoneReceiver extends KCTPushMessageReceiver {
    private Context context;
    public FindMyPhoneReceiver(Context context){
        this.context = context;
    }

    @Override
    public int getMessageType() {
        return 0x28;
    }

    @Override
    public void onReceive(Object data) {
        try {
            // Strips quotes so a quoted "1" parses as 1; other numbers are ignored, and non-String
            // or non-numeric data is caught below.
            String result = ((String) data).replace("\"", "");
            int what = Integer.valueOf(result);
            if (what == 0) {
                MessageBus.getInstance().pushMessage(1001
                        , what);
            } else if (what == 1) {
                Intent it = new Intent(AppController.getInstance(), FindMyPhoneAct.class);
                // Android requires this flag when an activity is started from a context that may
                // not be an Activity.
                it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(it);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
