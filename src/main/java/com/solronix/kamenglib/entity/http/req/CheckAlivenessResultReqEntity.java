/*
 * Request for the outcome of a liveness check, naming the order and the liveness session on top of
 * the base token, timestamp and iccid.
 */
package com.solronix.kamenglib.entity.http.req;

import android.content.Context;

public class CheckAlivenessResultReqEntity extends BaseReqEntity {
    private String sysOrderId;
    private String livingId;

    /**
     * Mind the argument order: iccid comes before sysOrderId and livingId here, unlike
     * UploadImageReqEntity, where iccid is last.
     */
    public CheckAlivenessResultReqEntity(Context context, String iccid, String sysOrderId, String livingId) {
        super(context, iccid);
        this.sysOrderId = sysOrderId;
        this.livingId = livingId;
    }

    public String getLivingId() {
        return livingId;
    }

    public String getSysOrderId() {
        return sysOrderId;
    }

    public void setLivingId(String livingId) {
        this.livingId = livingId;
    }

    public void setSysOrderId(String sysOrderId) {
        this.sysOrderId = sysOrderId;
    }
}
