/*
 * Sends a deviceID and stores the SIM card's ICCID, read from the "ccid" field of the reply, in
 * iccid.
 */
package com.mirotix.android.request.http;

import com.mirotix.android.util.AppException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取设备iccid
 */
public class GetDeviceCCIDRequest extends BaseRequest {
    public String iccid;

    public GetDeviceCCIDRequest(String deviceId) {
        addParams("deviceID", deviceId);
    }

    @Override
    protected void fire(String resultData) throws AppException {
        try {
            // A missing "ccid" gives an empty string. A reply that is not a JSON object is only
            // printed, and iccid stays null.
            JSONObject jsonObject = new JSONObject(resultData);
            this.iccid = jsonObject.optString("ccid");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected String interfaceUrl() {
        return "device/ccid";
    }
}
