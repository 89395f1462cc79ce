/*
 * Posts to "forward/simple" with the parameters callers added, and keeps the inner "data" object
 * in occupyNum for the listener to read after onOK.
 */
package com.mirotix.android.request.http.minsheng;

import com.mirotix.android.request.http.BaseRequest;
import com.mirotix.android.util.AppException;

import org.json.JSONException;
import org.json.JSONObject;

public class MinShengRequest extends BaseRequest {

    public JSONObject occupyNum;

    @Override
    protected void fire(String data) throws AppException {
        try {
            JSONObject obj = new JSONObject(data);
            // Stays null when "data" is missing or is not an object; parse errors are only
            // printed.
            occupyNum = obj.optJSONObject("data");

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected String interfaceUrl() {
        return "forward/simple";
    }
}
