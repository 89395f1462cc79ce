/*
 * Activity that receives WeChat SDK callbacks. onCreate and onNewIntent pass the intent to
 * api.handleIntent, which calls onReq or onResp. Each of those finishes the activity, and onResp
 * first hands the result to the static wxRespListener.
 */
package com.mirotix.android.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信回调页面：微信登录（SendAuth）、分享（SendMessageToWX）、订阅消息（SubscribeMessage）的结果
 * 都回到这里，再交给发起方设置的 wxRespListener。
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    /**
     * 发起方在 sendReq 之前设置（LoginHelper.loginByWX、YNShareUtil、WXSportUtil），
     * 后设置的覆盖先设置的。
     */
    public static WXRespListener wxRespListener;

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The api is built per activity instance and used by both onCreate and onNewIntent.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
        // 不是微信发来的 intent 时没有回调，直接关闭
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so getIntent returns it rather than the launching one.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        // Requests from WeChat are not handled; the activity just closes.
        finish();
    }

    /**
     * ERR_OK 时把整个 resp 交给 onComplete（登录为 SendAuth.Resp，订阅为 SubscribeMessage.Resp），
     * 其他结果（取消、拒绝、失败）回调 onFaild。
     */
    @Override
    public void onResp(BaseResp baseResp) {
        // With no listener set the result is dropped, but the activity still closes.
        if (wxRespListener != null) {
            if (baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
                wxRespListener.onComplete(baseResp);
            } else {
                wxRespListener.onFaild();
            }
        }
        finish();
    }
}
