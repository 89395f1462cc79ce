/*
 * Sends a deviceID to the QR code endpoint and exposes the reply's "qrcode" string through
 * getQrcode, showing a loading dialog while it runs.
 */
package com.mirotix.android.request.http;

import com.mirotix.android.util.AppException;

import org.json.JSONException;
import org.json.JSONObject;

public class QRCodeCreateRequest extends BaseRequest{
    /**
     * Package-private; it is null until a reply is parsed and empty if the reply has no "qrcode".
     */
    String qrcode;

    public QRCodeCreateRequest(String deviceId) {
        addParams("deviceID", deviceId);
    }

    public String getQrcode(){
        return qrcode;
    }

    @Override
    protected void fire(String resultData) throws AppException {
        try{
            JSONObject jsonObject=new JSONObject(resultData);
            qrcode=jsonObject.optString("qrcode");

        }catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected boolean isShowLoadingDialog() {
        return true;
    }

    @Override
    protected String interfaceUrl() {
        return "message/tracker/qrcode";
    }
}
