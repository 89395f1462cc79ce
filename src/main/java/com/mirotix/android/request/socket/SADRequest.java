/*
 * Sends the SAD command for one device and reads nothing from the reply.
 */
package com.mirotix.android.request.socket;

import com.mirotix.android.connection.socket.request.Request;

public class SADRequest extends Request {

    public SADRequest() {
    }

    /**
     * Returns this so the call can be chained onto the constructor.
     */
    public SADRequest setdeviceID(String deviceID) {
        addParamas("deviceID", deviceID);
        return this;
    }


    @Override
    public String getRequestCmd() {
        return "SAD";
    }

    @Override
    public void fire(String result) {

    }

    @Override
    public int getRequestType() {
        return 1;
    }
}
