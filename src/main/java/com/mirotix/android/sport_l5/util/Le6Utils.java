/*
 * Tells whether the band connected through KCTBluetoothManager is bonded in the system, and
 * removes the system bond of every bonded device whose address matches an LE6 entry in the
 * logged-in user's device list. The unbonding calls BluetoothDevice.removeBond by reflection.
 */
package com.mirotix.android.sport_l5.util;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import com.kct.bluetooth.KCTBluetoothManager;
import com.mirotix.android.helper.LoginHelper;
import com.mirotix.android.model.DevInfo;
import com.mirotix.android.util.DataUtil;

import java.util.List;
import java.util.Set;

/**
 * LE6 手环的系统蓝牙配对（HID 拍照键由 KCTBluetoothManager.hidConnect 配对）
 */
public class Le6Utils {

    /**
     * 当前连接的手环是否已在系统中配对
     */
    public static boolean isBLEPair() {
        // A null device, meaning nothing is connected, counts as not paired.
        BluetoothDevice device = KCTBluetoothManager.getInstance().getConnectDevice();
        return device != null && device.getBondState() == BluetoothDevice.BOND_BONDED;
    }

    /**
     * 解除已添加的 LE6 手环在系统中的配对，重新连接时再配对。
     * 解除配对没有公开接口，失败时忽略。
     */
    public static void removePairDevice() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null) {
            return;
        }
        // An empty device list, as judged by listIsNull, means there is nothing to unbond.
        List<DevInfo> devList = LoginHelper.getLoginUser().getDevList();
        if (DataUtil.listIsNull(devList)) {
            return;
        }
        try {
            Set<BluetoothDevice> bondedDevices = adapter.getBondedDevices();
            for (BluetoothDevice device : bondedDevices) {
                for (DevInfo devInfo : devList) {
                    // A match needs the model to be exactly "LE6" and the address to be equal, so
                    // a device listed twice is unbonded once per entry.
                    if ("LE6".equals(devInfo.getDevModel()) && device.getAddress().equals(devInfo.getAddress())) {
                        // Any exception here leaves the whole loop, so bonded devices after it are
                        // skipped.
                        device.getClass().getMethod("removeBond").invoke(device);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
