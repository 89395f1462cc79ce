/*
 * Sends an SOS entry made of a number and a phone string to the device; the reply is ignored.
 */
package com.mirotix.android.sport09.request;

import com.kct.bluetooth.KCTBluetoothManager;
import com.kct.command.BLEBluetoothManager;

public class SettingSosRequest extends KCTRequest {
    private int num;
    private String phone;

    /**
     * This must be called before start; otherwise num is sent as 0 and phone as null.
     */
    public void setRequestParams(int num, String phone){
        this.num = num;
        this.phone = phone;
    }

    @Override
    public int getMessageType() {
        return 46;
    }

    @Override
    public void sendMessage() {
        KCTBluetoothManager.getInstance().sendCommand_a2d(BLEBluetoothManager.BLE_COMMAND_a2d_sendMTKSOS_pack(num, phone));
    }

    @Override
    public void fire(Object data) {

    }
}
