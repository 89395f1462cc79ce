/*
 * Builds an HTTP request to "remind/save" that carries one reminder's device, type, time, switch
 * state, repeat value and file as named parameters. It shows no loading dialog and leaves the
 * response body unused.
 */
package com.mirotix.android.request.http.remind;

import com.mirotix.android.request.http.BaseRequest;
import com.mirotix.android.util.AppException;

public class AddRemindRequest extends BaseRequest {
    public AddRemindRequest(String deviceID, int type, String remindTime, int isopen, int repeat, String file) {
        addParams("deviceID",deviceID);
        addParams("type",type);
        addParams("remindTime",remindTime);
        // The isopen argument is sent under the key "activateStatus", not under its own name.
        addParams("activateStatus",isopen);
        addParams("repeat",repeat);
        addParams("file",file);
    }


    @Override
    protected void fire(String result) throws AppException {

    }

    @Override
    protected boolean isShowLoadingDialog() {
        return false;
    }

    @Override
    protected String interfaceUrl() {
        return "remind/save";
    }
}
