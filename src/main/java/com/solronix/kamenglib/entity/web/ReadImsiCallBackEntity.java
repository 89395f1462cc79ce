/*
 * Carries a status with imsi and smsp strings, all set together in the constructor and each
 * replaceable afterwards.
 */
package com.solronix.kamenglib.entity.web;

public class ReadImsiCallBackEntity {
    private String status;
    private String imsi;
    private String smsp;

    /**
     * The arguments are status, imsi and smsp in that order. Nothing checks them, so null passes
     * straight through.
     */
    public ReadImsiCallBackEntity(String status, String imsi, String smsp) {
        this.status = status;
        this.imsi = imsi;
        this.smsp = smsp;
    }

    public String getImsi() {
        return imsi;
    }

    public String getSmsp() {
        return smsp;
    }

    public String getStatus() {
        return status;
    }

    public void setImsi(String imsi) {
        this.imsi = imsi;
    }

    public void setSmsp(String smsp) {
        this.smsp = smsp;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
