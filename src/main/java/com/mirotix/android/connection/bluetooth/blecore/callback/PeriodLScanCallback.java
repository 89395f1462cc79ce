package com.mirotix.android.connection.bluetooth.blecore.callback;

import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.os.Handler;
import android.os.Looper;

import com.mirotix.android.connection.bluetooth.blecore.BluetoothClient;
import com.mirotix.android.connection.bluetooth.blecore.model.BluetoothLeDevice;

/**
 * Scan callback for the Lollipop LE scanner that ends the scan after a period: BluetoothClient
 * starts the period with the scan, and when it runs out before stopScan the scan is stopped and
 * scanTimeout() is called. Both methods are called on the main thread.
 */
public abstract class PeriodLScanCallback extends ScanCallback {

    // 扫描时长（毫秒）
    public static final int SCAN_PERIOD = 20 * 1000;

    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            BluetoothClient.getInstance().stopScan(PeriodLScanCallback.this);
            scanTimeout();
        }
    };

    /**
     * Called by BluetoothClient when the scan starts.
     */
    public void startPeriod() {
        handler.removeCallbacks(timeoutRunnable);
        handler.postDelayed(timeoutRunnable, SCAN_PERIOD);
    }

    /**
     * Called by BluetoothClient when the scan stops.
     */
    public void stopPeriod() {
        handler.removeCallbacks(timeoutRunnable);
    }

    @Override
    public void onScanResult(int callbackType, ScanResult result) {
        // The LE scanner calls back on the main thread.
        ScanRecord scanRecord = result.getScanRecord();
        onDeviceFound(new BluetoothLeDevice(result.getDevice(),
                scanRecord == null ? null : scanRecord.getBytes()));
    }

    public abstract void scanTimeout();

    public abstract void onDeviceFound(BluetoothLeDevice bluetoothLeDevice);
}
