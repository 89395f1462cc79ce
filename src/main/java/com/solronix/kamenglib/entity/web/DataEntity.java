/*
 * Wraps a single sysOrderId string, given to the constructor and replaceable afterwards through
 * its setter.
 */
package com.solronix.kamenglib.entity.web;

public class DataEntity {
    private String sysOrderId;

    public DataEntity(String sysOrderId){
        this.sysOrderId=sysOrderId;
    }

    public String getSysOrderId() {
        return sysOrderId;
    }

    public void setSysOrderId(String sysOrderId) {
        this.sysOrderId = sysOrderId;
    }
}
