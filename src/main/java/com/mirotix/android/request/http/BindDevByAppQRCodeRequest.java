/*
 * Sends a scanned QR code payload and reads back the profile and device details it resolves to,
 * filling the public fields from the JSON reply.
 */
package com.mirotix.android.request.http;

import com.mirotix.android.util.AppException;

import org.json.JSONException;
import org.json.JSONObject;

public class BindDevByAppQRCodeRequest extends BaseRequest {

    public String qrcode;  //二维码
    public String name;   //	真实姓名
    public String headIcon; // 	头像图片
    public String gender;   //性别
    public String weight;   //	体重
    public String height;   //	身高
    public String birthday; //生日
    public String watchImei; //	手表IMEI
    public String deviceID;  //	设备唯一ID
    public String watchPhoneNo; //手表SIM手机号码
    public String deviceModel;  //设备型号

    /**
     * The same payload is sent as the data parameter and kept in qrcode for later reads.
     */
    public void setData (String data) {
        addParams("data", data);
        qrcode = data;
    }

    @Override
    protected boolean isShowLoadingDialog() {
        return true;
    }

    @Override
    protected void fire(String data) throws AppException {
        try {
            // If the body is not a JSON object, this throws before any field is set, the stack
            // trace is printed, and fire returns normally, so the fields keep their earlier
            // values.
            JSONObject jsonObject = new JSONObject(data);
            name = jsonObject.optString("name");
            birthday = jsonObject.optString("birthday");
            gender = jsonObject.optString("gender");
            weight = jsonObject.optString("weight");
            height = jsonObject.optString("height");
            // Reply keys differ from field names here: imei fills watchImei, watchPhone fills
            // watchPhoneNo and img fills headIcon; a missing key gives an empty string.
            watchImei = jsonObject.optString("imei");
            deviceID = jsonObject.optString("deviceID");
            watchPhoneNo = jsonObject.optString("watchPhone");
            headIcon = jsonObject.optString("img");
            deviceModel = jsonObject.optString("deviceModel");
        }catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected String interfaceUrl() {
        return "bind/relative";
    }
}
