/*
 * Extends OrderBaseInfo with imsi and smsp strings, each set and read through its own plain
 * accessor pair, and nothing checks their values.
 */
package com.solronix.kamenglib.entity.http.res;

public class WriteCardEntity extends OrderBaseInfo{
    private String imsi;
    private String smsp;

    public WriteCardEntity(){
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
