/*
 * Groups an iccid, a number, a name and a sysOrderId as four unrelated string properties with
 * plain accessors.
 */
package com.solronix.kamenglib.entity.web;

/**
 * 身份证简单信息
 */
public class IDCardSimpleInfoEntity {
    private String iccid;
    private String number;
    private String name;
    private String sysOrderId;

    /**
     * No field is set here, so each stays null until its setter runs.
     */
    public IDCardSimpleInfoEntity(){

    }

    public String getIccid() {
        return iccid;
    }

    public String getName() {
        return name;
    }

    public String getNumber() {
        return number;
    }

    public String getSysOrderId() {
        return sysOrderId;
    }

    public void setIccid(String iccid) {
        this.iccid = iccid;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setSysOrderId(String sysOrderId) {
        this.sysOrderId = sysOrderId;
    }
}
