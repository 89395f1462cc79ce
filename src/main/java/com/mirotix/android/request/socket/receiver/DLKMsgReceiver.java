/*
 * Answers to the DLK command through getRespCmd, while onReceive keeps nothing from the message
 * body.
 */
package com.mirotix.android.request.socket.receiver;

import com.mirotix.android.connection.socket.receiver.PushMessageReceiver;

public class DLKMsgReceiver extends PushMessageReceiver {
    @Override
    public void onReceive(String msg) {
    }

    @Override
    public String getRespCmd() {
        return "DLK";
    }
}
