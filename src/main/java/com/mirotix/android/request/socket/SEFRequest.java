/*
 * Queries one device's on/off flag under SEF and stores the reply's switch value in enable.
 */
package com.mirotix.android.request.socket;

import com.mirotix.android.connection.socket.request.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class SEFRequest extends Request {

    public int enable;


    public SEFRequest(String deviceID) {
        addParamas("deviceID", deviceID);
    }

    @Override
    protected boolean isShowLoadingDialog() {
        return true;
    }

    @Override
    public String getRequestCmd() {
        return "SEF";
    }

    @Override
    public void fire(String result) {

        try {
            JSONObject jsonObject = new JSONObject(result);
            // optInt gives 0 for a missing or non-numeric switch, so 0 also covers a malformed
            // reply member.
            enable = jsonObject.optInt("switch");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
