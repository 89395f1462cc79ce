/*
 * Sends a notification of the given type and text to the connected device by packing it with
 * BLEBluetoothManager and sending it through KCTBluetoothManager's a2d command.
 */
package com.mirotix.android.sport_l5.util;

import com.kct.bluetooth.KCTBluetoothManager;
import com.kct.command.BLEBluetoothManager;

public class PushMessage {
    /**
     * 向乐六推送消息
     */
    public static void Le6PushMessage(int type, String message) {
        KCTBluetoothManager.getInstance().sendCommand_a2d(BLEBluetoothManager.BLE_COMMAND_a2d_sendNotificationData_pack(type, message));
    }

}
