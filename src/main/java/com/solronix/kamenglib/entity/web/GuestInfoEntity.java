/*
 * Builds a guest request payload for an iccid, with fixed application and package identifiers and
 * a token and timestamp made once in the constructor.
 */
package com.solronix.kamenglib.entity.web;

import android.content.Context;

import com.solronix.kamenglib.util.TokenUtil;

public class GuestInfoEntity {
    private String iccid;
    private String applicationID;
    private String token;
    private String packageName;
    private String timestamp;

    public GuestInfoEntity(Context context,String iccid){
        // applicationID and packageName get the same fixed literal.
        this.applicationID="yi_neng";
        // One clock read feeds both TokenUtil.getToken, which also receives the iccid, and the
        // timestamp field, so the two agree.
        long tm=System.currentTimeMillis();
        this.token= TokenUtil.getToken(context,"0",tm,iccid);
        this.packageName="yi_neng";
        this.timestamp=tm+"";
        this.iccid=iccid;
    }

    public String getApplicationID() {
        return applicationID;
    }

    public String getIccid() {
        return iccid;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getToken() {
        return token;
    }

    public void setApplicationID(String applicationID) {
        this.applicationID = applicationID;
    }

    /**
     * The setters don't recompute the token, so a later change to iccid or timestamp leaves the
     * token built from the old values.
     */
    public void setIccid(String iccid) {
        this.iccid = iccid;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
