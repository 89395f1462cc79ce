/*
 * Registers a new account from a phone number, a password and a verification code, with a loading
 * dialog shown. It then reads session details from the reply into public fields that mirror those
 * of LoginRequest.
 */
package com.mirotix.android.request.http;

import com.mirotix.android.util.AppException;

import org.json.JSONException;
import org.json.JSONObject;

public class RegestRequest extends BaseRequest{
    public String authorization;
    public String ip;
    public String port;
    public String nickname;
    public String username;
    public String avatarImage;
    public String userid;
    public int firstLogin;

    /**
     * The verification code is sent under the "teleCode" key.
     */
    public void setRegestInfo(String telephone, String password, String vericode,String teleFlag){
        addParams("telephone",telephone);
        addParams("password",password);
        addParams("teleCode",vericode);
    }
    @Override
    protected boolean isShowLoadingDialog() {
        return true;
    }

    @Override
    protected void fire(String resultData) throws AppException {
        try{
            // Here the token is read from "token" and the first-login flag from "firstLogin",
            // which differ from the keys LoginRequest uses. Missing values become empty strings or
            // 0, and a reply that is not a JSON object is only printed.
            JSONObject jsonObject=new JSONObject(resultData);
            authorization=jsonObject.optString("token");
            ip = jsonObject.optString("ip");
            port = jsonObject.optString("port");
            avatarImage = jsonObject.optString("avatarImage");
            username = jsonObject.optString("username");
            nickname = jsonObject.optString("nickname");
            userid = jsonObject.optString("userid");
            firstLogin = jsonObject.optInt("firstLogin");

        }catch (JSONException e){
            e.printStackTrace();
        }

    }
    @Override
    protected String interfaceUrl() {
        return "register";
    }
}
