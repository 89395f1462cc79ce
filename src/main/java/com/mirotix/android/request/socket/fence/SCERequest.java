/*
 * Sends socket command "SCE" with a fence's center, radius, schedule and a fixed leave alert, and
 * waits for "ACE". setRequestParam must run before the request is sent so these parameters are
 * included. fire reads status and gid from the nested data.data object of the reply.
 */
package com.mirotix.android.request.socket.fence;

import com.amap.api.maps.model.LatLng;
import com.mirotix.android.connection.socket.request.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新增围栏请求
 */
public class SCERequest extends Request {

    /**
     * Starts at 1 and keeps that value if the reply cannot be parsed; optInt gives 0 when "status"
     * is missing from data.data.
     */
    public int status = 1;
    public String gid;


    public void setRequestParam(String deviceId, LatLng latLng, int radius, String valid_time_month, String validTime, String repeat) {
        addParamas("deviceID",deviceId);
        // The center is written longitude first, so latitude 22.5 and longitude 114.0 become
        // "114.0,22.5".
        addParamas("center",latLng.longitude+","+latLng.latitude);
        addParamas("radius",String.valueOf(radius));
        // Fences created here are always enabled and alert only on "leave".
        addParamas("enable","true");
        addParamas("valid_time",validTime);
        addParamas("repeat",repeat);
        addParamas("time",valid_time_month);
        addParamas("alert_condition","leave");
    }

    @Override
    protected boolean isShowLoadingDialog() {
        return true;
    }

    @Override
    public String getRequestCmd() {
        return "SCE";
    }

    @Override
    public String getRespCmd() {
        return "ACE";
    }

    @Override
    public void fire(String result) {
        try {
            JSONObject object = new JSONObject(result);
            // getJSONObject throws when either "data" level is missing; that lands in the catch
            // and leaves status and gid unchanged.
            JSONObject jsonObject = object.getJSONObject("data").getJSONObject("data");
            status = jsonObject.optInt("status");
            gid = jsonObject.optString("gid");

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getRequestType() {
        return 1;
    }
}
