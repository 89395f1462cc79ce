package com.mirotix.android.connection.bluetooth.blecore.callback;

import android.bluetooth.BluetoothGattCharacteristic;

import com.mirotix.android.connection.bluetooth.blecore.exception.BleException;

/**
 * Result of a characteristic write, or each notification of a characteristic. Called on the
 * Bluetooth binder thread, so getValue() still holds the value of this very event.
 */
public interface ICharacteristicCallback {

    void onSuccess(BluetoothGattCharacteristic characteristic);

    void onFailure(BleException exception);
}
