/*
 * Sends a settings command whose payload is a raw string set by the caller; the reply, expected as
 * KHR, is not read.
 */
package com.mirotix.android.request.socket;

import com.mirotix.android.connection.socket.request.Request;

public class PHRRequest extends Request {

    private String settingData;

    public void setSettingData(String settingData) {
        this.settingData = settingData;
    }

    @Override
    public String getRequestValues() {
        // Supplies the request body directly from settingData, which is null until setSettingData
        // is called.
        return settingData;
    }

    @Override
    public String getRequestCmd() {
        return "PHR";
    }

    @Override
    public String getRespCmd() {
        return "KHR";
    }

    @Override
    public void fire(String result) {

    }

    @Override
    public int getRequestType() {
        return 1;
    }
}
