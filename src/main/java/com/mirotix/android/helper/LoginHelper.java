/*
 * Static helpers for signing in and for the session stored through PreferUtil. Registration and
 * doLogin both end in doOnLoginSuccess, which saves the user and the socket address, connects the
 * socket manager, starts HomeAct and finishes the previous top activity. The QQ and WeChat flows
 * only obtain an openId and access token, with login type 1 or 2, and pass a UserInfo to the
 * caller's DataCallBack. doLogin sends that pair instead of a password for any non-zero type. The
 * device-list helpers read the stored UserInfo, change it and save it back whole. mTencent is
 * shared static state: loginByQQ sets it and getQQUserInfo uses it.
 */
package com.mirotix.android.helper;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.mirotix.android.activity.HomeAct;
import com.mirotix.android.activity.LoginAct;
import com.mirotix.android.application.AppController;
import com.mirotix.android.application.MessageBus;
import com.mirotix.android.model.DevInfo;
import com.mirotix.android.model.UserInfo;
import com.mirotix.android.request.http.BaseRequest;
import com.mirotix.android.request.http.LoginRequest;
import com.mirotix.android.request.http.MStringRequest;
import com.mirotix.android.request.http.RegestRequest;
import com.mirotix.android.util.DataCallBack;
import com.mirotix.android.util.PreferUtil;
import com.mirotix.android.util.ViewUtils;
import com.mirotix.android.wxapi.WXEntryActivity;
import com.mirotix.android.wxapi.WXRespListener;

