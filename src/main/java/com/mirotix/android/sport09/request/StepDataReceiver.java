/*
 * Registers for message type 23 and only logs each arrival, passing the message nowhere else.
 */
package com.mirotix.android.sport09.request;

import android.util.Log;

public class StepDataReceiver extends KCTPushMessageReceiver {
    @Override
    public void onReceive(Object message) {
        Log.d("onReceive","-->");
    }

    @Override
    public int getMessageType() {
        return 23;
    }
}
