/*
 * Carries name, number, address and expiryDate strings plus devInfo and devMac, adding them to the
 * state value passed up to StateEntity.
 */
package com.solronix.kamenglib.entity.web;

public class IDCardInfoEntity extends StateEntity{
    private String name;
    private String number;
    private String address;
    private String expiryDate;
    private String devInfo;
    private String devMac;

    /**
     * All seven values arrive as strings in one constructor call. The first goes to the
     * StateEntity constructor before the others are stored, because Java requires the super call
     * to run first. Nothing is parsed, so expiryDate keeps whatever format the caller supplies.
     */
    public IDCardInfoEntity(String state, String name, String number, String address, String expiryDate, String devInfo, String devMac) {
        super(state);
        this.name = name;
        this.number = number;
        this.address = address;
        this.expiryDate = expiryDate;
        this.devInfo = devInfo;
        this.devMac = devMac;
    }

    public String getAddress() {
        return address;
    }

    public String getDevInfo() {
        return devInfo;
    }

    public String getDevMac() {
        return devMac;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public String getName() {
        return name;
    }

    public String getNumber() {
        return number;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setDevInfo(String devInfo) {
        this.devInfo = devInfo;
    }

    public void setDevMac(String devMac) {
        this.devMac = devMac;
    }

    public void setExpiryDate(String expiryDate) {
        this.expiryDate = expiryDate;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNumber(String number) {
        this.number = number;
    }
}
