package com.mirotix.android.connection.bluetooth.blecore;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.mirotix.android.connection.bluetooth.blecore.callback.ICharacteristicCallback;
import com.mirotix.android.connection.bluetooth.blecore.callback.IConnectCallback;
import com.mirotix.android.connection.bluetooth.blecore.callback.PeriodLScanCallback;
import com.mirotix.android.connection.bluetooth.blecore.exception.BleException;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * BLE central on android.bluetooth: LE scan, one GATT connection, characteristic writes and
 * notifications.
 * <p>
 * Connect results (IConnectCallback) are posted to the main thread. Write results and
 * notifications (ICharacteristicCallback) are called on the Bluetooth thread, while the
 * characteristic still holds the value of that event.
 */
public class BluetoothClient {

    public static final String TAG = "BluetoothClient";

    // 客户端特征配置描述符：写入它来打开通知/指示
    public static final UUID CLIENT_CHARACTERISTIC_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private static BluetoothClient instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Context context;
    private BluetoothAdapter bluetoothAdapter;

    private BluetoothGatt bluetoothGatt;
    private IConnectCallback connectCallback;
    // 服务发现完成后为 true
    private boolean isConnected;
    private ICharacteristicCallback writeCallback;
    private final Map<UUID, ICharacteristicCallback> notifyCallbacks = new ConcurrentHashMap<>();

    private BluetoothClient() {
    }

    public static synchronized BluetoothClient getInstance() {
        if (instance == null) {
            instance = new BluetoothClient();
        }
        return instance;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
        BluetoothManager manager = (BluetoothManager) this.context.getSystemService(Context.BLUETOOTH_SERVICE);
        if (manager != null) {
            bluetoothAdapter = manager.getAdapter();
        }
    }

    /**
     * Starts an LE scan that reports to the callback until stopScan or until the callback's period
     * ends. With Bluetooth off nothing is scanned and the period still ends in scanTimeout().
     */
    public void startScan(PeriodLScanCallback callback) {
        callback.startPeriod();
        BluetoothLeScanner scanner = getScanner();
        if (scanner != null) {
            scanner.startScan(callback);
        }
    }

    public void stopScan(PeriodLScanCallback callback) {
        callback.stopPeriod();
        BluetoothLeScanner scanner = getScanner();
        if (scanner != null) {
            scanner.stopScan(callback);
        }
    }

    // The scanner may only be used while the adapter is on.
    private BluetoothLeScanner getScanner() {
        if (bluetoothAdapter == null || !bluetoothAdapter.isEnabled()) {
            return null;
        }
        return bluetoothAdapter.getBluetoothLeScanner();
    }

    /**
     * Connects to the device and discovers its services; a connection made before is closed
     * first. The callback gets onConnectSuccess once the services are known, onConnectFailure
     * when the link does not come up, and onDisconnect when an established link is lost.
     */
    public synchronized void connect(BluetoothDevice device, boolean autoConnect, IConnectCallback callback) {
        closeGatt();
        connectCallback = callback;
        bluetoothGatt = device.connectGatt(context, autoConnect, gattCallback);
        if (bluetoothGatt == null) {
            postConnectFailure(callback, new BleException("连接失败"));
        }
    }

    /**
     * Asks the link to go down; the callback then gets onDisconnect (unless clear() closes the
     * connection first).
     */
    public synchronized void disconnect() {
        if (bluetoothGatt != null) {
            bluetoothGatt.disconnect();
        }
    }

    /**
     * Closes the connection at once and drops its callbacks, without reporting anything.
     */
    public synchronized void clear() {
        closeGatt();
        connectCallback = null;
    }

