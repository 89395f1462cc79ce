/*
 * Scans for Bluetooth LE bands, lists each one found once, and connects either to the device the
 * user taps or to a preselected device as soon as the scan reports it. initView registers one
 * shared connection listener, builds the list, starts L5DataService and schedules the scan one
 * second later. If Util.checkBle fails it shows a dialog; otherwise it starts a 15 s timer that
 * shows another dialog unless a scan result cancels it first. Connection-state callbacks drive the
 * loading overlay through isConnecting, and state 3 sends the user home. The static selectDevice
 * is set by start before launch and cleared in onDestroy, which also stops the scan and detaches
 * the listener.
 */
package com.mirotix.android.sport_l5.activity;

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

public class L5ScanDeviceAct extends BaseAct {

    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;

    DevlistAdapter devlistAdapter;

    /**
     * Static, so it outlives the instance. While non-null, addDevice lists and connects to only
     * the device with this address. startConnect pushes message 502 only when this was still null.
     */
    public  static  DevInfo selectDevice;

    @Bind(R.id.txtTitle)
    TextView txtTitle;

    /**
     * Backing list shared with the adapter. Click positions index straight into it, and startScan
     * empties it.
     */
    public List<BluetoothLeDevice> bluetoothLeDeviceList;

    @Bind(R.id.loadingView)
    LoadingView loadingView;
    /**
     * Makes onConnecting show the overlay only once until onConnectStop resets it.
     */
    private boolean isConnecting = false;

    CountDownTimer countDownTimer;

    /**
     * Kept so onDestroy can cancel the delayed scan if the screen closes within the first second.
     */
    private Runnable scanTask;

    @Override
    protected int layoutId() {
        return R.layout.win_sport09_scan;
    }

