/*
 * Sends the unit and temp settings to the device. setRequestParams must come before start, or both
 * go out as 0, and the reply is ignored.
 */
package com.mirotix.android.sport09.request;

import com.kct.bluetooth.KCTBluetoothManager;
import com.kct.command.BLEBluetoothManager;

public class SetDeviceUnitRequest extends KCTRequest {
    private int unit;
    private int temp;

    @Override
    public int getMessageType() {
        return 35;
    }

    /**
     * The values are only stored here; they are sent when start calls sendMessage.
     */
    public void setRequestParams(int unit, int temp) {
        this.unit = unit;
        this.temp = temp;

    }

    @Override
    public void sendMessage() {
        KCTBluetoothManager.getInstance().sendCommand_a2d(BLEBluetoothManager.BLE_COMMAND_a2d_sendMTKUnit_pack(unit, temp));
    }

    @Override
    public void fire(Object data) {
    }

}
