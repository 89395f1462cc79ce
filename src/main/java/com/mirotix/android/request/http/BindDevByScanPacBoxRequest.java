/*
 * Binds a device from the code on its packing box. setEimei sends the code as enIMEI, and fire
 * copies the binding ID, IMEI, device ID, watch phone number and model from the JSON reply into
 * the fields the getters return.
 */
package com.mirotix.android.request.http;

import com.mirotix.android.util.AppException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 手机APP扫描包装的盒子绑定
 */
public class BindDevByScanPacBoxRequest extends BaseRequest {

    public String qrcode;  //二维码
    public String status; //状态
    public String watchImei; //	手表IMEI
    public String deviceID;  //	设备唯一ID
    public String watchPhoneNo; //手表SIM手机号码
    public String userDeviceBindingId; //用户设备绑定ID
    public String deviceModel;  //设备型号


    /**
     * The code is also kept in qrcode so callers can read back what was scanned.
     */
    public void setEimei(String imei) {
        addParams("enIMEI", imei);
        qrcode = imei;
    }

    public String getUserDeviceBindingId() {
        return userDeviceBindingId;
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
            JSONObject jsonObject = new JSONObject(data);
            userDeviceBindingId = jsonObject.optString("userDeviceBindingId");
            // This reply uses the uppercase key IMEI; optString returns an empty string for any
            // key that is absent.
            watchImei = jsonObject.optString("IMEI");
            deviceID = jsonObject.optString("deviceID");
            watchPhoneNo = jsonObject.optString("watchPhone");
            deviceModel = jsonObject.optString("deviceModel");
        }catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected String interfaceUrl() {
        return "bind/admin/scan";
    }
}
