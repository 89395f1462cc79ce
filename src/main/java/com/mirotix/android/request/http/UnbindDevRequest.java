/*
 * Removes a binding between a device and a user by sending deviceID and, optionally, delUserID.
 * The values come from a constructor or from setRequestParams, and a loading dialog is shown.
 */
package com.mirotix.android.request.http;

/**
 * 解绑设备
 */
public class UnbindDevRequest extends BaseRequest{

    public UnbindDevRequest(String deviceID,String delUserId) {
        addParams("deviceID",deviceID);
        addParams("delUserID",delUserId);
    }
    public UnbindDevRequest(String deviceID) {
        addParams("deviceID",deviceID);
    }

    public UnbindDevRequest() {
    }

    public void setRequestParams(String deviceID,String delUserId){
        addParams("deviceID",deviceID);
        addParams("delUserID",delUserId);
    }

    public void setRequestParams(String deviceID){
        // In this form only deviceID is sent, without delUserID.
        addParams("deviceID",deviceID);
    }

    @Override
    protected boolean isShowLoadingDialog() {
        return true;
    }

    @Override
    protected String interfaceUrl() {
        return "change/tracker/deluser";
    }
}
