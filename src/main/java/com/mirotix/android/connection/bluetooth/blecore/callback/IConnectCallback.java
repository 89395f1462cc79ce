package com.mirotix.android.connection.bluetooth.blecore.callback;

import android.bluetooth.BluetoothGatt;

import com.mirotix.android.connection.bluetooth.blecore.exception.BleException;

/**
 * 连接回调，在主线程中调用
 */
public interface IConnectCallback {

    /**
     * Connected and services discovered; gatt.getServices() is filled.
     */
    void onConnectSuccess(BluetoothGatt gatt, int status);

    void onConnectFailure(BleException exception);

    /**
     * The link was up and has been lost.
     */
    void onDisconnect();
}