import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginHelper {

    /**
     * Assigned by loginByQQ. getQQUserInfo dereferences it, so loginByQQ must have run first.
     */
    public static Tencent mTencent;

    /**
     * A single shared source of unpredictable state values for WeChat auth requests.
     */
    private static final SecureRandom STATE_RANDOM = new SecureRandom();

    public LoginHelper() {
    }

    /**
     * 注册
     */
    public static void doRegister(String phoneNo, String passWd, String verificationCode, String teleCodeNum) {
        // On success, a UserInfo is built with firstLogin forced to 1, so doOnLoginSuccess adds
        // the firstLogin extra for HomeAct.
        final RegestRequest regestRequest = new RegestRequest();
        regestRequest.setRegestInfo(phoneNo, passWd, verificationCode, teleCodeNum);
        regestRequest.setOnResponseStateListener(new BaseRequest.ResponseStateListener() {

            @Override
            public void onOK() {
                ViewUtils.showToast("注册成功!");
                UserInfo userInfo = new UserInfo();
                userInfo.setId(regestRequest.userid);
                userInfo.setAuthorization(regestRequest.authorization);
                userInfo.setUserName(regestRequest.username);
                userInfo.setNickname(regestRequest.nickname);
                userInfo.setHeadIcon(regestRequest.avatarImage);
                userInfo.setFirstLogin(1);
                // The socket ip and port come from the registration reply.
                doOnLoginSuccess(userInfo, regestRequest.ip, regestRequest.port);
            }

            @Override
            public void onFail(int code) {
            }
        });
        regestRequest.start(AppController.getInstance().getTopAct());
    }

    /**
     * 登陆
     *
     * @param loginInfo loginInfo
     */
    public static void doLogin(final UserInfo loginInfo, final DataCallBack dataCallBack) {
        final LoginRequest loginRequest = new LoginRequest();
        loginRequest.setOnResponseStateListener(new BaseRequest.ResponseStateListener() {

            @Override
            public void onOK() {
                ViewUtils.showToast("登录成功");
                UserInfo userInfo = new UserInfo();
                userInfo.setUserName(loginRequest.username);
                userInfo.setNickname(loginRequest.nickname);
                userInfo.setHeadIcon(loginRequest.avatarImage);
                userInfo.setFirstLogin(loginRequest.firstLogin);
                userInfo.setId(loginRequest.userid);
                userInfo.setAuthorization(loginRequest.authorization);
                // The login type is copied from the caller's input, not from the reply.
                userInfo.setLoginType(loginInfo.getLoginType());
                doOnLoginSuccess(userInfo, loginRequest.ip, loginRequest.port);
                // The callback runs after doOnLoginSuccess has already started HomeAct.
                if (dataCallBack != null) {
                    dataCallBack.onSuccess(userInfo);
                }
            }

            @Override
            public void onFail(int code) {
            }
        });
        // Type 0 sends the user name and password. Any other type sends the openId, the access
        // token and the type.
        if (loginInfo.getLoginType() == 0) {
            loginRequest.setRequestParams(loginInfo.getUserName(), loginInfo.getPassWd());
        } else {
            loginRequest.setRequestParams(loginInfo.getOpenId(), loginInfo.getAccessToken(), loginInfo.getLoginType());
        }
        loginRequest.start(AppController.getInstance().getTopAct());
    }

    public static void doOnLoginSuccess(UserInfo userInfo, String scoketIp, String port) {
        Intent it = new Intent();
        // The extra is decided first, but the intent gets its target class only once the top
        // activity is read below.
        if (userInfo.getFirstLogin() == 1) {
            it.putExtra("firstLogin", "firstLogin");
        }
        // The user is saved before the socket connects and before message 600 is pushed with the
        // value 1.
        saveLoginInfo(userInfo);

        saveSocketInfo(scoketIp, port);
        AppController.socketRequestManager.connect();
        MessageBus.getInstance().pushMessage(600, 1);
        Activity curAct = AppController.getInstance().getTopAct();
        it.setClass(curAct, HomeAct.class);
        ViewUtils.startActivity(it, curAct);
        // The activity that was on top when this ran is finished after HomeAct is started.
        curAct.finish();
    }

    /**
     * QQ登录
     */
    public static void loginByQQ(final DataCallBack dataCallBack) {
        // Each call creates a new SDK instance and replaces the shared static one.
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", AppController.getInstance());
        IUiListener tencentLoginCallBack = new IUiListener() {
            @Override
            public void onComplete(Object o) {
                // The result is cast to JSONObject and only access_token and openid are kept.
                // expires_in is read and discarded. Login type 1 marks QQ.
                JSONObject jsonObject = (JSONObject) o;
                String token = jsonObject.optString("access_token");
                String openId = jsonObject.optString("openid");
                jsonObject.optString("expires_in");
                UserInfo userInfo = new UserInfo();
                userInfo.setOpenId(openId);
                userInfo.setAccessToken(token);
                userInfo.setLoginType(1);
                dataCallBack.onSuccess(userInfo);
            }

            @Override
            public void onError(UiError uiError) {
                dataCallBack.onFaild();
            }

            @Override
            public void onCancel() {
                dataCallBack.onFaild();
            }
        };
        // The top activity must be a LoginAct, since it is cast, and it is given the same listener
        // that is passed to login.
        LoginAct curAct = (LoginAct) AppController.getInstance().getTopAct();
        curAct.setTencentCallBack(tencentLoginCallBack);
        mTencent.login(curAct, "all", tencentLoginCallBack);
    }

    /**
     * QQ登录获得用户信息
     *
     * @param openId            openId
     * @param token             token
     * @param expires           expires
     * @param tencentCallBack   tencentCallBack
     */
    public static void getQQUserInfo(String openId, String token, String expires, IUiListener tencentCallBack) {
        // Loads the token into the shared mTencent and then asks the SDK for the profile. The
        // result goes to tencentCallBack, not to a DataCallBack.
        mTencent.setOpenId(openId);
        mTencent.setAccessToken(token, expires);
        com.tencent.connect.UserInfo userInfo = new com.tencent.connect.UserInfo(AppController.getInstance().getApplicationContext(), mTencent.getQQToken());
        userInfo.getUserInfo(tencentCallBack);
    }

    /**
     * 微信登录
     */
    public static void loginByWX(final DataCallBack dataCallBack) {
        // 130 random bits written in base 32 give at most 26 characters. The value is sent as the
        // request state and must come back unchanged.
        final String authState = new BigInteger(130, STATE_RANDOM).toString(32);
        // A static listener, replaced on each call, so only the state of the latest request is
        // accepted.
        WXEntryActivity.wxRespListener = new WXRespListener() {
            @Override
            public void onComplete(Object o) {
                SendAuth.Resp authResp = (SendAuth.Resp) o;
                // A missing or different state ends the flow with onFaild before the code is
                // exchanged.
                if (authResp.state == null || !authResp.state.equals(authState)) {
                    dataCallBack.onFaild();
                    return;
                }
                // The returned code is exchanged for a token through the single-code overload
                // below.
                getWXUserInfo(authResp.code, new DataCallBack() {
                    @Override
                    public void onSuccess(Object data) {
                        dataCallBack.onSuccess(data);
                    }

                    @Override
                    public void onFaild() {
                        dataCallBack.onFaild();
                    }
                });
            }

            // Empty, so failures reported through this listener never reach dataCallBack.
            @Override
            public void onFaild() {

            }
        };

        IWXAPI api = WXAPIFactory.createWXAPI(AppController.getInstance().getTopAct(), "YOUR_WX_APP_ID", false);
        api.registerApp("YOUR_WX_APP_ID");
        final SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = authState;
        api.sendReq(req);
    }

    /**
     * 微信登录获得access_token和openid
     *
     * @param code     code
     * @param dataCallBack dataCallBack
     */
    public static void getWXUserInfo(String code, final DataCallBack dataCallBack) {
        // Exchanges the auth code for a token with a Volley POST. openid and access_token from the
        // reply go into a UserInfo with login type 2. Missing keys become "" and still count as
        // success; only a body that does not parse as JSON calls onFaild.
        final UserInfo userInfo = new UserInfo();
        String getTokenUrl = "https://api.weixin.qq.com/sns/oauth2/access_token?appid=YOUR_WX_APP_ID&secret=YOUR_WX_APP_SECRET&code=" + code + "&grant_type=authorization_code";
        StringRequest request = new StringRequest(Request.Method.POST, getTokenUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String openId = jsonObject.optString("openid");
                    String token = jsonObject.optString("access_token");
                    userInfo.setAccessToken(token);
                    userInfo.setOpenId(openId);
                    userInfo.setLoginType(2);
                    if (dataCallBack != null) {
                        dataCallBack.onSuccess(userInfo);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (dataCallBack != null) {
                        dataCallBack.onFaild();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (dataCallBack != null) {
                    dataCallBack.onFaild();
                }
            }
        });

        AppController.getInstance().addRequest(request);
    }

    /**
     * 微信登录获得用户信息
     *
     * @param access_token access_token
     * @param openid       openid
     * @param dataCallBack dataCallBack
     */
    public static void getWXUserInfo(String access_token, String openid, final DataCallBack dataCallBack) {
        // Fetches the WeChat profile for a token and openid, and passes the raw reply string to
        // onSuccess without parsing it.
        String getUserInfoUrl = "https://api.weixin.qq.com/sns/userinfo?access_token=" + access_token + "&openid=" + openid;
        StringRequest request = new MStringRequest(Request.Method.POST, getUserInfoUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                if (dataCallBack != null) {
                    dataCallBack.onSuccess(s);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (dataCallBack != null) {
                    dataCallBack.onFaild();
                }
            }
        });
        AppController.getInstance().addRequest(request);
    }

    public static UserInfo getLoginUser() {
        return PreferUtil.getInstance().getUserInfo();
    }

    public static void saveLoginInfo(UserInfo userInfo) {
        PreferUtil.getInstance().setUserInfo(userInfo);
    }

    /**
     * Read-modify-write of the whole stored UserInfo, so a user must already be stored.
     */
    public static void saveDefDev(DevInfo devInfo) {
        UserInfo userInfo = getLoginUser();
        userInfo.setDefDev(devInfo);
        saveLoginInfo(userInfo);
    }

    public static void saveDevList(List<DevInfo> devList) {
        UserInfo userInfo = getLoginUser();
        userInfo.setDevList(devList);
        saveLoginInfo(userInfo);
    }

    /**
     * Removes every entry with a matching device id. Entries with an empty id are skipped.
     */
    public static void updataDevList(String devInfoId) {
        UserInfo userInfo = getLoginUser();
        List<DevInfo> devInfos = userInfo.getDevList();
        for (int i = 0; i < devInfos.size(); i++) {
            if (!TextUtils.isEmpty(devInfos.get(i).getDeviceId()) && devInfos.get(i).getDeviceId().equals(devInfoId)) {
                devInfos.remove(i);
                // Stepping back after a removal re-checks the entry that shifted into slot i. With
                // ids [A,B,B,C] and "B", both B entries go, leaving [A,C].
                i--;
            }
        }
        userInfo.setDevList(devInfos);
        saveLoginInfo(userInfo);
    }

    /**
     * Same removal as updataDevList, but matched on the address field.
     */
    public static void updataSport09DevList(String address) {
        UserInfo userInfo = getLoginUser();
        List<DevInfo> devInfos = userInfo.getDevList();
        for (int i = 0; i < devInfos.size(); i++) {
            if (!TextUtils.isEmpty(devInfos.get(i).getAddress()) && devInfos.get(i).getAddress().equals(address)) {
                devInfos.remove(i);
                i--;
            }
        }
        userInfo.setDevList(devInfos);
        saveLoginInfo(userInfo);
    }

    public static void clearUserInfo() {
        PreferUtil.getInstance().setUserInfo(null);
    }

    /**
     * Disconnects both the socket and BLE managers before clearing the stored user and opening
     * LoginAct.
     */
    public static void logout() {

        AppController.socketRequestManager.disConnect();
        AppController.bleRequestManager.disConnect();
        PreferUtil.getInstance().setUserInfo(null);
        LoginAct.start();
    }

    /**
     * Stored as one "ip:port" string, which getSocketInfo returns unchanged.
     */
    public static void saveSocketInfo(String ip, String port) {
        PreferUtil.getInstance().setSocketAddr(ip + ":" + port);
    }

    public static String getSocketInfo() {
        return PreferUtil.getInstance().getSocketAddr();
    }

    /**
     * Generic POST that hands the raw body or the failure to dataCallBack. Unlike the other
     * network helpers here, dataCallBack must be non-null.
     */
    public static void getString(String url, final DataCallBack dataCallBack) {
        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                dataCallBack.onSuccess(s);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                dataCallBack.onFaild();
            }
        });
        AppController.getInstance().addRequest(request);
    }

}
