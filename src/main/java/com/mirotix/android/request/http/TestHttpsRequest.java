/*
 * Sample request sent through the HTTPS queue of HttpsRequest to a fixed public HTTPS address. Its
 * fire only writes an empty error-level log entry.
 */
package com.mirotix.android.request.http;

import android.util.Log;

import com.mirotix.android.util.AppException;

public class TestHttpsRequest extends HttpsRequest {
    @Override
    protected void fire(String resultData) throws AppException {
        Log.e("","");
    }

    @Override
    public String getUrl() {
        return "https://kyfw.12306.cn/otn/";
    }

    @Override
    protected String interfaceUrl() {
        return "";
    }
}
