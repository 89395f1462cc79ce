/*
 * Wraps a scanned BluetoothDevice with the advertisement it sent, parsing the scan record into AD
 * structures once, at construction; name and address are read from the device on each call.
 */
package com.mirotix.android.connection.bluetooth.blecore.model;

import android.bluetooth.BluetoothDevice;

import com.mirotix.android.connection.bluetooth.blecore.model.adrecord.AdRecordStore;

/**
 * A device seen by a scan, with the AD structures of the advertisement it sent.
 */
public class BluetoothLeDevice {

    private final BluetoothDevice device;
    private final AdRecordStore adRecordStore;

    public BluetoothLeDevice(BluetoothDevice device, byte[] scanRecord) {
        this.device = device;
        // A null or empty scan record gives a store with no structures, so getRecord then returns
        // null for every type.
        this.adRecordStore = new AdRecordStore(scanRecord);
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    public String getName() {
        return device.getName();
    }

    public String getAddress() {
        return device.getAddress();
    }

    public AdRecordStore getAdRecordStore() {
        return adRecordStore;
    }
}
