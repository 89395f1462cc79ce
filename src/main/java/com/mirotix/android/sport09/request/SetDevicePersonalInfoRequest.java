/*
 * Sends the user's weight, height, sex and target to the device. setRequestParams must be called
 * before start; otherwise all four values are sent as 0. The reply is ignored by fire.
 */
package com.mirotix.android.sport09.request;

import com.kct.bluetooth.KCTBluetoothManager;
import com.kct.command.BLEBluetoothManager;
import com.mirotix.android.application.AppController;

public class SetDevicePersonalInfoRequest extends KCTRequest {
    private int weight;

    private int height;
    private int sex;
    private int target;

    @Override
    public int getMessageType() {
        return 21;
    }

    public void setRequestParams(int weight, int height, int sex, int target) {
        this.weight = weight;
        this.height = height;
        this.target = target;
        this.sex = sex;

    }

    @Override
    public void sendMessage() {
        // The command takes target, sex, height and weight in that order, which differs from the
        // order of setRequestParams. It also takes the current top activity from AppController.
        KCTBluetoothManager.getInstance().sendCommand_a2d(BLEBluetoothManager.BLE_COMMAND_a2d_sendMTKSynUserInfo_pack(AppController.getInstance().getTopAct(),
                target, sex, height, weight));
    }

    @Override
    public void fire(Object data) {
    }


}
