/*
 * Binds a device from an IMEI typed in by the user. The IMEI goes out as enIMEI to
 * bind/admin/manual, and fire copies the device ID, watch phone number, binding ID and model from
 * the JSON reply.
 */
package com.mirotix.android.request.http;

import com.mirotix.android.util.AppException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 手动输入IMEI绑定设备
 */
public class BindDevManualRequest extends BaseRequest {

    public String status; //状态
    public String watchImei; //	手表IMEI
    public String deviceID;  //	设备唯一ID
    public String watchPhoneNo; //手表SIM手机号码
    public String userDeviceBindingId; //用户设备绑定ID
    public String devModel;  //设备型号

    public void setImei(String imei) {
        addParams("enIMEI", imei);
    }

    public String getStatus() {
        return status;
    }

    public String getWatchImei() {
        return watchImei;
    }

    public String getDeviceID() {
        return deviceID;
    }

    public String getWatchPhoneNo() {
        return watchPhoneNo;
    }

    @Override
    protected boolean isShowLoadingDialog() {
        return true;
    }

    @Override
    protected void fire(String data) throws AppException {
        try {
            // A body that is not a JSON object throws here before any field is assigned; the
            // exception is printed and not rethrown, so the caller sees the fields unchanged.
            JSONObject jsonObject = new JSONObject(data);
            deviceID = jsonObject.optString("deviceID");
            watchPhoneNo = jsonObject.optString("watchPhone");
            userDeviceBindingId = jsonObject.optString("userDeviceBindingId");
            // The model lands in devModel, which has no getter, so callers read the field
            // directly.
            devModel = jsonObject.optString("deviceModel");
        }catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected String interfaceUrl() {
        return "bind/admin/manual";
    }
}
