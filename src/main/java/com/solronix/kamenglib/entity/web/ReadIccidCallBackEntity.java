/*
 * Pairs a status with an iccid array that the constructor builds from a single value.
 */
package com.solronix.kamenglib.entity.web;

public class ReadIccidCallBackEntity {
    private String status;
    private String[] iccid;

    public ReadIccidCallBackEntity(String status, String iccid) {
        this.status = status;
        // The single value is wrapped as a one-element array, so a null iccid gives {null} rather
        // than an empty or null array.
        String[] arr = {iccid};
        this.iccid = arr;
    }

    public String[] getIccid() {
        return iccid;
    }

    public String getStatus() {
        return status;
    }

    public void setIccid(String[] iccid) {
        this.iccid = iccid;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
