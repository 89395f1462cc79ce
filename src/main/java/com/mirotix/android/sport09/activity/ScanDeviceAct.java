/*
 * Scans for nearby Bluetooth LE watches, lists them, and connects to the one the user taps or to a
 * preset target device. initView starts the data service, queues a scan one second later and, when
 * Bluetooth is on, arms a 15-second timer that warns if nothing is found. Every scan result and
 * connection state arrives through iConnectListener, which feeds addDevice and the loading
 * overlay. The static selectDevice is shared across launches: start() sets it, startConnect
 * replaces it with the picked address, and onDestroy clears it.
 */
package com.mirotix.android.sport09.activity;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.CountDownTimer;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.kct.bluetooth.KCTBluetoothManager;
import com.kct.bluetooth.bean.BluetoothLeDevice;
import com.kct.bluetooth.callback.IConnectListener;
import com.kct.command.BLEBluetoothManager;
import com.mirotix.android.R;
import com.mirotix.android.activity.BaseAct;
import com.mirotix.android.application.AppController;
import com.mirotix.android.application.MessageBus;
import com.mirotix.android.dialog.VerifyDialog;
import com.mirotix.android.model.DevInfo;
import com.mirotix.android.sport09.adapter.DevlistAdapter;
import com.mirotix.android.sport09.request.KCTRequestManager;
import com.mirotix.android.sport09.service.Sport09DataService;
import com.mirotix.android.sport09.util.Util;
import com.mirotix.android.thirdparty.recyclerview.adapter.MultiItemTypeAdapter;
import com.mirotix.android.util.CallBack;
import com.mirotix.android.util.PermissionsUtils;
import com.mirotix.android.util.ThreadManager;
import com.mirotix.android.util.ViewUtils;
import com.mirotix.android.view.LoadingView;

import java.util.ArrayList;
import java.util.List;

public class ScanDeviceAct extends BaseAct {


