/*
 * Stand-in for the vendor's KCT band SDK (not served by any registry): a band seen by a scan,
 * with its device type (1 = KCT BLE band such as the LE6, 2 = MTK band such as the SPORT09).
 */
package com.kct.bluetooth.bean;

import android.bluetooth.BluetoothDevice;

public class BluetoothLeDevice {
    private final BluetoothDevice device;
    private final int rssi;
    private final int deviceType;

    public BluetoothLeDevice(BluetoothDevice device, int rssi, int deviceType) {
        this.device = device;
        this.rssi = rssi;
        this.deviceType = deviceType;
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    public int getRssi() {
        return rssi;
    }

    public int getDeviceType() {
        return deviceType;
    }
}
