/*
 * Sends a device's blood pressure readings, given as a list of string-to-integer maps, under SCD
 * and records the deviceID from the reply.
 */
package com.mirotix.android.request.socket;

import com.mirotix.android.connection.socket.request.Request;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SCDRequest extends Request {
    public String deviceID;

    /**
     * Both parameters must be added through this call before sending, since the class has no
     * constructor that adds them.
     */
    public void setRequestParam(String deviceID, List<Map<String, Integer>> bpDatas) {
        addParamas("deviceID", deviceID);
        addParamas("bloodpressure", bpDatas);
    }

    @Override
    protected boolean isShowLoadingDialog() {
        return true;
    }

    @Override
    public String getRequestCmd() {
        return "SCD";
    }

    @Override
    public int getRequestType() {
        return 1;
    }

    @Override
    public void fire(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            // Empty string when the reply lacks deviceID; unchanged if the reply is not valid
            // JSON.
            deviceID = jsonObject.optString("deviceID");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
