/*
 * Holds type, sysOrderId, iccid and apiComplete as strings with plain accessors.
 */
package com.solronix.kamenglib.entity.web;

public class TakePhotoEntity {
    private String type;
    private String sysOrderId;
    private String iccid;
    /**
     * apiComplete is a string rather than a boolean, so whatever value the sender sets is kept as
     * it is.
     */
    private String apiComplete;

    /**
     * Nothing is initialised here, so every field reads null until it is set.
     */
    public TakePhotoEntity(){

    }

    public String getApiComplete() {
        return apiComplete;
    }

    public String getIccid() {
        return iccid;
    }

    public String getSysOrderId() {
        return sysOrderId;
    }

    public String getType() {
        return type;
    }

    public void setApiComplete(String apiComplete) {
        this.apiComplete = apiComplete;
    }

    public void setIccid(String iccid) {
        this.iccid = iccid;
    }

    public void setSysOrderId(String sysOrderId) {
        this.sysOrderId = sysOrderId;
    }

    public void setType(String type) {
        this.type = type;
    }
}