    @Override
    protected void initView() {
        txtTitle.setText("连接设备");
        Le6Utils.removePairDevice();

        // Registered before the scan starts so that onScanDevice results reach addDevice.
        KCTBluetoothManager.getInstance().registerListener(this.iConnectListener);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this); //使用线性管理器按照正常方式显示数据
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL); //竖直方向
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setHasFixedSize(true);

        bluetoothLeDeviceList = new ArrayList<BluetoothLeDevice>();
        devlistAdapter = new DevlistAdapter(this, R.layout.sport09_dev_list_item, bluetoothLeDeviceList);
        recyclerView.setAdapter(devlistAdapter);


        // A tap while connected (state 3) just closes the screen. While state is 2, no second
        // connect is issued, but the overlay is still ensured.
        devlistAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // 3: 已连接, 2: 连接中
                if(KCTBluetoothManager.getInstance().getConnectState()==3){
                    ViewUtils.showToast("连接成功！");
                    L5ScanDeviceAct.this.finish();
                    return;
                }
                if(KCTBluetoothManager.getInstance().getConnectState() != 2) {
                    BluetoothLeDevice bluetoothLeDevice = bluetoothLeDeviceList.get(position);
                    startConnect(bluetoothLeDevice);
                }
                onConnecting();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });


        PermissionsUtils.checkGpsState();

        Intent it=new Intent(this, L5DataService.class);
        startService(it);

        // The assignment inside the call stores the runnable that onDestroy later removes.
        ThreadManager.getMainHandler().postDelayed(scanTask = new Runnable() {
            @Override
            public void run() {
                startScan();
            }
        },1000);

        if(!Util.checkBle()) {
            new VerifyDialog().show(getString(R.string.ble_close),
                    getString(R.string.ble_tips),
                    new CallBack() {
                        @Override
                        public void onCall(Object data) {

                        }
                    });
        }else{
            // Runs 15000 ms with 1000 ms ticks that do nothing. Only onFinish matters. For
            // example, a first scan result at 4 s cancels the timer and no dialog appears.
            countDownTimer = new CountDownTimer(15000, 1000) {

                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {
                    new VerifyDialog().show(getString(R.string.ble_close),
                            getString(R.string.ble_tips_devices),
                            new CallBack() {
                                @Override
                                public void onCall(Object data) {

                                }
                            });
                }
            };
            countDownTimer.start();
        }
    }

    /**
     * Idempotent: repeated state-2 and onConnectDevice callbacks start the overlay only once.
     */
    private void onConnecting(){
        if(!isConnecting) {
            loadingView.startLoading("正在连接设备...");
            isConnecting = true;
        }
    }

    private void onConnectStop(){
        isConnecting = false;
        loadingView.onLoadingComplete();
    }

    /**
     * When already connected, this first reports state 3 to the listener, which goes home. It then
     * connects through KCTRequestManager with the same listener and records the device under
     * "LE6". Finally it replaces selectDevice with the new address, so later scan results are
     * filtered to this device.
     */
    private void startConnect(BluetoothLeDevice bluetoothLeDevice){
        if(KCTBluetoothManager.getInstance().getConnectState()==3){
            this.iConnectListener.onConnectState(3);
        }
        KCTRequestManager.getInstance().connect(bluetoothLeDevice,this.iConnectListener);

        Util.addSport09Device("LE6",bluetoothLeDevice);

        if(selectDevice==null) {
            MessageBus.getInstance().pushMessage(502, new Object());
        }

        selectDevice = new DevInfo("LE6");
        selectDevice.setAddress(bluetoothLeDevice.getDevice().getAddress());

        onConnecting();
    }

    /**
     * States 3, 4 and 0 all end in onConnectStop, which resets isConnecting. Any code other than
     * 0, 2, 3 and 4 is ignored.
     */
    private IConnectListener iConnectListener = new IConnectListener() {
        @Override
        public void onConnectState(int state) {
            // 3: 连接成功, 2: 连接中, 4: 连接失败
            if(state==3){
                L5DeviceView.isRepeatRefresh=false;
                ViewUtils.showToast("连接成功！");
                ViewUtils.toHome(L5ScanDeviceAct.this);
                onConnectStop();
            }else if(state==2){
                onConnecting();
            }else if(state==4){
                ViewUtils.showToast("连接失败！");
                onConnectStop();
            }else if(state==0){
                onConnectStop();
            }
        }

        @Override
        public void onConnectDevice(BluetoothDevice device) {
            onConnecting();
        }

        @Override
        public void onScanDevice(BluetoothLeDevice bluetoothLeDevice) {
            // Any result, even a duplicate, cancels the timer for the dialog.
            if(countDownTimer!=null){
                countDownTimer.cancel();
            }
            addDevice(bluetoothLeDevice);
        }

        @Override
        public void onCommand_d2a(byte[] bytes) {
        }
    };



    /**
     * Clearing before scanning drops stale entries. The adapter is only notified on the next
     * addDevice.
     */
    private void startScan(){

        bluetoothLeDeviceList.clear();

        KCTRequestManager.getInstance().scanDevice(true, iConnectListener);
    }


    /**
     * Duplicates are found by MAC address, so a device reported many times is listed once. With
     * selectDevice at address A, a report from B is dropped, while A is added and connected at
     * once. notifyDataSetChanged still runs after a dropped non-duplicate.
     */
    private void addDevice( BluetoothLeDevice bluetoothLeDevice){

        if(KCTBluetoothManager.getInstance().getConnectState()==3){
            this.iConnectListener.onConnectState(3);
        }

        if(bluetoothLeDeviceList!=null&&bluetoothLeDevice!=null) {

            for (BluetoothLeDevice device : bluetoothLeDeviceList) {
                if (device.getDevice().getAddress().equals(bluetoothLeDevice.getDevice().getAddress())) {
                    return;
                }
            }

            if(selectDevice!=null) {
                if(bluetoothLeDevice.getDevice().getAddress().equals(selectDevice.getAddress())) {
                    bluetoothLeDeviceList.add(bluetoothLeDevice);
                    startConnect(bluetoothLeDevice);
                }
            }else{
                bluetoothLeDeviceList.add(bluetoothLeDevice);
            }
            devlistAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Pass null to list every scanned device, or a DevInfo to auto-connect to its address. The
     * intent is started from the current top activity.
     */
    public static void start(DevInfo devInfo){
        selectDevice = devInfo;
        Activity curAct = AppController.getInstance().getTopAct();
        ViewUtils.startActivity(new Intent(curAct, L5ScanDeviceAct.class), curAct);
    }

    @OnClick({R.id.btnBack})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnBack:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a scan that has not yet started from firing after destruction.
        ThreadManager.getMainHandler().removeCallbacks(scanTask);
        if(countDownTimer!=null){
            countDownTimer.cancel();
        }
        KCTBluetoothManager.getInstance().unregisterListener(iConnectListener);
        // Both managers drop the listener before the scan is stopped, so no late callbacks reach
        // this closed activity.
        KCTRequestManager.getInstance().setIConnectListener(null);
        KCTBluetoothManager.getInstance().scanDevice(false);
        iConnectListener = null;
        // Reset so the next opening lists all devices instead of filtering by the old address.
        selectDevice =null;
    }
}
