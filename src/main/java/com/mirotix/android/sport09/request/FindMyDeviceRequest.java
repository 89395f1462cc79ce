/*
 * Asks the connected device to run its find-device action by sending that command with argument 1;
 * fire is empty, so a reply only dismisses the dialog and reaches the listener.
 */
package com.mirotix.android.sport09.request;

import com.kct.bluetooth.KCTBluetoothManager;
import com.kct.command.BLEBluetoothManager;

public class FindMyDeviceRequest extends KCTRequest {
    @Override
    public int getMessageType() {
        return 40;
    }

    @Override
    public void sendMessage() {
        KCTBluetoothManager.getInstance().sendCommand_a2d(BLEBluetoothManager.BLE_COMMAND_a2d_sendMTKFindDevice_pack(1));
    }

    @Override
    public void fire(Object data) {

    }
}
