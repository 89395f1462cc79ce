/*
 * Stand-in for the WeChat SDK under its obfuscated names (not served by any registry): the
 * factory of the WeChat API object. The object it makes reads intents with the WeChat open SDK
 * (served by Maven Central) and hands what it finds over in the obfuscated types.
 */
package com.a.a.a.g;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class d {

    public static a a(Context context, String appId) {
        final IWXAPI api = WXAPIFactory.createWXAPI(context, appId);
        return new a() {
            @Override
            public boolean a(Intent intent, final b handler) {
                return api.handleIntent(intent, new IWXAPIEventHandler() {
                    @Override
                    public void onReq(BaseReq req) {
                        handler.a(new com.a.a.a.c.a(req.getType(), req.transaction, req.openId));
                    }

                    @Override
                    public void onResp(BaseResp resp) {
                        handler.a(new com.a.a.a.c.b(resp.getType(), resp.errCode, resp.errStr,
                                resp.transaction, resp.openId));
                    }
                });
            }
        };
    }
}
