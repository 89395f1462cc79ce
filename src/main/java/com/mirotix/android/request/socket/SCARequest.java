/*
 * Sends the SCA command for one device, with deviceID added through the chainable setdeviceID, and
 * reads nothing from the reply.
 */
package com.mirotix.android.request.socket;

import com.mirotix.android.connection.socket.request.Request;

public class SCARequest extends Request {


    public SCARequest() {
    }

    public SCARequest setdeviceID(String deviceID) {
        addParamas("deviceID", deviceID);
        return this;
    }


    @Override
    public String getRequestCmd() {
        return "SCA";
    }

    @Override
    public int getRequestType() {
        return 1;
    }

    @Override
    public void fire(String result) {

    }
}
