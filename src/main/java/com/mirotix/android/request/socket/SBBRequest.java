/*
 * Sends a deviceID and a phone number together under SBB with a loading dialog, and stores the
 * deviceID echoed in the ABB reply.
 */
package com.mirotix.android.request.socket;

import com.mirotix.android.connection.socket.request.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class SBBRequest extends Request {
    public String deviceID;

    public SBBRequest(String deviceID, String phone) {
        addParamas("deviceID", deviceID);
        addParamas("phone", phone);
    }


    @Override
    public int getRequestType() {
        return 1;
    }

    @Override
    protected boolean isShowLoadingDialog() {
        return true;
    }


    @Override
    public String getRequestCmd() {
        return "SBB";
    }

    @Override
    public String getRespCmd() {
        return "ABB";
    }


    @Override
    public void fire(String result) {

        try {
            JSONObject jsonObject = new JSONObject(result);
            // An absent deviceID becomes an empty string; malformed JSON is logged and leaves the
            // field unchanged.
            deviceID = jsonObject.optString("deviceID");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
