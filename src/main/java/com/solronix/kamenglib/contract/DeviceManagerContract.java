/*
 * Declares both sides of the device list screen, each typed to the other through IPresenter and
 * IView. The presenter starts and stops scanning, refreshes, selects a device by index and reports
 * whether a scan is running. The view receives the entity list together with the connected device,
 * switches a progress indicator, and performs its own setup calls.
 */
package com.solronix.kamenglib.contract;

import android.bluetooth.BluetoothDevice;

import com.solronix.kamenglib.component.IPresenter;
import com.solronix.kamenglib.component.IView;
import com.solronix.kamenglib.entity.DeviceItemEntity;

import java.util.List;

public interface DeviceManagerContract {
    interface DevicePresenter extends IPresenter<DeviceView2> {

        void startScan();

        void stopScan();

        void refresh();

        void selectDevice(int index);

        boolean isScanning();
    }

    interface DeviceView2 extends IView<DevicePresenter> {

        void showDevices(List<DeviceItemEntity> data, BluetoothDevice device);

        void showProgress();

        void hideProgress();

        void initInflater();

        void initTitleBar();

    }
}
