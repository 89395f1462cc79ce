/*
 * Socket request "SPS" (reply "APS") sent with only a device ID; the reply only refreshes
 * deviceID. It returns request type 0, whereas several sibling requests return 1.
 */
package com.mirotix.android.request.socket;

import com.mirotix.android.connection.socket.request.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class SPSRequest extends Request {
    public String deviceID;

    public SPSRequest(String deviceID) {
        addParamas("deviceID", deviceID);
    }

    @Override
    public String getRequestCmd() {
        return "SPS";
    }

    @Override
    public String getRespCmd() {
        return "APS";
    }

    @Override
    public void fire(String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            // deviceID becomes an empty string if the reply lacks the key.
            deviceID = jsonObject.optString("deviceID");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getRequestType() {
        return 0;
    }
}
