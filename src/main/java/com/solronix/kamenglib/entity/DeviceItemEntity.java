/*
 * One row of a device list, marked by type as a title, a subtitle or a data row, with the device
 * attached for data rows.
 */
package com.solronix.kamenglib.entity;

import android.bluetooth.BluetoothDevice;

/**
 * 用于扫描蓝牙时的设备列表展示
 */
public class DeviceItemEntity {
    public static final int TYPE_TITLE = 1;
    public static final int TYPE_SUB_TITLE = 2;
    public static final int TYPE_DATA = 3;
    private int type;
    private BluetoothDevice data;

    public DeviceItemEntity(int type, BluetoothDevice data) {
        this.type = type;
        this.data = data;
    }

    /**
     * Throws IllegalArgumentException for title and subtitle rows; any other type value, not only
     * TYPE_DATA, returns data, which may be null.
     */
    public BluetoothDevice getDevice() {
        if (type == TYPE_TITLE || type == TYPE_SUB_TITLE) {
            throw new IllegalArgumentException("type must be TYPE_DATA");
        }
        return data;
    }

    public int getType() {
        return type;
    }

    public void setData(BluetoothDevice data) {
        this.data = data;
    }

    public void setType(int type) {
        this.type = type;
    }


}
