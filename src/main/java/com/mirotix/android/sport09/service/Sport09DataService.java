/*
 * Relays the Bluetooth SDK's events to the rest of the app as a started background service.
 * onCreate registers a connection listener with KCTBluetoothManager, registers the photo,
 * find-phone and music receivers, and makes sure MNotificationListenerService is running in this
 * process. Connection states and scan results go to the listener held by KCTRequestManager, if one
 * is set. Raw device bytes are parsed by KCTBluetoothCommand, and its callback serializes each
 * result to JSON for KCTRequestManager.dispatchResult. onDestroy unregisters the same connection
 * listener and drops requests tagged with this service.
 */
package com.mirotix.android.sport09.service;

import android.app.ActivityManager;
import android.app.Service;
import android.bluetooth.BluetoothDevice;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.google.gson.Gson;
import com.kct.bluetooth.KCTBluetoothManager;
import com.kct.bluetooth.bean.BluetoothLeDevice;
import com.kct.bluetooth.callback.IConnectListener;
import com.kct.command.IReceiveListener;
import com.kct.command.KCTBluetoothCommand;
import com.mirotix.android.application.MessageBus;
import com.mirotix.android.sport09.request.FindMyPhoneReceiver;
import com.mirotix.android.sport09.request.KCTRequestManager;
import com.mirotix.android.sport09.request.MusicControlReceiver;
import com.mirotix.android.sport09.request.TakePhotoReceiver;
import com.mirotix.android.util.LogUtil;

import java.util.List;

/**
 * Sport09的蓝牙通信及拍照、查找手机、音乐控制的监听服务
 */
public class Sport09DataService extends Service {

    TelephonyManager tm;
    private String inCommingNo;

    /**
     * 蓝牙连接状态监听
     */
    private IConnectListener iConnectListener = new IConnectListener() {
        //连接结果状态改变
        @Override
        public void onConnectState(int state) {
            Log.d("Sport09DataService", "onConnectState--->" + state);
            // Each state is logged, then passed to the request manager's listener if one is set,
            // then pushed on the bus. Direct callers and bus subscribers therefore both see every
            // change.
            printConnetState(state);
            // The request manager's listener is optional, so states can arrive while nothing is
            // waiting for them without throwing.
            if (KCTRequestManager.getInstance().getIConnectListener() != null) {
                KCTRequestManager.getInstance().getIConnectListener().onConnectState(state);
            }
            MessageBus.getInstance().pushMessage(504, state);//连接状态改变的通知
        }
        //连接设备
        @Override
        public void onConnectDevice(BluetoothDevice bluetoothDevice) {
            Log.d("Sport09DataService", "onConnectDevice--->" + bluetoothDevice.getName());
        }
        //扫描设备
        @Override
        public void onScanDevice(BluetoothLeDevice bluetoothLeDevice) {
            // Scan results go only to the request manager's listener and are not put on the bus.
            if (KCTRequestManager.getInstance().getIConnectListener() != null) {
                KCTRequestManager.getInstance().getIConnectListener().onScanDevice(bluetoothLeDevice);
            }
            Log.d("Sport09DataService", "onScanDevice--->" + bluetoothLeDevice.getDevice().getName() + " : " + bluetoothLeDevice.getDevice().getAddress());
        }

        @Override
        public void onCommand_d2a(byte[] data) {  //处理获取命令回调数据
            Log.d("Sport09DataService", "onCommand_d2a---> byteLen: " + data.length);
            // The parser is chosen from the device type the manager reports. Both parsers report
            // back through iReceiveListener, and types other than 1 and 2 are dropped unparsed.
            if (KCTBluetoothManager.getInstance().getDeviceType() == 1) {
                KCTBluetoothCommand.getInstance().d2a_command_Parse(Sport09DataService.this, data, iReceiveListener);
            } else if (KCTBluetoothManager.getInstance().getDeviceType() == 2) {
                KCTBluetoothCommand.getInstance().d2a_MTK_command(data, iReceiveListener);
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d("Sport09DataService", "--->oncreate");
        // onDestroy unregisters this same instance, so the field must keep pointing at the object
        // registered here.
        KCTBluetoothManager.getInstance().registerListener(iConnectListener);
        // 注册拍照，查找手机监听器
        registerReceiver();
        ensureCollectorRunning();
    }

    /**
     * If the listener service is not running in this process, its component is toggled. Any
     * exception is only printed, so service creation still completes.
     */
    private void ensureCollectorRunning() {
        try {
            ComponentName collectorComponent = new ComponentName(this, MNotificationListenerService.class);
            ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
            boolean collectorRunning = false;
            List<ActivityManager.RunningServiceInfo> runningServices = manager.getRunningServices(Integer.MAX_VALUE);
            // With no list there is nothing to compare against, so no toggle is attempted.
            if (runningServices == null) {
                return;
            }
            for (ActivityManager.RunningServiceInfo service : runningServices) {
                if (service.service.equals(collectorComponent)) {
                    // A match in another process does not count; only an instance with this
                    // process's pid is treated as running.
                    if (service.pid == android.os.Process.myPid()) {
                        collectorRunning = true;
                    }
                }
            }
            if (collectorRunning) {
                return;
            }
            toggleNotificationListenerService();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Disables and then re-enables the listener component, both with DONT_KILL_APP so this process
     * is not killed. The component state the system sees changes, which prompts it to bind the
     * listener again.
     */
    private void toggleNotificationListenerService() {
        ComponentName thisComponent = new ComponentName(this, MNotificationListenerService.class);
        PackageManager pm = getPackageManager();
        pm.setComponentEnabledSetting(thisComponent,
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        pm.setComponentEnabledSetting(thisComponent,
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
    }

    /**
     * Each receiver gets this service as its context and registers against it; none is kept in a
     * field.
     */
    private void registerReceiver() {
        new TakePhotoReceiver(this).register(this);
        new FindMyPhoneReceiver(this).register(this);
        new MusicControlReceiver(this).register(this);
    }

    /**
     * This only writes to the log; state values other than 0, 2, 3 and 4 produce no output.
     */
    private void printConnetState(int state) {
        switch (state) {
            case 3:
                Log.d("Sport09DataService", "已连接");
                break;
            case 2:
                Log.d("Sport09DataService", "连接中");
                break;
            case 4:
                Log.d("Sport09DataService", "连接失败");
                break;
            case 0:
                Log.d("Sport09DataService", "未连接");
                break;
        }
    }

    private IReceiveListener iReceiveListener = new IReceiveListener() {
        @Override
        public void onReceive(int type, boolean isForceNotify, Object... object) {
            Log.d("Sport09DataService", "onReceive--->  type: " + type + "  response : " + isForceNotify + "   : " + new Gson().toJson(object));
            try {
                // A single result is dispatched as its own JSON and several as one JSON array. One
                // object yields "{...}", while two yield "[{...},{...}]".
                if (object.length == 1) {
                    KCTRequestManager.getInstance().dispatchResult(type, (new Gson().toJson(object[0])));
                } else {
                    KCTRequestManager.getInstance().dispatchResult(type, (new Gson().toJson(object)));
                }
                LogUtil.getInstance().LogDebug(Sport09DataService.class, "messageType : " + type + "  data: " + new Gson().toJson(object[0]));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        KCTBluetoothManager.getInstance().unregisterListener(iConnectListener);
        // Also removes any requests KCTRequestManager holds under this service as their tag.
        KCTRequestManager.getInstance().removeRequestByTag(this);
    }


    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // A null binder means clients cannot bind; the service works only in started mode.
        return null;
    }
}
