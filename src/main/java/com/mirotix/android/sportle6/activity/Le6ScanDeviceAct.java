/*
 * Scans for LE6 devices, lists each one found once by address, and connects to the one tapped or,
 * when start was given a device, to that device as soon as the scan reports it. A single
 * IConnectListener receives scan results and connection states: scan results cancel the no-device
 * timer and go through addDevice, while state changes drive the loading view through onConnecting
 * and onConnectStop and go home once state 3 is reached. The static selectDevice is shared by
 * start, addDevice and startConnect, and onDestroy clears it together with the listener.
 */
package com.mirotix.android.sportle6.activity;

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
import com.mirotix.android.R;
import com.mirotix.android.activity.BaseAct;
import com.mirotix.android.application.AppController;
import com.mirotix.android.application.MessageBus;
import com.mirotix.android.dialog.VerifyDialog;
import com.mirotix.android.model.DevInfo;
import com.mirotix.android.sport09.adapter.DevlistAdapter;
import com.mirotix.android.sport09.request.KCTRequestManager;
import com.mirotix.android.sport09.util.Util;
import com.mirotix.android.sport_l5.service.L5DataService;
import com.mirotix.android.sport_l5.util.Le6Utils;
import com.mirotix.android.sport_l5.view.L5DeviceView;
import com.mirotix.android.thirdparty.recyclerview.adapter.MultiItemTypeAdapter;
import com.mirotix.android.util.CallBack;
import com.mirotix.android.util.PermissionsUtils;
import com.mirotix.android.util.ThreadManager;
import com.mirotix.android.util.ViewUtils;
import com.mirotix.android.view.LoadingView;

import java.util.ArrayList;
import java.util.List;

