/*
 * Marks a device as the one currently in use by sending its deviceID, given either in the
 * constructor or through setDefaultDev. The reply is ignored, and no loading dialog is shown.
 */
package com.mirotix.android.request.http;

import com.mirotix.android.model.DevInfo;
import com.mirotix.android.util.AppException;

public class SetDefaultDevRequest extends BaseRequest{

    public DevInfo defaultDev;

    public SetDefaultDevRequest() {
    }

    public SetDefaultDevRequest(String deviceID) {
        addParams("deviceID", deviceID);
    }

    public void setDefaultDev(String devId) {
        addParams("deviceID", devId);
    }

    @Override
    protected void fire(String resultData) throws AppException {

    }

    @Override
    protected boolean isShowLoadingDialog() {
        return false;
    }

    @Override
    protected String interfaceUrl() {
        return "app/setCurrentlyUsedDevice";
    }
}
