package com.mirotix.android.connection.bluetooth.blecore.model;

import java.util.HashMap;
import java.util.Map;

/**
 * Devices seen while scanning, one per address; a device seen again replaces the older sighting.
 */
public class BluetoothLeDeviceStore {

    private final Map<String, BluetoothLeDevice> deviceMap = new HashMap<>();

    public void addDevice(BluetoothLeDevice device) {
        if (device != null) {
            deviceMap.put(device.getAddress(), device);
        }
    }
}
