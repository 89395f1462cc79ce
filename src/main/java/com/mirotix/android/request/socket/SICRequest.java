/*
 * Reads a device's mode and calibration values under SIC into two int fields.
 */
package com.mirotix.android.request.socket;

import com.mirotix.android.connection.socket.request.Request;

import org.json.JSONObject;

public class SICRequest extends Request {

    /**
     * The -1 start survives only until a reply parses, because a parsed reply without a mode key
     * sets 0; so -1 means no reply has been parsed.
     */
    public int mode = -1;
    public int calibration;


    public SICRequest(String deviceID) {
        addParamas("deviceID", deviceID);
    }


    @Override
    protected boolean isShowLoadingDialog() {
        return true;
    }

    @Override
    public String getRequestCmd() {
        return "SIC";
    }

    @Override
    public void fire(String result) {

        try {
            JSONObject jsonObject = new JSONObject(result);
            mode = jsonObject.optInt("mode");
            calibration = jsonObject.optInt("calibration");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getRequestType() {
        return 1;
    }
}
