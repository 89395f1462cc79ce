/*
 * Finds and connects to one BLE device for the app: init creates the scan and connection
 * callbacks, setConnectDevice stores the target DevInfo, and tryToConnectDevice starts a scan
 * whose results are matched against that target's IMEI. A matching device advertising service id
 * f0ff stops the scan and is handed to AppController.bleRequestManager for connecting, with the
 * shared connectCallback reporting success, failure and disconnect through MessageBus and a toast.
 * init must run first because the callbacks stay null until then, and setConnectDevice must come
 * before the scan because onDeviceFound reads the target.
 */
package com.mirotix.android.helper;

import android.app.Activity;
import android.bluetooth.BluetoothGatt;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.mirotix.android.application.AppController;
import com.mirotix.android.application.MessageBus;
import com.mirotix.android.connection.bluetooth.blecore.BluetoothClient;
import com.mirotix.android.connection.bluetooth.blecore.State;
import com.mirotix.android.connection.bluetooth.blecore.callback.IConnectCallback;
import com.mirotix.android.connection.bluetooth.blecore.callback.PeriodLScanCallback;
import com.mirotix.android.connection.bluetooth.blecore.exception.BleException;
import com.mirotix.android.connection.bluetooth.blecore.model.BluetoothLeDevice;
import com.mirotix.android.connection.bluetooth.blecore.model.BluetoothLeDeviceStore;
import com.mirotix.android.connection.bluetooth.blecore.model.adrecord.AdRecord;
import com.mirotix.android.connection.bluetooth.blecore.utils.BleUtil;
import com.mirotix.android.connection.bluetooth.blecore.utils.HexUtil;
import com.mirotix.android.model.DevInfo;
import com.mirotix.android.util.ViewUtils;

public class BleConnectionHelper {
    private static BleConnectionHelper bleConnectionHelper;

    private BleConnectionHelper() {
    }

    /**
     * Lazily creates the shared instance on first call; later calls return the same object, so the
     * target device and callbacks set on it are shared across the app.
     */
    public static BleConnectionHelper getInstance() {
        if (bleConnectionHelper == null) {
            bleConnectionHelper = new BleConnectionHelper();
        }
        return bleConnectionHelper;
    }

