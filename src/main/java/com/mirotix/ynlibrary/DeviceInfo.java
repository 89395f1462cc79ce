package com.mirotix.ynlibrary;

/**
 * The SIM card data of the watch, as the app answers ACTION_PHONE_INFO_DATA (extras "iccid",
 * "smsp", "imsi"). Any of them may be null when the watch could not be read.
 */
public class DeviceInfo {
    private String iccid;
    private String smsp;
    private String imsi;

    public String getIccid() {
        return iccid;
    }

    public void setIccid(String iccid) {
        this.iccid = iccid;
    }

    public String getSmsp() {
        return smsp;
    }

    public void setSmsp(String smsp) {
        this.smsp = smsp;
    }

    public String getImsi() {
        return imsi;
    }

    public void setImsi(String imsi) {
        this.imsi = imsi;
    }
}
