/*
 * Base for callback payloads: the constructor copies appId and uid from static KMeng fields and
 * sets a token, a timestamp and a fixed sdkType.
 */
package com.solronix.kamenglib.entity.web;

import android.content.Context;

import com.solronix.kamenglib.util.KMeng;
import com.solronix.kamenglib.util.TokenUtil;

public class CallBackBaseEntity {
    protected String appId;
    protected String uid;
    protected String token;
    protected String timestamp;
    protected String sdkType;

    public CallBackBaseEntity(Context context){
        this.appId=KMeng.sAppId;
        this.uid=KMeng.sUid;
        // One clock read feeds both the token and the timestamp field, so the two always agree.
        long tm=System.currentTimeMillis();
        this.token= TokenUtil.getToken(context,"0",tm,"");
        this.timestamp=tm+"";
        this.sdkType="2";
    }
}
