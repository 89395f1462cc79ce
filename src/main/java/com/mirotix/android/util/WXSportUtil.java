/*
 * Runs a WeChat subscribe-message flow that binds the user's default device. getWXSubscribeMessage
 * installs a listener on WXEntryActivity and sends a subscribe request through the WeChat SDK.
 * When the user confirms, an access token is fetched, and WXUpdateRequest then posts the device's
 * mac, device id and the user's openId to /authorizeDevice. If that reply carries a non-empty url,
 * sendSubscribeMessage posts a message whose body comes from getJSONData. The request is kept in a
 * field so its listener can read the reply parsed in fire.
 */
package com.mirotix.android.util;

import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.tencent.mm.opensdk.modelbiz.SubscribeMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.mirotix.android.application.AppController;
import com.mirotix.android.helper.LoginHelper;
import com.mirotix.android.model.DevInfo;
import com.mirotix.android.request.http.BaseRequest;
import com.mirotix.android.wxapi.WXEntryActivity;
import com.mirotix.android.wxapi.WXRespListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 微信授权绑定
 */
public class WXSportUtil {


    /**
     * Each setWXUpdata call replaces this request, and its onOK listener reads the reply through
     * this field.
     */
    WXUpdateRequest wxUpdateRequest;

    /**
     * 微信订阅消息
     */
    public void getWXSubscribeMessage() {
        // The static listener is set before sendReq so the response delivered to WXEntryActivity
        // reaches this callback. Any later call overwrites it.
        WXEntryActivity.wxRespListener = new WXRespListener() {
            @Override
            public void onComplete(Object obj) {
                final SubscribeMessage.Resp resp = (SubscribeMessage.Resp) obj;
                // Only the action "confirm" goes on to the token fetch; any other action shows a
                // toast and stops.
                if (resp.action.equals("confirm")) {
                    getWXToken(new DataCallBack() {
                        @Override
                        public void onSuccess(Object obj) {
                            // The token string and the subscribe response travel on together to
                            // the device binding request.
                            setWXUpdata((String) obj, resp);
                        }

                        @Override
                        public void onFaild() {

                        }
                    });
                } else {
                    ViewUtils.showToast("您取消了授权");
                }
            }

            @Override
            public void onFaild() {

            }
        };

        IWXAPI api = WXAPIFactory.createWXAPI(AppController.getInstance().getTopAct(), "YOUR_WX_APP_ID", true);
        api.registerApp("YOUR_WX_APP_ID");
        SubscribeMessage.Req req = new SubscribeMessage.Req();
        // The scene and templateID set here come back in the response, and getJSONData later
        // copies them into the message body.
        req.scene = 100;
        req.templateID = "OJZBtvoJKBSBGvLWhdVSGcEe7AqQTr4kNZElmNQ8Vp0";
        req.reserved = "老乐微信运动绑定";
        api.sendReq(req);
    }


