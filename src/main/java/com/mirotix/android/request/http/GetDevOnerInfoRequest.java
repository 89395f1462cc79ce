/*
 * Requests the binding details of one device and maps the reply onto a DevBindInfo through Gson.
 * The device can be given in the constructor or later through setDeviceId. The loading dialog is
 * on by default and can be turned off before starting.
 */
package com.mirotix.android.request.http;

import com.mirotix.android.model.DevBindInfo;
import com.mirotix.android.util.AppException;
import com.mirotix.android.util.GsonParser;

public class GetDevOnerInfoRequest extends BaseRequest{
    public DevBindInfo devInfo;
    private boolean isShowDialog=true;

    public GetDevOnerInfoRequest(String deviceID) {
        addParams("deviceID",deviceID);
    }
     public GetDevOnerInfoRequest() {

    }

    public void setDeviceId(String deviceID){
        addParams("deviceID",deviceID);
    }

    @Override
    protected void fire(String resultData) throws AppException {
        // The whole reply text is mapped directly, with no empty-reply check before parsing.
        this.devInfo= GsonParser.getInstance().getBean(resultData,DevBindInfo.class);
    }

    @Override
    protected boolean isShowLoadingDialog() {
        return isShowDialog;
    }

    @Override
    public void setShowLoadingDialog(boolean show){
        this.isShowDialog=show;
    }


    @Override
    protected String interfaceUrl() {
        return "message/tracker/content";
    }
}
