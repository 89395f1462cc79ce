/*
 * Socket request "SSP" (reply "ASP") that sends a device ID and a date under "time", then decodes
 * the reply's "sleepData" array into a list of SleepInfo. It uses request type 1 and shows the
 * loading dialog.
 */
package com.mirotix.android.request.socket;

import com.google.gson.reflect.TypeToken;
import com.mirotix.android.connection.socket.request.Request;
import com.mirotix.android.connection.socket.util.StringUtil;
import com.mirotix.android.model.SleepInfo;
import com.mirotix.android.util.GsonParser;

import java.util.List;

import org.json.JSONObject;

/**
 * 睡眠数据请求
 */
public class SSPRequest extends Request {
    public String deviceID;
    public List<SleepInfo> sleepDataList;

    public void setRequestParam(String deviceID, String date) {
        addParamas("deviceID", deviceID);
        addParamas("time", date);
    }

    @Override
    public String getRequestCmd() {
        return "SSP";
    }

    @Override
    public String getRespCmd() {
        return "ASP";
    }

    @Override
    public void fire(String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            deviceID = jsonObject.optString("deviceID");
            // The array is taken as JSON text and passed to Gson with a TypeToken, which keeps the
            // generic List<SleepInfo> type.
            String sleepData = jsonObject.optString("sleepData");
            // If StringUtil.isNull returns true, sleepDataList keeps its earlier value, which is
            // null until a reply decodes.
            if (!StringUtil.isNull(sleepData)) {
                TypeToken<List<SleepInfo>> listType = new TypeToken<List<SleepInfo>>() {
                };
                sleepDataList = GsonParser.getInstance().fromJson(sleepData, listType);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getRequestType() {
        return 1;
    }

    @Override
    protected boolean isShowLoadingDialog() {
        return true;
    }
}