    /**
     * @param dataCallBack 获取access_token
     */
    public static void getWXToken(final DataCallBack dataCallBack) {
        String getTokenUrl = "https://api.weixin.qq.com/cgi-bin/token?grant_type=client_credential&appid=YOUR_WX_APP_ID&secret=YOUR_WX_APP_SECRET";
        // The reply is parsed as JSON and only access_token is handed on, so a reply without that
        // key still reaches onSuccess. A parse failure is only printed, and then neither callback
        // fires.
        StringRequest jsonObjectRequest = new StringRequest(Request.Method.POST, getTokenUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (dataCallBack != null) {
                        dataCallBack.onSuccess(jsonObject.optString("access_token"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (dataCallBack != null) {
                    // Only errors that Volley reports, such as network or HTTP failures, reach
                    // onFaild.
                    dataCallBack.onFaild();
                }
            }
        });

        // The request is queued on the app-wide request queue, so this method returns before any
        // token is known and results arrive through the callbacks.
        AppController.getInstance().addRequest(jsonObjectRequest);
    }

    /**
     * 发送订阅消息
     * @param access      access_token
     * @param bindData
     */
    public void sendSubscribeMessage(String access, final SubscribeMessage.Resp resp, JSONObject bindData) {
        String url = "https://api.weixin.qq.com/cgi-bin/message/template/subscribe?access_token=" + access;
        System.out.println("----------WX-----" + getJSONData(resp, bindData).toString());
        // The JSON from getJSONData is posted as the body. The reply is only printed and errors
        // are dropped, so the caller learns nothing about delivery.
        JsonObjectRequest jsonObject = new JsonObjectRequest(Request.Method.POST, url, getJSONData(resp, bindData), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                System.out.println("----------WX-----" + response.toString());
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        AppController.getInstance().addRequest(jsonObject);
    }


    public void setWXUpdata(final String access, final SubscribeMessage.Resp resp) {//mac, openId, deviceId
        // The login user's default device is used. Its device id falls back to its address, which
        // is also sent as mac, when the id is empty.
        DevInfo devInfo = LoginHelper.getLoginUser().getDefDev();
        String deviceId = TextUtils.isEmpty(devInfo.getDeviceId()) ? devInfo.getAddress() : devInfo.getDeviceId();
        wxUpdateRequest = new WXUpdateRequest(devInfo.getAddress(), deviceId, resp.openId);
        wxUpdateRequest.setOnResponseStateListener(new BaseRequest.ResponseStateListener() {
            @Override
            public void onOK() {
                // The message is sent only when the bind reply parsed into JSON and holds a
                // non-empty url, which becomes the message link.
                if (wxUpdateRequest.jsonObject != null && !TextUtils.isEmpty(wxUpdateRequest.jsonObject.optString("url"))) {
                    sendSubscribeMessage(access, resp, wxUpdateRequest.jsonObject);
                }
            }

            @Override
            public void onFail(int code) {

            }
        });
        wxUpdateRequest.start();
    }


    /**
     * 订阅消息的数据：touser、template_id、url、scene、title，
     * data 中 content 的 value 取 bindData 的 data，color 为 #ff0000
     *
     * @return 构建失败时返回 null
     */
    public JSONObject getJSONData(SubscribeMessage.Resp resp, JSONObject bindData) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            JSONObject contentObject = new JSONObject();
            JSONObject dataObject = new JSONObject();
            jsonObject.put("touser", resp.openId);
            jsonObject.put("template_id", resp.templateID);
            // optString turns a url, title or data entry missing from bindData into an empty value
            // instead of throwing.
            jsonObject.put("url", bindData.optString("url"));
            jsonObject.put("scene", resp.scene);
            jsonObject.put("title", bindData.optString("title"));
            contentObject.put("value", bindData.optString("data"));
            contentObject.put("color", "#ff0000");
            dataObject.put("content", contentObject);
            jsonObject.put("data", dataObject);

        } catch (JSONException e) {
            e.printStackTrace();
            jsonObject = null;
        }
        return jsonObject;
    }


    /**
     * The constructor adds mac, deviceId and openId as request parameters for /authorizeDevice.
     * fire then keeps the reply as JSON in jsonObject for the outer listener to read.
     */
    public class WXUpdateRequest extends BaseRequest {
        JSONObject jsonObject;

        public WXUpdateRequest(String mac, String deviceId, String openId) {
            addParams("mac", mac);
            addParams("deviceId", deviceId);
            addParams("openId", openId);
        }


        @Override
        protected void fire(String data) throws AppException {
            try {
                // For malformed data the exception is only printed and jsonObject keeps its
                // previous value (null on a fresh request). A null jsonObject makes the onOK check
                // skip the message.
                jsonObject = new JSONObject(data);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        protected boolean isShowLoadingDialog() {
            return false;
        }

        @Override
        protected String interfaceUrl() {
            return "/authorizeDevice";
        }
    }
}
