/* Stand-in for the vendor's KCT band SDK (not served by any registry): scan, connection and incoming-data callbacks of KCTBluetoothManager. */
package com.kct.bluetooth.callback;

import android.bluetooth.BluetoothDevice;

import com.kct.bluetooth.bean.BluetoothLeDevice;

public interface IConnectListener {
    /** 0 not connected, 2 connecting, 3 connected, 4 connection failed */
    void onConnectState(int state);

    void onConnectDevice(BluetoothDevice device);

    void onScanDevice(BluetoothLeDevice device);

    /** A packet that came from the band. */
    void onCommand_d2a(byte[] data);
}
