/*
 * Background service that connects the KCT Bluetooth manager to the rest of the app. onCreate
 * registers a connection listener with the manager and makes sure the notification listener
 * service is running in this process; onDestroy removes the listener. Raw bytes from the device
 * are parsed by KCTBluetoothCommand according to the device type. Each successful result is turned
 * into JSON, posted on EventBus as a MessageEvent and passed to KCTRequestManager. Scan results go
 * on to the request manager's listener, connection states are logged, and a failed connection is
 * also pushed on MessageBus as message 504.
 */
package com.mirotix.android.sport_l5.service;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Service;
import android.bluetooth.BluetoothDevice;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Log;

import com.google.gson.Gson;
import com.kct.bluetooth.KCTBluetoothManager;
import com.kct.bluetooth.bean.BluetoothLeDevice;
import com.kct.bluetooth.callback.IConnectListener;
import com.kct.command.IReceiveListener;
import com.kct.command.KCTBluetoothCommand;
import com.mirotix.android.application.MessageBus;
import com.mirotix.android.sport09.request.KCTRequestManager;
import com.mirotix.android.sport09.service.MNotificationListenerService;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

@SuppressLint("NewApi")
public class L5DataService extends Service {

    private final static String TAG = "-----L5DataService---->";

    /**
     * Public static flag; this class neither reads nor writes it.
     */
    public static boolean isDFU = false;


    @Override
    public void onCreate() {
        super.onCreate();
        // Registered here and unregistered in onDestroy, so device callbacks arrive only while the
        // service exists.
        KCTBluetoothManager.getInstance().registerListener(iConnectListener);
        ensureCollectorRunning();
    }

    /**
     * Counts the notification listener as running only if the system lists its component and the
     * entry's pid is this process; otherwise the component is toggled. Any exception is printed
     * and swallowed so onCreate still finishes.
     */
    private void ensureCollectorRunning() {
        try {
            ComponentName collectorComponent = new ComponentName(this, MNotificationListenerService.class);
            ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
            boolean collectorRunning = false;
            // Integer.MAX_VALUE asks for every running service so the collector cannot be missed
            // because of a short limit.
            List<ActivityManager.RunningServiceInfo> runningServices = manager.getRunningServices(Integer.MAX_VALUE);
            // With no list to check, nothing is toggled.
            if (runningServices == null) {
                return;
            }
            for (ActivityManager.RunningServiceInfo service : runningServices) {
                if (service.service.equals(collectorComponent)) {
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
     * Disables and then enables the notification listener component; enabling comes last so the
     * component ends up enabled, and DONT_KILL_APP keeps the app process alive through both
     * changes.
     */
    private void toggleNotificationListenerService() {
        ComponentName thisComponent = new ComponentName(this, MNotificationListenerService.class);

        PackageManager pm = getPackageManager();

        pm.setComponentEnabledSetting(thisComponent,
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP);

        pm.setComponentEnabledSetting(thisComponent,
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        KCTBluetoothManager.getInstance().unregisterListener(iConnectListener);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service is only started.
        return null;
    }


    /**
     * 连接状态接口回掉
     */
    private IConnectListener iConnectListener = new IConnectListener() {
        // Every connection state change is routed to printConnetState, which decides whether
        // anything beyond logging happens.
        @Override
        public void onConnectState(int status) {
            printConnetState(status);
        }

        @Override
        public void onConnectDevice(BluetoothDevice bluetoothDevice) {
            Log.d(TAG, "onConnectDevice--->" + bluetoothDevice.getName());
        }

        @Override
        public void onScanDevice(BluetoothLeDevice result) {
            // Scan results are forwarded only when the request manager has a listener; the log
            // line below runs either way.
            if (KCTRequestManager.getInstance().getIConnectListener() != null) {
                KCTRequestManager.getInstance().getIConnectListener().onScanDevice(result);
            }



            Log.d(TAG, "onScanDevice--->" + result.getDevice().getName()+" : "+result.getDevice().getAddress());
        }

        @Override
        public void onCommand_d2a(byte[] data) {
            // Device type 2 goes through the MTK parser, every other type through the general
            // parser with this service as context; both report to iReceiveCallback.
            if(KCTBluetoothManager.getInstance().getDeviceType() == 2){
                KCTBluetoothCommand.getInstance().d2a_MTK_command(data,iReceiveCallback);
            }else{
                KCTBluetoothCommand.getInstance().d2a_command_Parse(L5DataService.this,data, iReceiveCallback);
            }

        }
    };

    /**
     * Receives each parsed command result, with cmdid naming the command and obj holding its
     * payload values.
     */
    private IReceiveListener iReceiveCallback = new IReceiveListener() {
        @Override
        public void onReceive(int cmdid, boolean issuccess, Object... obj) {
            // The whole varargs array is logged as JSON, including failed results that are not
            // forwarded.
            Log.d(TAG, "onReceive--->  type: " + cmdid + "   : " + new Gson().toJson(obj));
            // Failed results are only logged. A single payload is serialized on its own, several
            // as one JSON array, so subscribers must expect either shape. The request manager gets
            // it too, as from Sport09DataService, for the requests waiting on a reply.
            if (issuccess) {
                if (obj.length == 1) {
                    EventBus.getDefault().post(new MessageEvent(cmdid, new Gson().toJson(obj[0])));
                    KCTRequestManager.getInstance().dispatchResult(cmdid, new Gson().toJson(obj[0]));
                } else {
                    EventBus.getDefault().post(new MessageEvent(cmdid, new Gson().toJson(obj)));
                    KCTRequestManager.getInstance().dispatchResult(cmdid, new Gson().toJson(obj));
                }
            }
        }
    };



    /**
     * Only codes 0, 2, 3 and 4 are logged; any other status is ignored.
     */
    private void printConnetState(int status) {

        switch (status) {
            /** 未连接 */
            case 0:
                    Log.d(TAG, "未连接");

                break;
            /** 连接中 */
            case 2:
                    Log.d(TAG, "连接中");

                break;
            /** 已连接 */
            case 3:
                    Log.d(TAG, "已连接");
                break;

            /** 连接失败 */
            case 4:
                    Log.d(TAG, "连接失败");
                    // A connection failure is the only state sent on to the rest of the app, as
                    // message 504 carrying the status value 4.
                    MessageBus.getInstance().pushMessage(504, status);

                break;
            default:
                break;
        }
    }
}
