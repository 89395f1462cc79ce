/*
 * Request header keyed by a user id. Like BaseReqEntity, it reads the clock once and builds the
 * token from that time. Here, though, the caller supplies the code passed to TokenUtil, and userId
 * takes the place of the iccid.
 */
package com.solronix.kamenglib.entity.http.req;

import android.content.Context;

import com.solronix.kamenglib.util.TokenUtil;

public class HttpBaseReqEntity {
    private String timestamp;
    private String token;
    private String applicationID;
    private String packageName;
    private String userId;

    /**
     * The token is computed from authCode, timestamp and userId before any field is stored, so a
     * later setUserId leaves the token built from the old id.
     */
    public HttpBaseReqEntity(Context context, String userId, String authCode) {
        long timestamp = System.currentTimeMillis();
        this.token = TokenUtil.getToken(context, authCode, timestamp,userId);
        this.timestamp = String.valueOf(timestamp);
        // Both identity fields get the same fixed constant as in BaseReqEntity.
        this.applicationID = "yi_neng";
        this.packageName = "yi_neng";
        this.userId = userId;
    }

    public String getApplicationID() {
        return applicationID;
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

    public String getUserId() {
        return userId;
    }

    public void setApplicationID(String applicationID) {
        this.applicationID = applicationID;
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

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
