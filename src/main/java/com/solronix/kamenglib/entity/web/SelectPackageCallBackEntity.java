/*
 * Has the same shape as OpenCardCallBackEntity: CallBackBaseEntity fills appId, uid, token and
 * timestamp, then this class stores the sysOrderId.
 */
package com.solronix.kamenglib.entity.web;

import android.content.Context;

public class SelectPackageCallBackEntity extends CallBackBaseEntity{
    private String sysOrderId;

    public SelectPackageCallBackEntity(Context context,String sysOrderId){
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
