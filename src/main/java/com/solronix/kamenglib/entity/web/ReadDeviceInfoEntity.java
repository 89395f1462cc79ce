/*
 * Reports device status, power and deviceName as three strings fixed in the constructor and
 * replaceable through setters.
 */
package com.solronix.kamenglib.entity.web;

public class ReadDeviceInfoEntity {
    private String status;
    private String power;
    private String deviceName;

    /**
     * The argument order is status, power, deviceName. All three are strings, so swapping two
     * still compiles and puts values in the wrong fields.
     */
    public ReadDeviceInfoEntity(String status, String power, String deviceName) {
        this.status = status;
        this.power = power;
        this.deviceName = deviceName;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getPower() {
        return power;
    }

    public String getStatus() {
        return status;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setPower(String power) {
        this.power = power;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
