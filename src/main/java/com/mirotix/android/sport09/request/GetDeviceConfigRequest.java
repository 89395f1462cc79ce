/*
 * Asks the device for its configuration. When the reply reaches fire, the JSON string is parsed
 * into configInfo and saved for the logged-in user's default device.
 */
package com.mirotix.android.sport09.request;

import com.kct.bluetooth.KCTBluetoothManager;
import com.kct.command.BLEBluetoothManager;
import com.mirotix.android.helper.LoginHelper;
import com.mirotix.android.sport09.model.Sport09ConfigInfo;
import com.mirotix.android.sport09.util.Util;
import com.mirotix.android.util.GsonParser;

public class GetDeviceConfigRequest extends KCTRequest{
    public Sport09ConfigInfo configInfo;

    @Override
    public int getMessageType() {
        return 0;
    }

    @Override
    public void sendMessage() {
        KCTBluetoothManager.getInstance().sendCommand_a2d(BLEBluetoothManager.BLE_COMMAND_a2d_sendMTKConfig_pack());
    }


    /**
     * Parses the device config JSON and saves it for the default device.
     *
     * @param data config JSON string
     */
    @Override
    public void fire(Object data) {
        // A null reply leaves configInfo unchanged. A reply that is not a String, or that fails to
        // parse or save, is caught and only printed, so responseResult still reports success to
        // the listener.
        if(data != null){
            try {
                configInfo = GsonParser.getInstance().getBean((String) data,Sport09ConfigInfo.class);
                Util.saveDeviceConfig(configInfo, LoginHelper.getLoginUser().getDefDev());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
