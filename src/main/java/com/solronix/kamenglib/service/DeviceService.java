package com.solronix.kamenglib.service;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * description: 蓝牙设备的扫描与连接
 * <p>One instance for the whole library. {@link #bind(Activity, Handler)} hands it the handler of
 * the screen that shows the devices; scan and connection events reach that handler as messages:
 * {@link #MSG_DISCONNECTED}, {@link #MSG_CONNECT_FAILED}, {@link #MSG_CONNECTED},
 * {@link #MSG_CONNECT_TIMEOUT}, {@link #MSG_SCAN_STARTED}, {@link #MSG_SCAN_STOPPED} and
 * {@link #MSG_DEVICE_FOUND} (obj = the BluetoothDevice).</p>
 * <p>Scanning is the adapter's device discovery; connecting opens a GATT connection.</p>
 */
public class DeviceService {

    public static final int MSG_DISCONNECTED = 1;
    public static final int MSG_CONNECT_FAILED = 2;
    public static final int MSG_CONNECTED = 7;
    public static final int MSG_CONNECT_TIMEOUT = 8;
    public static final int MSG_SCAN_STARTED = 11;
    public static final int MSG_SCAN_STOPPED = 12;
    public static final int MSG_DEVICE_FOUND = 13;

    // A connection not made within this time is given up
    private static final long CONNECT_TIMEOUT = 15000;

    private static DeviceService instance;

    private final Context context;
    private final BluetoothAdapter adapter;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Handler handler;
    private BluetoothGatt gatt;
    private BluetoothDevice connectingDevice;
    private BluetoothDevice connectedDevice;

    private final BroadcastReceiver discoveryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                if (device != null) {
                    send(MSG_DEVICE_FOUND, device);
                }
            } else if (BluetoothAdapter.ACTION_DISCOVERY_STARTED.equals(action)) {
                send(MSG_SCAN_STARTED, null);
            } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
                send(MSG_SCAN_STOPPED, null);
            }
        }
    };

    private final Runnable connectTimeout = new Runnable() {
        @Override
        public void run() {
            if (connectingDevice != null) {
                closeGatt();
                connectingDevice = null;
                send(MSG_CONNECT_TIMEOUT, null);
            }
        }
    };

    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(final BluetoothGatt g, final int status, final int newState) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    onConnectionState(g, status, newState);
                }
            });
        }
    };

    private DeviceService(Context context, BluetoothAdapter adapter) {
        this.context = context.getApplicationContext();
        this.adapter = adapter;
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothDevice.ACTION_FOUND);
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED);
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        this.context.registerReceiver(discoveryReceiver, filter);
    }

    /**
     * Creates the instance on first use and makes handler the receiver of its messages.
     *
     * @return false when the device has no Bluetooth; {@link #getInstance()} is then null
     */
    public static synchronized boolean bind(Activity activity, Handler handler) {
        if (instance == null) {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            if (adapter == null) {
                return false;
            }
            instance = new DeviceService(activity, adapter);
        }
        instance.handler = handler;
        return true;
    }

    public static synchronized DeviceService getInstance() {
        return instance;
    }

    public BluetoothDevice getConnectedDevice() {
        return connectedDevice;
    }

    public boolean isScanning() {
        return adapter.isDiscovering();
    }

    /**
     * Starts discovery; turns Bluetooth on first when it is off (discovery then starts on the next
     * call).
     */
    public void startScan() {
        if (!adapter.isEnabled()) {
            adapter.enable();
        }
        if (!adapter.isDiscovering()) {
            adapter.startDiscovery();
        }
    }

    public void stopScan() {
        if (adapter.isDiscovering()) {
            adapter.cancelDiscovery();
        }
    }

    /** Starts discovery over again; devices already found are reported again. */
    public void rescan() {
        stopScan();
        startScan();
    }

    /**
     * Connects to device, leaving the device connected before. The result comes as
     * MSG_CONNECTED, MSG_CONNECT_FAILED or MSG_CONNECT_TIMEOUT.
     */
    public void connect(BluetoothDevice device) {
        stopScan();
        mainHandler.removeCallbacks(connectTimeout);
        if (connectedDevice != null || gatt != null) {
            closeGatt();
            connectedDevice = null;
        }
        connectingDevice = device;
        gatt = device.connectGatt(context, false, gattCallback);
        if (gatt == null) {
            connectingDevice = null;
            send(MSG_CONNECT_FAILED, null);
            return;
        }
        mainHandler.postDelayed(connectTimeout, CONNECT_TIMEOUT);
    }

    /** Drops the connection; MSG_DISCONNECTED follows. */
    public void disconnect() {
        mainHandler.removeCallbacks(connectTimeout);
        closeGatt();
        connectingDevice = null;
        connectedDevice = null;
        send(MSG_DISCONNECTED, null);
    }

    private void onConnectionState(BluetoothGatt g, int status, int newState) {
        if (g != gatt) {
            return;
        }
        mainHandler.removeCallbacks(connectTimeout);
        if (status == BluetoothGatt.GATT_SUCCESS && newState == BluetoothProfile.STATE_CONNECTED) {
            connectedDevice = g.getDevice();
            connectingDevice = null;
            send(MSG_CONNECTED, connectedDevice);
        } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
            boolean wasConnecting = connectingDevice != null;
            closeGatt();
            connectingDevice = null;
            connectedDevice = null;
            send(wasConnecting ? MSG_CONNECT_FAILED : MSG_DISCONNECTED, null);
        }
    }

    private void closeGatt() {
        if (gatt != null) {
            gatt.disconnect();
            gatt.close();
            gatt = null;
        }
    }

    private void send(int what, Object obj) {
        Handler h = handler;
        if (h != null) {
            Message.obtain(h, what, obj).sendToTarget();
        }
    }
}
