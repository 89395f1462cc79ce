/*
 * Common header for request bodies. The constructor reads the clock once and hands TokenUtil the
 * context, a fixed "0" code, that time and the iccid to get a token. It then stores the same time
 * as a decimal string, so the token and timestamp stay paired.
 */
package com.solronix.kamenglib.entity.http.req;

import android.content.Context;

import com.solronix.kamenglib.util.TokenUtil;

public class BaseReqEntity {
    private String timestamp;
    private String token;
    private String applicationID;
    private String packageName;
    private String iccid;//手机卡号

    /**
     * Subclasses run this first. The token and timestamp both come from one currentTimeMillis
     * read; a reading of 1234 ms gives the timestamp "1234". Calling setTimestamp or setToken
     * afterwards changes one of the pair without the other.
     */
    public BaseReqEntity(Context context, String iccid) {
        long timestamp = System.currentTimeMillis();
        this.token = TokenUtil.getToken(context, "0", timestamp,iccid);
        this.timestamp = String.valueOf(timestamp);
        // applicationID and packageName get the same fixed constant for every request; only the
        // setters change them.
        this.applicationID = "yi_neng";
        this.packageName = "yi_neng";
        this.iccid = iccid;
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
