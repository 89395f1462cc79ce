/*
 * Sends socket command "SDE" with a device id and a fence gid and waits for "ADE". fire reads the
 * result status from the nested data.data object of the reply.
 */
package com.mirotix.android.request.socket.fence;

import com.mirotix.android.connection.socket.request.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 删除电子围栏请求
 */
public class SDERequest extends Request{

    public String deviceID;
    /**
     * Starts at 1 and keeps that value when the reply lacks data.data or is not JSON; optInt gives
     * 0 if "status" itself is missing.
     */
    public int status = 1;


    public void setRequestParam(String deviceId,String gid){
        addParamas("deviceID",deviceId);
        addParamas("gid",gid);
    }
    @Override
    protected boolean isShowLoadingDialog() {
        return true;
    }

    @Override
    public String getRequestCmd() {
        return "SDE";
    }

    @Override
    public String getRespCmd() {
        return "ADE";
    }

    @Override
    public void fire(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            JSONObject data = jsonObject.optJSONObject("data");
            // optJSONObject returns null instead of throwing, so a missing level at either depth
            // skips the update instead of reaching the catch.
            data = data == null ? null : data.optJSONObject("data");
            if (data != null) {
                status = data.optInt("status");
            }
        } catch (JSONException e) {
            // Reached only when the reply text is not valid JSON.
            e.printStackTrace();
        }
    }

    @Override
    public int getRequestType() {
        return 1;
    }
}
