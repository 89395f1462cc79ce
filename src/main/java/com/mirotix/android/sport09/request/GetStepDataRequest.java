/*
 * Fetches step records from the device. fire parses the JSON list, sorts it and keeps the first
 * record in stepData. It then gives every record an id made of the default device's address and
 * the record's date, and saves the whole list.
 */
package com.mirotix.android.sport09.request;

import com.google.gson.reflect.TypeToken;
import com.kct.bluetooth.KCTBluetoothManager;
import com.kct.command.BLEBluetoothManager;
import com.mirotix.android.helper.LoginHelper;
import com.mirotix.android.model.DevInfo;
import com.mirotix.android.sport09.model.StepData;
import com.mirotix.android.sport09.util.Util;
import com.mirotix.android.util.DataUtil;
import com.mirotix.android.util.GsonParser;

import java.util.Collections;
import java.util.List;

public class GetStepDataRequest extends KCTRequest {
    public StepData stepData;

    @Override
    public int getMessageType() {
        return 10;
    }

    @Override
    public void sendMessage() {
        KCTBluetoothManager.getInstance().sendCommand_a2d(BLEBluetoothManager.BLE_COMMAND_a2d_sendMTKCurrentAllRun_pack());
    }

    @Override
    public void fire(Object data) {
        if (data != null) {
            try {
                TypeToken<List<StepData>> token = new TypeToken<List<StepData>>() {
                };
                // The anonymous TypeToken subclass keeps the generic List<StepData> type at
                // runtime, so Gson builds StepData elements.
                List<StepData> stepDatas = GsonParser.getInstance().fromJson((String) data, token);

                // A null or empty list saves nothing and leaves stepData unchanged. Any parse or
                // cast failure is caught and printed.
                if (!DataUtil.listIsNull(stepDatas)) {
                    //排序
                    Collections.sort(stepDatas);
                    // stepData is the same object as the list element, so it also gets the id set
                    // in the loop below.
                    stepData = stepDatas.get(0);
                    DevInfo devInfo = LoginHelper.getLoginUser().getDefDev();
                    for (StepData mStepData : stepDatas) {
                        // Records from the same device on the same date end up with the same id.
                        mStepData.setId_name(devInfo.getAddress() + "_" + mStepData.getDate());
                    }

                    Util.saveStepData(stepDatas);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