    /**
     * Turns on notifications (or indications) of the characteristic; each one is then handed to
     * callback.onSuccess. Failing to turn them on is reported by callback.onFailure.
     */
    public synchronized void enableCharacteristicNotification(BluetoothGattCharacteristic characteristic,
                                                              ICharacteristicCallback callback, boolean isIndication) {
        if (bluetoothGatt == null || characteristic == null) {
            callback.onFailure(new BleException("特征值不存在"));
            return;
        }
        if (!bluetoothGatt.setCharacteristicNotification(characteristic, true)) {
            callback.onFailure(new BleException("打开通知失败"));
            return;
        }
        notifyCallbacks.put(characteristic.getUuid(), callback);
        BluetoothGattDescriptor descriptor = characteristic.getDescriptor(CLIENT_CHARACTERISTIC_CONFIG);
        if (descriptor != null) {
            descriptor.setValue(isIndication ? BluetoothGattDescriptor.ENABLE_INDICATION_VALUE
                    : BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            if (!bluetoothGatt.writeDescriptor(descriptor)) {
                callback.onFailure(new BleException("打开通知失败"));
            }
        }
    }

    /**
     * Writes the data (with response); the callback gets the result of this write. One write at a
     * time: a write started before its predecessor reported replaces that predecessor's callback.
     */
    public synchronized void writeCharacteristic(BluetoothGattCharacteristic characteristic, byte[] data,
                                                 ICharacteristicCallback callback) {
        if (bluetoothGatt == null || characteristic == null) {
            callback.onFailure(new BleException("蓝牙未连接"));
            return;
        }
        writeCallback = callback;
        characteristic.setValue(data);
        if (!bluetoothGatt.writeCharacteristic(characteristic)) {
            writeCallback = null;
            callback.onFailure(new BleException("写入失败"));
        }
    }

    private void closeGatt() {
        if (bluetoothGatt != null) {
            bluetoothGatt.close();
            bluetoothGatt = null;
        }
        isConnected = false;
        writeCallback = null;
        notifyCallbacks.clear();
    }

    // The link of this gatt is gone: close it and report a failure, or a disconnect if the
    // services had been found.
    private void onLinkLost(BluetoothGatt gatt, int status) {
        IConnectCallback callback;
        boolean wasConnected;
        synchronized (this) {
            if (gatt != bluetoothGatt) {
                // 旧连接的回调
                gatt.close();
                return;
            }
            callback = connectCallback;
            wasConnected = isConnected;
            closeGatt();
        }
        Log.d(TAG, "link lost, status " + status + ", was connected " + wasConnected);
        if (wasConnected) {
            final IConnectCallback disconnectCallback = callback;
            if (disconnectCallback != null) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        disconnectCallback.onDisconnect();
                    }
                });
            }
        } else {
            postConnectFailure(callback, new BleException("连接失败，状态码：" + status));
        }
    }

    private void postConnectFailure(final IConnectCallback callback, final BleException exception) {
        if (callback != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onConnectFailure(exception);
                }
            });
        }
    }

    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {

        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            if (status == BluetoothGatt.GATT_SUCCESS && newState == BluetoothProfile.STATE_CONNECTED) {
                if (!gatt.discoverServices()) {
                    onLinkLost(gatt, status);
                }
            } else if (status != BluetoothGatt.GATT_SUCCESS || newState == BluetoothProfile.STATE_DISCONNECTED) {
                onLinkLost(gatt, status);
            }
        }

        @Override
        public void onServicesDiscovered(final BluetoothGatt gatt, final int status) {
            if (status != BluetoothGatt.GATT_SUCCESS) {
                onLinkLost(gatt, status);
                return;
            }
            final IConnectCallback callback;
            synchronized (BluetoothClient.this) {
                if (gatt != bluetoothGatt) {
                    return;
                }
                isConnected = true;
                callback = connectCallback;
            }
            if (callback != null) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onConnectSuccess(gatt, status);
                    }
                });
            }
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            ICharacteristicCallback callback;
            synchronized (BluetoothClient.this) {
                callback = writeCallback;
                writeCallback = null;
            }
            if (callback != null) {
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    callback.onSuccess(characteristic);
                } else {
                    callback.onFailure(new BleException("写入失败，状态码：" + status));
                }
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            ICharacteristicCallback callback = notifyCallbacks.get(characteristic.getUuid());
            if (callback != null) {
                callback.onSuccess(characteristic);
            }
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            if (status != BluetoothGatt.GATT_SUCCESS && CLIENT_CHARACTERISTIC_CONFIG.equals(descriptor.getUuid())) {
                ICharacteristicCallback callback = notifyCallbacks.get(descriptor.getCharacteristic().getUuid());
                if (callback != null) {
                    callback.onFailure(new BleException("打开通知失败，状态码：" + status));
                }
            }
        }
    };
}
