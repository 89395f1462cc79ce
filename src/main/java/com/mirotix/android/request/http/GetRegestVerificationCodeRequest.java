/*
 * Asks the server for a registration verification code for the phone number given through
 * setPhoneNo, with a loading dialog shown.
 */
package com.mirotix.android.request.http;

import com.mirotix.android.util.AppException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取注册验证码
 */
public class GetRegestVerificationCodeRequest extends BaseRequest {
    private String teleCodeNum;

    public String getTeleCodeNum() {
        return teleCodeNum;
    }

    public void setPhoneNo(String phoneNo) {
        addParams("telephone", phoneNo);
    }

    @Override
    protected boolean isShowLoadingDialog() {
        return true;
    }

    @Override
    protected void fire(String resultData) throws AppException {
        // The reply is parsed only to check that it is a JSON object; nothing is read from it, and
        // a parse error is only printed.
        try {
            new JSONObject(resultData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected String interfaceUrl() {
        return "vericode/tele";
    }

}
