/*
 * Sends a deviceID to the refresh endpoint and keeps the raw reply text in result without parsing
 * it.
 */
package com.mirotix.android.request.http;

import com.mirotix.android.util.AppException;

/***
 * 获取设备激活状态
 */
public class GetDevActivateSateRequest extends BaseRequest {

    public String result;

    public GetDevActivateSateRequest(String deviceID) {
        addParams("deviceID", deviceID);
    }

    @Override
    protected void fire(String resultData) throws AppException {
        this.result = resultData;
    }

    @Override
    protected String interfaceUrl() {
        return "forward/refresh";
    }
}
