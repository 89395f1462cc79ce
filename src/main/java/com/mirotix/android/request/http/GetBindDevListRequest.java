/*
 * Calls the device list endpoint without a loading dialog and decodes the "devices" array in the
 * reply into devList through Gson.
 */
package com.mirotix.android.request.http;

import com.google.gson.reflect.TypeToken;
import com.mirotix.android.model.DevInfo;
import com.mirotix.android.util.AppException;
import com.mirotix.android.util.GsonParser;
import com.mirotix.android.util.StringUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GetBindDevListRequest extends BaseRequest {
    /**
     * Stays null when the reply has no "devices" value or it is empty.
     */
    public List<DevInfo> devList;

    @Override
    protected void fire(String resultData) throws AppException {

        try {
            // A reply that is not a JSON object is only printed, and devList keeps its previous
            // value.
            JSONObject jsonObject = new JSONObject(resultData);
            String deviceList = jsonObject.optString("devices");
            if (!StringUtil.isNull(deviceList)) {
                // The anonymous TypeToken subclass keeps the generic type List<DevInfo>, so Gson
                // can build typed elements.
                TypeToken<List<DevInfo>> typeToken = new TypeToken<List<DevInfo>>() {
                };
                devList = GsonParser.getInstance().fromJson(deviceList, typeToken);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    protected boolean isShowLoadingDialog() {
        return false;
    }

    @Override
    protected String interfaceUrl() {
        return "message/tracker/list";
    }
}
