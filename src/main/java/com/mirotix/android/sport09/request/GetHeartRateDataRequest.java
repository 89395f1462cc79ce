/*
 * Fetches heart-rate records from the device. fire parses the JSON list and gives each record an
 * id made of the default device's address and the record's date. It then sorts the list, keeps the
 * first element in heartRateData and saves the whole list.
 */
package com.mirotix.android.sport09.request;

import com.google.gson.reflect.TypeToken;
import com.kct.bluetooth.KCTBluetoothManager;
import com.kct.command.BLEBluetoothManager;
import com.mirotix.android.helper.LoginHelper;
import com.mirotix.android.model.DevInfo;
import com.mirotix.android.sport09.model.HeartRateData;
import com.mirotix.android.sport09.util.Util;
import com.mirotix.android.util.DataUtil;
import com.mirotix.android.util.GsonParser;

import java.util.Collections;
import java.util.List;

/**
 * 获取心跳数据的请求
 */
public class GetHeartRateDataRequest extends KCTRequest {
    public HeartRateData heartRateData;

    @Override
    public int getMessageType() {
        return 14;
    }

    @Override
    public void sendMessage() {
        KCTBluetoothManager.getInstance().sendCommand_a2d(BLEBluetoothManager.BLE_COMMAND_a2d_sendMTKHeart_pack());
    }

    @Override
    public void fire(Object data) {
        if (data != null) {
            try {
                // The anonymous TypeToken subclass keeps the generic List<HeartRateData> type at
                // runtime, so Gson builds HeartRateData elements rather than plain maps.
                TypeToken<List<HeartRateData>> token = new TypeToken<List<HeartRateData>>() {
                };
                List<HeartRateData> datas = GsonParser.getInstance().fromJson((String) data, token);
                // A null or empty list saves nothing and leaves heartRateData with its previous
                // value.
                if (!DataUtil.listIsNull(datas)) {
                    DevInfo devInfo = LoginHelper.getLoginUser().getDefDev();
                    for (HeartRateData hrData : datas) {
                        // The id is address + "_" + date, so two records from the same device on
                        // the same date get the same id.
                        hrData.setId_name(devInfo.getAddress() + "_" + hrData.getDate());
                    }
                    Collections.sort(datas);
                    // heartRateData is whichever record sorts first under HeartRateData's own
                    // compareTo ordering.
                    heartRateData = datas.get(0);
                    Util.saveHeartRateData(datas);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
