/*
 * Stand-in for the vendor's KCT band SDK (not served by any registry): the band link of the
 * SPORT09 / LE6 bands. No radio is used. A scan finds only the bands that were made discoverable
 * with addDiscoverableDevice (none at start), a connect succeeds only to such a band, and every
 * outcome is reported through the registered IConnectListeners on the main thread. Packets sent
 * to a connected band are kept in order (getSentCommands); packets from the band are handed in
 * with receiveCommand_d2a and reach the listeners' onCommand_d2a.
 */
package com.kct.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.os.Handler;
import android.os.Looper;

import com.kct.bluetooth.bean.BluetoothLeDevice;
import com.kct.bluetooth.callback.IConnectListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class KCTBluetoothManager {
    public static final int STATE_NONE = 0;
    public static final int STATE_CONNECTING = 2;
    public static final int STATE_CONNECTED = 3;
    public static final int STATE_CONNECT_FAIL = 4;

    private static KCTBluetoothManager instance;

    private final CopyOnWriteArrayList<IConnectListener> listeners = new CopyOnWriteArrayList<IConnectListener>();
    private final CopyOnWriteArrayList<BluetoothLeDevice> discoverableDevices = new CopyOnWriteArrayList<BluetoothLeDevice>();
    private final List<byte[]> sentCommands = new ArrayList<byte[]>();
    private boolean scanning;
    private int connectState = STATE_NONE;
    private int deviceType;
    private BluetoothDevice connectDevice;
    private BluetoothDevice hidDevice;

    public static synchronized KCTBluetoothManager getInstance() {
        if (instance == null) {
            instance = new KCTBluetoothManager();
        }
        return instance;
    }

    /** Callbacks go to the main thread, like the radio's. */
    private static void postToMain(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public void registerListener(IConnectListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unregisterListener(IConnectListener listener) {
        listeners.remove(listener);
    }

    /**
     * Makes a band visible to scans and reachable by connect. While a scan runs it is reported
     * at once.
     */
    public void addDiscoverableDevice(BluetoothLeDevice device) {
        discoverableDevices.add(device);
        if (scanning) {
            reportScan(device);
        }
    }

    public void removeDiscoverableDevice(BluetoothLeDevice device) {
        discoverableDevices.remove(device);
    }

    public void scanDevice(boolean isScan) {
        scanning = isScan;
        if (isScan) {
            for (BluetoothLeDevice device : discoverableDevices) {
                reportScan(device);
            }
        }
    }

    private void reportScan(final BluetoothLeDevice device) {
        postToMain(new Runnable() {
            @Override
            public void run() {
                if (!scanning) {
                    return;
                }
                for (IConnectListener listener : listeners) {
                    listener.onScanDevice(device);
                }
            }
        });
    }

    /**
     * Reports connecting, then connected when the band is discoverable (its type becomes the
     * device type) or failed when it is not.
     */
    public void connect(final BluetoothDevice device, final int type) {
        setConnectState(STATE_CONNECTING);
        postToMain(new Runnable() {
            @Override
            public void run() {
                for (IConnectListener listener : listeners) {
                    listener.onConnectDevice(device);
                }
            }
        });
        if (findDiscoverable(device) != null) {
            connectDevice = device;
            deviceType = type;
            synchronized (sentCommands) {
                sentCommands.clear();
            }
            setConnectState(STATE_CONNECTED);
        } else {
            setConnectState(STATE_CONNECT_FAIL);
        }
    }

    private BluetoothLeDevice findDiscoverable(BluetoothDevice device) {
        if (device == null) {
            return null;
        }
        for (BluetoothLeDevice leDevice : discoverableDevices) {
            if (leDevice.getDevice() != null && device.getAddress().equals(leDevice.getDevice().getAddress())) {
                return leDevice;
            }
        }
        return null;
    }

    public void disConnect_a2d() {
        hidDevice = null;
        connectDevice = null;
        deviceType = 0;
        setConnectState(STATE_NONE);
    }

    private void setConnectState(final int state) {
        connectState = state;
        postToMain(new Runnable() {
            @Override
            public void run() {
                for (IConnectListener listener : listeners) {
                    listener.onConnectState(state);
                }
            }
        });
    }

    public int getConnectState() {
        return connectState;
    }

    /** 1 KCT BLE band, 2 MTK band, 0 when none is connected. */
    public int getDeviceType() {
        return deviceType;
    }

    public BluetoothDevice getConnectDevice() {
        return connectDevice;
    }

    /** Writes a packet to the connected band; false when no band is connected. */
    public boolean sendCommand_a2d(byte[] data) {
        if (connectState != STATE_CONNECTED || data == null) {
            return false;
        }
        synchronized (sentCommands) {
            sentCommands.add(data);
        }
        return true;
    }

    /** The packets written to the band since it connected, in order. */
    public List<byte[]> getSentCommands() {
        synchronized (sentCommands) {
            return new ArrayList<byte[]>(sentCommands);
        }
    }

    /** A packet from the connected band: handed to the listeners' onCommand_d2a. */
    public void receiveCommand_d2a(final byte[] data) {
        if (connectState != STATE_CONNECTED) {
            return;
        }
        postToMain(new Runnable() {
            @Override
            public void run() {
                for (IConnectListener listener : listeners) {
                    listener.onCommand_d2a(data);
                }
            }
        });
    }

    /** Pairs the band as HID (the band's camera-shutter key); only the connected band can be. */
    public boolean hidConnect(BluetoothDevice device) {
        if (device != null && device.equals(connectDevice)) {
            hidDevice = device;
            return true;
        }
        return false;
    }

    public boolean hidDisConnect(BluetoothDevice device) {
        if (device != null && device.equals(hidDevice)) {
            hidDevice = null;
            return true;
        }
        return false;
    }
}
