/*
 * Logs a user in with either a phone number and password, or an openID, an access token and a
 * caller-given userType. It copies the session details from the reply into public fields. Callers
 * pick one setRequestParams form before starting, and the loading dialog is always shown.
 */
package com.mirotix.android.request.http;

import com.mirotix.android.util.AppException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 手机登录接口
 */
public class LoginRequest extends BaseRequest {
    public static final int FIRST_LOGIN = 1;

    public String authorization;
    public String ip;
    public String port;
    public String nickname;
    public String username;
    public String avatarImage;
    public String userid;
    public int firstLogin;

    public void setRequestParams(String openID, String accessToken, int userType) {
        addParams("userType", userType);
        addParams("openID", openID);
        addParams("accessToken", accessToken);
    }

    /**
     * The phone form always sends userType 0, with the phone number as username.
     */
    public void setRequestParams(String telephone, String pass) {
        addParams("userType", 0);
        addParams("username", telephone);
        addParams("password", pass);
    }

    @Override
    protected void fire(String resultData) throws AppException {
        try {
            // The token is read from the capitalised "Authorization" key. Missing strings become
            // empty, and a missing or non-numeric "first" gives 0.
            JSONObject jsonObject = new JSONObject(resultData);
            authorization = jsonObject.optString("Authorization");
            ip = jsonObject.optString("ip");
            port = jsonObject.optString("port");
            avatarImage = jsonObject.optString("avatarImage");
            username = jsonObject.optString("username");
            nickname = jsonObject.optString("nickname");
            userid = jsonObject.optString("userid");
            firstLogin = jsonObject.optInt("first");
        } catch (JSONException e) {
            // A reply that is not a JSON object is only printed, and every field keeps its old
            // value.
            e.printStackTrace();
        }
    }

    @Override
    protected boolean isShowLoadingDialog() {
        return true;
    }

    @Override
    protected String interfaceUrl() {
        return "login";
    }
}
