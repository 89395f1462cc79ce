/*
 * Shows each scanned Bluetooth LE device as one list row; the list goes to the common adapter
 * base, which calls convert for each row that needs its views filled.
 */
package com.mirotix.android.sport09.adapter;

import android.content.Context;

import com.kct.bluetooth.bean.BluetoothLeDevice;
import com.mirotix.android.R;
import com.mirotix.android.thirdparty.recyclerview.adapter.CommonAdapter;
import com.mirotix.android.thirdparty.recyclerview.adapter.ViewHolder;

import java.util.List;

public class DevlistAdapter extends CommonAdapter<BluetoothLeDevice> {

    public DevlistAdapter(Context context, int layoutId, List<BluetoothLeDevice> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, BluetoothLeDevice bluetoothLeDevice, int position) {
        // The name and the MAC address both come from the wrapped device returned by getDevice(),
        // not from the wrapper itself.
        holder.setText(R.id.txtName, bluetoothLeDevice.getDevice().getName());
        holder.setText(R.id.txtMac, bluetoothLeDevice.getDevice().getAddress());
    }
}
