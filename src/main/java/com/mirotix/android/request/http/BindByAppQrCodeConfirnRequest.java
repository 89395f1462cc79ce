/*
 * Confirms a relative's binding by posting the device ID, phone, relation and QR code to
 * bind/relative/end while a loading dialog is shown.
 */
package com.mirotix.android.request.http;

/**
 * 家人手机APP扫描绑定端点
 */
public class BindByAppQrCodeConfirnRequest extends BaseRequest {

    public void setParama(String devID, String qPhone, String relation, String qrcode) {
        addParams("deviceID", devID);
        addParams("qPhone", qPhone);
        addParams("relation", relation);
        addParams("qrCode", qrcode);
    }

    @Override
    protected String interfaceUrl() {
        return "bind/relative/end";
    }

    @Override
    protected boolean isShowLoadingDialog() {
        return true;
    }

}
