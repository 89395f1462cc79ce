/*
 * Socket request "SSS" (reply "ASS") built entirely in its constructor from a device ID, an int
 * switch flag and a list sent under "sleeps". The reply only refreshes deviceID.
 */
package com.mirotix.android.request.socket;

import com.mirotix.android.connection.socket.request.Request;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 睡眠参数数据设置
 */
public class SSSRequest extends Request {
    public String deviceID;

    public SSSRequest(String deviceID, int checkEnable, List<Object> sleepDataList) {
        addParamas("deviceID", deviceID);
        addParamas("switch", checkEnable);
        // The list is typed List<Object>, so the shape of each entry is left to the caller.
        addParamas("sleeps", sleepDataList);
    }

    @Override
    public String getRequestCmd() {
        return "SSS";
    }

    @Override
    public String getRespCmd() {
        return "ASS";
    }

    @Override
    public void fire(String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            deviceID = jsonObject.optString("deviceID");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