    /**
     * When non-null, addDevice lists only the scan result whose address matches it and connects to
     * it at once; otherwise every new device is listed.
     */
    public static DevInfo selectDevice;//指定搜索的设备
    @Bind(R.id.txtTitle)
    TextView txtTitle;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.loadingView)
    LoadingView loadingView;
    public List<BluetoothLeDevice> bluetoothLeDeviceList;
    DevlistAdapter devlistAdapter;
    /**
     * Keeps the loading overlay from being restarted while a connection is already in progress;
     * onConnectStop resets it.
     */
    private boolean isConnecting = false;
    /**
     * Created only when Bluetooth is on, and cancelled by the first scan result, so its dialog
     * appears only after 15 seconds with no device found.
     */
    CountDownTimer countDownTimer;
    /**
     * Held in a field so onDestroy can remove it if the activity closes before the delayed scan
     * runs.
     */
    private Runnable scanTask;

    /**
     * Passed to both scanDevice and connect, so scan results and connection state changes both
     * arrive here.
     */
    private IConnectListener iConnectListener = new IConnectListener() {
        @Override
        public void onConnectState(int state) {
            // On success it leaves for the home screen, hides the overlay, then sends the
            // time-sync command built from the app context.
            if (state == 3) {
                // 连接成功
                ViewUtils.showToast("连接成功！");
                ViewUtils.toHome(ScanDeviceAct.this);
                onConnectStop();
                KCTBluetoothManager.getInstance().sendCommand_a2d(BLEBluetoothManager.BLE_COMMAND_a2d_sendMTKTime_pack(getApplicationContext()));
            } else if (state == 2) {
                // 正在连接
                onConnecting();
            } else if (state == 4) {
                // 连接失败
                ViewUtils.showToast("连接失败！");
                onConnectStop();
            } else if (state == 0) {
                //断开连接
                onConnectStop();
            }

        }

        @Override
        public void onConnectDevice(BluetoothDevice bluetoothDevice) {
            //去连接
            onConnecting();
        }

        // Any scan result stops the no-device countdown before the device is offered to the list.
        @Override
        public void onScanDevice(BluetoothLeDevice bluetoothLeDevice) {
            //搜索设备
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            addDevice(bluetoothLeDevice);
        }

        @Override
        public void onCommand_d2a(byte[] bytes) {

        }
    };

    /**
     * Idempotent: repeated calls from item clicks, onConnectDevice and startConnect show the
     * overlay once.
     */
    private void onConnecting() {
        if (!isConnecting) {
            loadingView.startLoading("正在连接设备...");
            isConnecting = true;
        }
    }

    private void onConnectStop() {
        isConnecting = false;
        loadingView.onLoadingComplete();
    }

    @Override
    protected int layoutId() {
        return R.layout.win_sport09_scan;
    }

    @Override
    protected void initView() {

        txtTitle.setText("连接设备");
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setHasFixedSize(true);
        bluetoothLeDeviceList = new ArrayList<>();
        devlistAdapter = new DevlistAdapter(this, R.layout.sport09_dev_list_item, bluetoothLeDeviceList);
        recyclerView.setAdapter(devlistAdapter);
        // When already connected a tap just closes the screen; otherwise a new connection starts
        // only if none is in progress, so tapping during a connect does not start a second one.
        devlistAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                if (KCTBluetoothManager.getInstance().getConnectState() == 3) {
                    ViewUtils.showToast("连接成功！");
                    finish();
                } else {
                    if (KCTBluetoothManager.getInstance().getConnectState() != 2) {
                        BluetoothLeDevice bluetoothLeDevice = bluetoothLeDeviceList.get(position);
                        startConnect(bluetoothLeDevice);
                    }
                    onConnecting();
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {

                return false;
            }
        });
        //判断是否打开定位功能
        PermissionsUtils.checkGpsState();
        // The data service is started before scanning begins.
        Intent intent = new Intent(this, Sport09DataService.class);
        startService(intent);

        // The scan is deferred by 1000 ms on the main handler; the runnable is stored in scanTask
        // at the same time.
        ThreadManager.getMainHandler().postDelayed(scanTask = new Runnable() {
            @Override
            public void run() {
                startScan();
            }
        }, 1000);

        // With Bluetooth off only the warning dialog is shown and no timeout timer is created.
        if (!Util.checkBle()) {
            new VerifyDialog().show(getString(R.string.ble_close), getString(R.string.ble_tips), new CallBack() {
                @Override
                public void onCall(Object data) {

                }
            });
        } else {
            // 15 * 1000 ms total with 1 s ticks; onTick does nothing, only onFinish matters.
            countDownTimer = new CountDownTimer(15 * 1000, 1000) {

                @Override
                public void onTick(long millisUntilFinished) {
                }

                @Override
                public void onFinish() {
                    new VerifyDialog().show(getString(R.string.ble_close), getString(R.string.ble_tips_devices), new CallBack() {
                        @Override
                        public void onCall(Object data) {

                        }
                    });
                }
            }.start();
        }
    }

    /**
     * 开始连接设备
     */
    private void startConnect(BluetoothLeDevice bluetoothLeDevice) {
        // If a link already exists, the connected path runs first, but connect is still issued for
        // the chosen device.
        if (KCTBluetoothManager.getInstance().getConnectState() == 3) {
            iConnectListener.onConnectState(3);
        }
        KCTRequestManager.getInstance().connect(bluetoothLeDevice, iConnectListener);

        // Stores the device, then makes it the target, so later scan results with other addresses
        // are no longer listed.
        Util.addSport09Device("SPORT09", bluetoothLeDevice);
        //尚未指定设备时推送消息
        if (selectDevice == null) {
            // Message 502 is pushed only when no target device was set before this connect.
            MessageBus.getInstance().pushMessage(502, new Object());
        }
        selectDevice = new DevInfo("SPORT09");
        selectDevice.setAddress(bluetoothLeDevice.getDevice().getAddress());
        onConnecting();
    }

    /**
     * Duplicates are filtered by MAC address: a second result with an address already listed
     * returns early and the adapter is not refreshed.
     */
    private void addDevice(BluetoothLeDevice bluetoothLeDevice) {
        if (KCTBluetoothManager.getInstance().getConnectState() == 3) {
            iConnectListener.onConnectState(3);
        }
        if (bluetoothLeDeviceList == null || bluetoothLeDevice == null) {
        } else {
            for (BluetoothLeDevice device : bluetoothLeDeviceList) {
                if (device.getDevice().getAddress().equals(bluetoothLeDevice.getDevice().getAddress())) {
                    return;
                }
            }
            // A matching target is both listed and connected to automatically, without a tap.
            if (selectDevice != null) {
                if (bluetoothLeDevice.getDevice().getAddress().equals(selectDevice.getAddress())) {
                    bluetoothLeDeviceList.add(bluetoothLeDevice);
                    startConnect(bluetoothLeDevice);
                }
            } else {
                bluetoothLeDeviceList.add(bluetoothLeDevice);
            }
            devlistAdapter.notifyDataSetChanged();
        }
    }

    private void startScan() {
        // Results from an earlier scan are dropped before the new scan starts.
        bluetoothLeDeviceList.clear();
        KCTRequestManager.getInstance().scanDevice(true, iConnectListener);
    }

    /**
     * The target is set before launching, from whichever activity is on top, so initView's scan
     * already filters by it.
     */
    public static void start(DevInfo devInfo) {
        selectDevice = devInfo;
        Activity act = AppController.getInstance().getTopAct();
        Intent intent = new Intent(act, ScanDeviceAct.class);
        ViewUtils.startActivity(intent, act);
    }

    @Override
    protected void onDestroy() {
        // Cancels the timer and any pending scan, detaches the listener, stops scanning and clears
        // the target so the next launch lists every device.
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        ThreadManager.getMainHandler().removeCallbacks(scanTask);
        KCTRequestManager.getInstance().setIConnectListener(null);
        KCTBluetoothManager.getInstance().scanDevice(false);
        iConnectListener = null;
        selectDevice = null;
    }

    @OnClick({R.id.btnBack})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnBack:
                finish();
                break;
        }
    }
}
