/*
 * Queries the fences of one device with socket command "SQE" and waits for "AQE". fire keeps the
 * first element of the reply's "data" array and that element's gid.
 */
package com.mirotix.android.request.socket.fence;

import com.mirotix.android.connection.socket.request.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查询电子围栏请求
 */
public class SQERequest extends Request {

    /**
     * The first fence object of the reply; null until a reply with a non-empty "data" array
     * arrives.
     */
    public JSONObject dataObject;
    public String gid;

    public void setRequestParam(String deviceId){
        addParamas("deviceID",deviceId);
    }

    @Override
    protected boolean isShowLoadingDialog() {
        return true;
    }

    @Override
    public String getRequestCmd() {
        return "SQE";
    }

    @Override
    public String getRespCmd() {
        return "AQE";
    }

    @Override
    public void fire(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            JSONArray jsonArray = jsonObject.optJSONArray("data");
            // A missing or empty array leaves both fields at their previous values, and entries
            // after index 0 are never read.
            if (jsonArray!=null&&jsonArray.length()>0){
                dataObject = jsonArray.getJSONObject(0);
                gid = dataObject.optString("gid");
            }
        } catch (JSONException e) {
            // Reached when the reply is not valid JSON, or when element 0 is not a JSON object.
            e.printStackTrace();
        }
    }

    @Override
    public int getRequestType() {
        return 1;
    }
}