public class Le6ScanDeviceAct extends BaseAct {
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.txtTitle)
    TextView txtTitle;
    @Bind(R.id.loadingView)
    LoadingView loadingView;
    DevlistAdapter devlistAdapter;
    /**
     * Backing list of the adapter; it is emptied at each scan start and grown only by addDevice,
     * which calls notifyDataSetChanged after each change.
     */
    public List<BluetoothLeDevice> bluetoothLeDeviceList;
    /**
     * Guards onConnecting so the loading view is started once per attempt; onConnectStop resets
     * it.
     */
    private boolean isConnecting = false;
    CountDownTimer countDownTimer;
    /**
     * Static, so a device set through start before the activity exists filters the scan;
     * startConnect replaces it with the device being connected, and onDestroy sets it to null.
     */
    public static DevInfo selectDevice;

    @Override
    protected void initView() {
        txtTitle.setText(getString(R.string.connect_dev));
        Le6Utils.removePairDevice();
        KCTBluetoothManager.getInstance().registerListener(iConnectListener);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setHasFixedSize(true);
        bluetoothLeDeviceList = new ArrayList<>();
        devlistAdapter = new DevlistAdapter(this, R.layout.sport09_dev_list_item, bluetoothLeDeviceList);
        recyclerView.setAdapter(devlistAdapter);
        devlistAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // When the connection state is already 3, a tap just closes the screen instead of
                // connecting again.
                if (KCTBluetoothManager.getInstance().getConnectState() == 3) {
                    ViewUtils.showToast("连接成功！");
                    finish();
                    return;
                }
                if (KCTBluetoothManager.getInstance().getConnectState() == 2) {
                }
                BluetoothLeDevice bluetoothLeDevice = bluetoothLeDeviceList.get(position);
                startConnect(bluetoothLeDevice);
                onConnecting();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        PermissionsUtils.checkGpsState();
        Intent sportService = new Intent(this, L5DataService.class);
        startService(sportService);
        // Scanning starts one second after setup; startScan checks the listener, so a run still
        // pending after onDestroy has nulled it does nothing.
        ThreadManager.getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startScan();
            }
        }, 1000);
        if (!Util.checkBle()) {
            VerifyDialog verifyDialog = new VerifyDialog();
            verifyDialog.show(getString(R.string.ble_close), getString(R.string.ble_tips), new CallBack() {
                @Override
                public void onCall(Object data) {

                }
            });

        } else {
            // Shows a hint if no device is found within 15 seconds
            countDownTimer = new CountDownTimer(1000 * 15, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {

                }

                // Reached only if 15000 ms (1000 * 15, ticking each 1000 ms) pass without a
                // cancel; the first scan result cancels the timer, as does onDestroy.
                @Override
                public void onFinish() {
                    VerifyDialog verifyDialog = new VerifyDialog();
                    verifyDialog.show(getString(R.string.ble_close), getString(R.string.ble_tips_devices_le6), new CallBack() {
                        @Override
                        public void onCall(Object data) {

                        }
                    });

                }
            }.start();
        }
    }

    @Override
    protected int layoutId() {
        return R.layout.win_sport09_scan;
    }

    private IConnectListener iConnectListener = new IConnectListener() {
        @Override
        public void onConnectState(int state) {
            // State 3 also clears the repeat-refresh flag of L5DeviceView and ends the loading
            // before going home; state 4 shows the failure toast, and both 4 and 0 stop the
            // loading view.
            if (state == 3) {
                L5DeviceView.isRepeatRefresh = false;
                ViewUtils.showToast("连接成功！");
                ViewUtils.toHome(Le6ScanDeviceAct.this);
                onConnectStop();
            } else if (state == 2) {
                Le6ScanDeviceAct.this.onConnecting();
            } else if (state == 4) {
                ViewUtils.showToast("连接失败！");
                onConnectStop();
            } else if (state == 0) {
                onConnectStop();
            }
        }

        @Override
        public void onConnectDevice(BluetoothDevice device) {
            Le6ScanDeviceAct.this.onConnecting();
        }

        @Override
        public void onScanDevice(BluetoothLeDevice bluetoothLeDevice) {
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            addDevice(bluetoothLeDevice);
        }

        @Override
        public void onCommand_d2a(byte[] data) {

        }
    };


    /**
     * Empties the list before a new scan so results are collected afresh.
     */
    private void startScan() {
        if (iConnectListener == null) {
            return;
        }
        bluetoothLeDeviceList.clear();
        KCTRequestManager.getInstance().scanDevice(true, iConnectListener);
    }

    /**
     * If already connected it first runs the listener's state-3 path, then connects through
     * KCTRequestManager with the same listener, records the device and makes it the selected
     * device by address. Message 502 is pushed only when no device was selected before the call.
     * Once set, addDevice lists only scan results with this address.
     */
    private void startConnect(BluetoothLeDevice bluetoothLeDevice) {
        if (KCTBluetoothManager.getInstance().getConnectState() == 3) {
            iConnectListener.onConnectState(3);
        }
        KCTRequestManager.getInstance().connect(bluetoothLeDevice, iConnectListener);
        Util.addSport09Device("LE6", bluetoothLeDevice);
        if (selectDevice == null) {
            MessageBus.getInstance().pushMessage(502, new Object());
        }
        selectDevice = new DevInfo("LE6");
        selectDevice.setAddress(bluetoothLeDevice.getDevice().getAddress());
        onConnecting();
    }

    /**
     * Runs the listener's state-3 path first when already connected; a null device is ignored.
     */
    private void addDevice(BluetoothLeDevice bluetoothLeDevice) {
        if (KCTBluetoothManager.getInstance().getConnectState() == 3) {
            iConnectListener.onConnectState(3);
        }
        if (bluetoothLeDeviceList != null && bluetoothLeDevice != null) {

            // Skip devices already in the list
            for (BluetoothLeDevice lDevice : bluetoothLeDeviceList) {
                if (lDevice.getDevice().getAddress().equals(bluetoothLeDevice.getDevice().getAddress())) {
                    return;

                }
            }

            // With a preselected device, only that one is listed and connected automatically
            if (selectDevice != null) {
                if (bluetoothLeDevice.getDevice().getAddress().equals(selectDevice.getAddress())) {
                    bluetoothLeDeviceList.add(bluetoothLeDevice);
                    // Connects at once; startConnect keeps selectDevice on this same address.
                    startConnect(bluetoothLeDevice);
                }

            } else {
                bluetoothLeDeviceList.add(bluetoothLeDevice);
            }
            devlistAdapter.notifyDataSetChanged();
        }
    }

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

    @OnClick({R.id.btnBack})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnBack:
                finish();
                break;
        }
    }

    /**
     * Sets selectDevice before launching, so the new screen lists and connects only that device;
     * the intent is started from the topmost activity.
     */
    public static void start(DevInfo devInfo) {
        selectDevice = devInfo;
        Activity curAct = AppController.getInstance().getTopAct();
        Intent intent = new Intent(curAct, Le6ScanDeviceAct.class);
        ViewUtils.startActivity(intent, curAct);
    }

    /**
     * Cancels the timer, detaches the listener from both managers, stops scanning and clears
     * selectDevice, so the next launch without start lists every device.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        KCTBluetoothManager.getInstance().unregisterListener(iConnectListener);
        KCTRequestManager.getInstance().setIConnectListener(null);
        KCTBluetoothManager.getInstance().scanDevice(false);
        iConnectListener = null;
        selectDevice = null;

    }
}
