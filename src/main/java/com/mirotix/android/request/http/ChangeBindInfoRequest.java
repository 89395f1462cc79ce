/*
 * Posts a device's contact and relation data to change/tracker and keeps the appToken from the
 * reply, which callers read through getNewToken.
 */
package com.mirotix.android.request.http;

import com.mirotix.android.util.AppException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改绑定关系和联系人信息
 */
public class ChangeBindInfoRequest extends BaseRequest {

    /**
     * Null until fire parses a reply; an empty string if the reply has no appToken key.
     */
    private String newToken;

    public String getNewToken() {
        return newToken;
    }

    /**
     * devInfo and relation are sent under the keys cons and relas.
     */
    public ChangeBindInfoRequest(String deviceID, String devInfo, String relation) {
        addParams("deviceID", deviceID);
        addParams("cons", devInfo);
        addParams("relas", relation);
    }

    @Override
    protected boolean isShowLoadingDialog() {
        return true;
    }

    @Override
    protected void fire(String data) throws AppException {
        try {
            JSONObject jsonObject = new JSONObject(data);
            newToken = jsonObject.optString("appToken");

        }catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected String interfaceUrl() {
        return "change/tracker";
    }

}
