/*
 * Sends the phone's current local time under SDT and reads nothing from the reply.
 */
package com.mirotix.android.request.socket;

import com.mirotix.android.connection.socket.request.Request;
import com.mirotix.android.util.TimeUtil;

public class SDTRequest extends Request {


    public SDTRequest() {
        // The time is fixed at construction as a 14-digit yyyyMMddHHmmss string, so an instance
        // built early and sent later carries a stale time.
        addParamas("time", TimeUtil.formatTime("yyyyMMddHHmmss", System.currentTimeMillis()));
    }

    @Override
    public int getRequestType() {
        return 2;
    }

    @Override
    public String getRequestCmd() {
        return "SDT";
    }


    @Override
    public void fire(String result) {

    }
}
