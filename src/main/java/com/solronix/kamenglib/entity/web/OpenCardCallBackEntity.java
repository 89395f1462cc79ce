/*
 * Adds a sysOrderId to the appId, uid, token and timestamp fields that CallBackBaseEntity fills at
 * construction. The token is made without the order id.
 */
package com.solronix.kamenglib.entity.web;

import android.content.Context;

public class OpenCardCallBackEntity extends CallBackBaseEntity{
    private String sysOrderId;

    public OpenCardCallBackEntity(Context context,String sysOrderId){
        super(context);
        this.sysOrderId=sysOrderId;
    }

    public String getSysOrderId() {
        return sysOrderId;
    }

    public void setSysOrderId(String sysOrderId) {
        this.sysOrderId = sysOrderId;
    }
}