    /**
     * Initialises BluetoothClient with the context and, only on API 21 or later, builds the device
     * store and both callbacks; on older versions they stay null, so failure reports in
     * tryToConnectDevice are skipped and stopScan does nothing.
     */
    public void init(Context context) {
        BluetoothClient.getInstance().init(context);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            bluetoothLeDeviceStore = new BluetoothLeDeviceStore();

            periodLScanCallback = new PeriodLScanCallback() {
                @Override
                public void scanTimeout() {
                    // A scan timeout is reported as a connection failure, so listeners receive it
                    // through the same path as every other failure.
                    if (connectCallback != null) {
                        connectCallback.onConnectFailure(new BleException("寻找设备超时！"));
                    }
                }

                @Override
                public void onDeviceFound(BluetoothLeDevice bluetoothLeDevice) {
                    // Every device found is recorded in the store, whether or not it turns out to
                    // be the target.
                    bluetoothLeDeviceStore.addDevice(bluetoothLeDevice);
                    AdRecord facAdRecord = bluetoothLeDevice.getAdRecordStore().getRecord(255);
                    AdRecord serviceAdRecord = bluetoothLeDevice.getAdRecordStore().getRecord(3);

                    // Both advertising records must be present; a device missing either one is
                    // ignored without any report.
                    if (serviceAdRecord != null && facAdRecord != null) {
                        Log.d("BleRequestManager", "发现设备-->" + bluetoothLeDevice.getName() + "   facAd: " +
                                parserImei(facAdRecord.getData()) + " serviceId: " + HexUtil.encodeHexStr(serviceAdRecord.getData()));

                        // A manufacturer payload that is not exactly 8 bytes gives null here,
                        // which fails the equals check below.
                        String adImei = parserImei(facAdRecord.getData());
                        String serviceId = HexUtil.encodeHexStr(serviceAdRecord.getData());

                        // connectDevice is read on each scan result, so setConnectDevice must have
                        // been called before the scan started.
                        if (connectDevice.getImei().equals(adImei)) {//找到设备

                            // Stopping the scan before connecting keeps later results from
                            // triggering a second connect; a matching device advertising a
                            // different service id is reported as a failure while the scan keeps
                            // running.
                            if ("f0ff".equals(serviceId)) {//必须是f0ff服务id的广播
                                BluetoothClient.getInstance().stopScan(periodLScanCallback);//停止扫描
                                AppController.bleRequestManager
                                        .connect(bluetoothLeDevice.getDevice(), connectCallback);
                            } else {
                                if (connectCallback != null) {
                                    connectCallback.onConnectFailure(new BleException("设备服务没打开！"));
                                }
                            }

                        }
                    }
                }
            };

            connectCallback = new IConnectCallback() {
                @Override
                public void onConnectSuccess(BluetoothGatt gatt, int status) {
                    Log.d("BleRequestManager", "-------连接设备成功！！----------");
                    // All three outcomes post code 300 with the matching State, so subscribers to
                    // that code can follow the link state.
                    MessageBus.getInstance().pushMessage(300, State.CONNECT_SUCCESS);
                    ViewUtils.showToast("蓝牙连接成功！");
                }

                @Override
                public void onConnectFailure(BleException exception) {
                    Log.d("BleRequestManager", "-------连接设备失败 ：" + exception.getDescription() + "----------");
                    MessageBus.getInstance().pushMessage(300, State.CONNECT_FAILURE);
                    ViewUtils.showToast("连接设备失败");
                }

                @Override
                public void onDisconnect() {
                    Log.d("BleRequestManager", "-------连接断开！！！----------");
                    MessageBus.getInstance().pushMessage(300, State.DISCONNECT);
                    ViewUtils.showToast("蓝牙连接断开！");
                }
            };
        }
    }

    DevInfo connectDevice;

    public BleConnectionHelper setConnectDevice(DevInfo connectDevice) {
        this.connectDevice = connectDevice;
        return this;
    }

    public DevInfo getConnectDevice() {
        return this.connectDevice;
    }

    /**
     * Does nothing when no target is set. BLE support and the adapter being on are checked against
     * the top activity, each failure reported through connectCallback; a scan starts only when
     * bleRequestManager reports DISCONNECT, so calls in any other state start nothing.
     */
    public void tryToConnectDevice() {
        if (this.connectDevice != null) {
            Activity curAct = AppController.getInstance().getTopAct();

            if (!BleUtil.isSupportBle(curAct)) {
                if (connectCallback != null) {
                    connectCallback.onConnectFailure(new BleException("手机不支持ble！"));
                }
                return;
            }

            if (!BleUtil.isBleEnable(curAct)) {
                if (connectCallback != null) {
                    connectCallback.onConnectFailure(new BleException("请打开蓝牙！"));
                }
                return;
            }

            if (AppController.bleRequestManager.getCurrentState() == State.DISCONNECT) {
                BluetoothClient.getInstance().startScan(periodLScanCallback);//开始扫描
            }
        }
    }

    public void stopScan() {
        // Skipped when init has not built the scan callback, as below API 21.
        if (periodLScanCallback != null) {
            BluetoothClient.getInstance().stopScan(periodLScanCallback);
        }
    }

    /**
     * Created in init; holds every device seen during scans and is never cleared here.
     */
    private BluetoothLeDeviceStore bluetoothLeDeviceStore;

    private PeriodLScanCallback periodLScanCallback;
    IConnectCallback connectCallback;

    /**
     * Turns an 8-byte advertising payload into a decimal string: each unsigned byte except the
     * last is written in decimal and padded to two digits when below 10, the last is left
     * unpadded. Bytes 1, 23, 4, 56, 7, 89, 0, 5 give 012304560789005; a byte of 100 or more adds
     * three digits.
     */
    private String parserImei(byte[] advData) {
        if (advData == null || advData.length != 8) {
            return null;
        }
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < advData.length; i++) {
            // Masking with 0xFF reads the byte as 0 to 255 instead of a negative value.
            int temp = 0x00FF & advData[i];
            if (i != advData.length - 1 && temp < 10) {
                sb.append("0" + temp);
            } else {
                sb.append("" + temp);
            }
        }
        return sb.toString();
    }
}
