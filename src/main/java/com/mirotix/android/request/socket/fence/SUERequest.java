/*
 * Updates an existing fence, named by its gid, with socket command "SUE" and waits for "AUE". It
 * sends the same center, radius and schedule fields as SCERequest but alerts on both entering and
 * leaving. fire reads status from data.data and checks each level for null.
 */
package com.mirotix.android.request.socket.fence;

import com.amap.api.maps.model.LatLng;
import com.mirotix.android.connection.socket.request.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 更新电子围栏请求
 */
public class SUERequest extends Request {

    /**
     * Stays 1 until a reply containing data.data arrives; optInt gives 0 when "status" is missing
     * there.
     */
    public int status = 1;

    public void setRequestParam(String deviceId, String gid,LatLng latLng, int radius, String valid_time_month, String validTime, String repeat) {
        addParamas("deviceID",deviceId);
        // Compared with SCERequest, this request adds gid and sends no "enable" key.
        addParamas("gid",gid);
        // Longitude comes before latitude, the same order SCERequest uses.
        addParamas("center",latLng.longitude+","+latLng.latitude);
        addParamas("radius",String.valueOf(radius));
        addParamas("valid_time",validTime);
        addParamas("repeat",repeat);
        addParamas("time",valid_time_month);
        // Both conditions go in one value, separated by ";".
        addParamas("alert_condition","enter;leave");
    }

    @Override
    protected boolean isShowLoadingDialog() {
        return true;
    }

    @Override
    public String getRequestCmd() {
        return "SUE";
    }

    @Override
    public String getRespCmd() {
        return "AUE";
    }

    @Override
    public void fire(String result) {
        try {
            JSONObject object = new JSONObject(result);
            JSONObject data = object.optJSONObject("data");
            // Each level is fetched with optJSONObject, so a reply missing "data" at either depth
            // leaves status unchanged without throwing.
            JSONObject inner = data == null ? null : data.optJSONObject("data");
            if (inner != null) {
                status = inner.optInt("status");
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
