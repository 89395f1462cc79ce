/*
 * Holds imsi and smsp strings in the same shape as WriteCardEntity but without the OrderBaseInfo
 * base.
 */
package com.solronix.kamenglib.entity.web;

public class WriteCardInfoEntity {
    private String imsi;
    private String smsp;

    public WriteCardInfoEntity(){

    }

    public String getImsi() {
        return imsi;
    }

    public String getSmsp() {
        return smsp;
    }

    public void setImsi(String imsi) {
        this.imsi = imsi;
    }

    public void setSmsp(String smsp) {
        this.smsp = smsp;
    }
}
