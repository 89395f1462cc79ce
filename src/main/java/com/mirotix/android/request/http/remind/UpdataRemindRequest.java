/*
 * Sends an edited reminder to "remind/update". It uses the same fields as AddRemindRequest plus
 * the reminder id, overrides getMethod to return 7, and leaves the reply unused.
 */
package com.mirotix.android.request.http.remind;

import com.mirotix.android.request.http.BaseRequest;
import com.mirotix.android.util.AppException;

public class UpdataRemindRequest extends BaseRequest {

    public UpdataRemindRequest(String deviceID, String remindID, int type, String remindTime, int repeat, String file, int activateStatus) {
        addParams("deviceID", deviceID);
        // remindId is the only key this request sends beyond those of AddRemindRequest.
        addParams("remindId", remindID);
        addParams("type", type);
        addParams("remindTime", remindTime);
        addParams("activateStatus", activateStatus);
        addParams("repeat", repeat);
        addParams("file", file);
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
        return "remind/update";
    }

    @Override
    public int getMethod() {
        // Replaces the superclass's value with 7; AddRemindRequest does not override getMethod.
        return 7;
    }
}
