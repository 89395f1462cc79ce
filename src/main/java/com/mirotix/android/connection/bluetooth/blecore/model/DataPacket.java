package com.mirotix.android.connection.bluetooth.blecore.model;

import com.mirotix.android.connection.bluetooth.blecore.utils.PackageUtil;

/**
 * A BLE packet: command and JSON values, and the bytes that carry them (see PackageUtil). A
 * packet built from command and values has its bytes at once; a bare one gets them by setData,
 * e.g. one piece of a long packet.
 */
public class DataPacket {

    private String cmd;
    private String values;
    private byte[] data;

    public DataPacket() {
    }

    public DataPacket(String cmd, String values) {
        this.cmd = cmd;
        this.values = values;
        this.data = PackageUtil.obtainDataPackage(cmd, values);
    }

    public String getCmd() {
        return cmd;
    }

    public String getValues() {
        return values;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }
}
