/*
 * Builds a SUR socket request that carries only the device ID. It declares AUR as its response
 * command and uses request type 1. fire parses respMsg as JSON and stores the returned deviceID,
 * and isShowLoadingDialog returns true.
 */
package com.mirotix.android.request.socket;

import com.mirotix.android.connection.socket.request.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查询GPS
 */
public class SURRequest extends Request {

    public String deviceID;

    public SURRequest(String deviceId) {
        addParamas("deviceID", deviceId);
    }

    @Override
    protected boolean isShowLoadingDialog() {
        return true;
    }

    @Override
    public String getRequestCmd() {
        return "SUR";
    }

    @Override
    public String getRespCmd() {
        return "AUR";
    }

    @Override
    public int getRequestType() {
        return 1;
    }

    @Override
    public void fire(String respMsg) {
        try {
            JSONObject json = new JSONObject(respMsg);
            // optString yields an empty string rather than null when the reply has no deviceID
            // key.
            deviceID = json.optString("deviceID");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
