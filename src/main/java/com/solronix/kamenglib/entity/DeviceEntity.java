/*
 * Holds one device record with its name, MAC, type byte, vendor, and bound and connected flags.
 * Its identity is the MAC alone: equals and hashCode look only at mac, so two records that differ
 * in name or flags count as the same device in sets and maps.
 */
package com.solronix.kamenglib.entity;

public class DeviceEntity {
    private String name;
    private String mac;
    private byte type;
    private boolean isBound;// 是否绑定过
    private boolean isConnected;// 是否处于已连接状态
    private String manufacturer;

    /**
     * Equality compares only mac, so changing mac while the object is a HashSet element or HashMap
     * key leaves it in the wrong bucket.
     */
    @Override
    public boolean equals(Object obj) {
        return obj instanceof DeviceEntity && this.getMac().equals(((DeviceEntity) obj).getMac());
    }

    /**
     * Returns 0 for a null mac and the mac's own hash otherwise, in line with equals, so equal
     * devices hash alike.
     */
    @Override
    public int hashCode() {
        return mac == null ? 0 : mac.hashCode();
    }

    public String getMac() {
        return mac;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public String getName() {
        return name;
    }

    public byte getType() {
        return type;
    }

    public boolean isBound() {
        return isBound;
    }

    public boolean isConnected() {
        return isConnected;
    }

    public void setBound(boolean bound) {
        isBound = bound;
    }

    public void setConnected(boolean connected) {
        isConnected = connected;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(byte type) {
        this.type = type;
    }
}
