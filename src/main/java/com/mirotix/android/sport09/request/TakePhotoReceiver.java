/*
 * Handles type-22 push messages from the band's photo control. The payload string has its double
 * quotes stripped and is parsed as an integer. Command 1 opens the capture activity, and any other
 * value is pushed on the message bus under id 1000.
 */
package com.mirotix.android.sport09.request;

import android.content.Context;
import android.content.Intent;

import com.mirotix.android.application.AppController;
import com.mirotix.android.application.MessageBus;
import com.mirotix.android.sport09.activity.CaptureAct;

/**
 * 表盘拍照
 */

public class TakePhotoReceiver extends KCTPushMessageReceiver {
    private Context context;

    public TakePhotoReceiver(Context context) {
        this.context = context;
    }

    @Override
    public void onReceive(Object message) {
        // A null message or non-numeric text throws here and is only printed, so nothing is opened
        // or forwarded.
        try {
            String data = (String) message;
            data = data.replace("\"", "");
            int cmd = Integer.valueOf(data);
            if (cmd == 1) {
                openCamera();
            } else {
                MessageBus.getInstance().pushMessage(1000, cmd);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void openCamera() {
        Intent it = new Intent(AppController.getInstance(), CaptureAct.class);
        // Needed because the stored context may not be an activity.
        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(it);
    }

    @Override
    public int getMessageType() {
        return 22;
    }
}
