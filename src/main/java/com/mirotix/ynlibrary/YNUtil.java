/*
 * Exchanges SIM card data with another component through broadcasts. Reading IMSI, SMSP or ICCID
 * sends a query broadcast, and writeCard sends a list of numbers; each then blocks the calling
 * thread on a shared lock for up to 25 seconds. MReceiver, registered by registerReceiver, stores
 * each reply and, when its action matches expected, sets answered and notifies the waiter.
 * registerReceiver must come first, because without a context nothing is sent. Replies are handled
 * on the main thread, so callers must wait on another thread; device info, once held, is reused
 * without a new query.
 */
package com.mirotix.ynlibrary;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import java.util.List;

public class YNUtil {

    private static final String TAG = "YNUtil";
    public static final String ACTION_WRITE_SIM_CARD = "con.mirotix.android.WRITE_SIM_CARD";
    public static final String ACTION_PHONE_INFO_DATA = "con.mirotix.android.PHONE_INFO_DATA";
    public static final String ACTION_WRITE_SIM_CARD_RESULT = "con.mirotix.android.WRITE_SIM_CARD_RESULT";
    public static final String ACTION_GET_PHONE_INFO = "con.mirotix.android.GET_PHONE_INFO";
    /** Appended to the package name: the signature permission the manifest declares for these broadcasts' receivers. */
    public static final String RECEIVER_PERMISSION = ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION";

    public static final int TYPE_GET_PHONE_INFO = 0x00001;
    public static final int TYPE_WRITE_CARD = 0x00002;
    public static final int TYPE_RECEIVER_PHONE_INFO = 0x00003;

    MReceiver mReceiver;
    Context context;

    private boolean bluconn;
    DeviceInfo deviceInfo;
    private String power;
    private String name;
    private boolean writeResult;
    private Object obj = new Object();
    // 应答已到（可能先于等待）
    private boolean answered;
    // 当前等待的应答广播
    private String expected;
    private static YNUtil ynUtil;

    /**
     * Lazily creates one shared instance; the constructor is also public, so separate instances
     * with their own receivers can exist.
     */
    public static YNUtil getInstance() {
        if (ynUtil == null)
            ynUtil = new YNUtil();
        return ynUtil;
    }

    public YNUtil() {
        mReceiver = new MReceiver();
    }

    public void registerReceiver(Context context) {
        try {
            this.context = context;
            IntentFilter it = new IntentFilter();
            it.addAction(ACTION_PHONE_INFO_DATA);
            it.addAction(ACTION_WRITE_SIM_CARD_RESULT);
            // The null handler means onReceive runs on the main thread.
            context.registerReceiver(mReceiver, it, context.getPackageName() + RECEIVER_PERMISSION, null);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void unregisterReceiver() {
        try {
            if (context != null) {
                context.unregisterReceiver(mReceiver);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void connect() {

    }

    /**
     * A non-null value here stops the read methods from querying; null makes the next read query
     * again.
     */
    public void setDeviceInfo(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    class MReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent it) {
            String action = it.getAction();
            try {
                switch (action) {
                    case ACTION_PHONE_INFO_DATA:
                        deviceInfo = new DeviceInfo();
                        deviceInfo.setIccid(it.getStringExtra("iccid"));
                        deviceInfo.setSmsp(it.getStringExtra("smsp"));
                        deviceInfo.setImsi(it.getStringExtra("imsi"));
                        break;
                    case ACTION_WRITE_SIM_CARD_RESULT:
                        // A missing or zero result counts as failure, any other value as success.
                        int result = it.getIntExtra("result", 0);
                        if (result == 0)
                            writeResult = false;
                        else
                            writeResult = true;
                        break;
                    default:
                        break;
                }
                // Only the reply the current request waits for wakes it; the other action just
                // updates its field.
                if (action.equals(expected))
                    onNotify();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    private void onWait() {
        try {
            if (context != null) {
                synchronized (obj) {
                    // Checking answered under the lock catches a reply that arrived between
                    // sending and waiting; otherwise the caller would sit out the full 25 seconds.
                    if (!answered) {
                        // Returns on notify or after 25000 ms; on a timeout the caller reads
                        // whatever the fields hold.
                        obj.wait(25000);
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private DeviceInfo getDeviceInfo() {
        try {
            if (deviceInfo == null && context != null) {
                // Waiting on the main thread would block delivery of the reply itself; the
                // exception is caught below, and the cached value, possibly null, is returned.
                if (Looper.myLooper() == context.getMainLooper()) {
                    throw new Exception("不能在UI线程操作！！！");
                }
                Intent it = new Intent();
                it.setAction(ACTION_GET_PHONE_INFO);
                // expected and answered are set before sending, so a fast reply is matched and
                // remembered.
                expected = ACTION_PHONE_INFO_DATA;
                answered = false;
                context.sendBroadcast(it);
                onWait();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return deviceInfo;
    }

    private void onNotify() {
        try {
            synchronized (obj) {
                answered = true;
                obj.notify();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public String readImsi() {
        // Every read goes through getDeviceInfo, so the first one may block up to 25 seconds;
        // later reads use the cached info.
        deviceInfo = getDeviceInfo();
        if (deviceInfo != null) {
            return deviceInfo.getImsi();
        }
        return null;
    }

    public String readSmsp() {
        deviceInfo = getDeviceInfo();
        if (deviceInfo != null) {
            return deviceInfo.getSmsp();
        }
        return null;
    }

    public String readIccid() {
        deviceInfo = getDeviceInfo();
        if (deviceInfo != null) {
            return deviceInfo.getIccid();
        }
        return null;
    }

    /**
     * These setters only store values for the matching getters; nothing else in the class reads
     * them.
     */
    public void setElectricQuantity(String power) {
        this.power = power;
    }

    public void setDeviceName(String name) {
        this.name = name;
    }

    public void isDeviceConnected(boolean bluconn) {
        this.bluconn = bluconn;
    }

    public String getElectricQuantity() {
        return power;
    }

    public String getDeviceName() {
        return name;
    }

    public boolean isDeviceConnected() {
        return this.bluconn;
    }

    public boolean writeCard(List<String> phones) {
        // Reset first, so a timeout or a missing context yields false.
        writeResult = false;
        if (context != null) {
            Intent it = new Intent(ACTION_WRITE_SIM_CARD);
            String data = "";
            if (phones != null) {
                // Numbers are joined with "|": ["a", "b", "c"] becomes "a|b|c", and a null or
                // empty list sends "".
                for (int i = 0; i < phones.size(); i++) {
                    if (i == phones.size() - 1) {
                        data += phones.get(i);
                    } else {
                        data += phones.get(i) + "|";
                    }
                }
            }
            it.putExtra("data", data);
            expected = ACTION_WRITE_SIM_CARD_RESULT;
            answered = false;
            context.sendBroadcast(it);
            // Must run off the main thread: the reply is handled there, so a wait on it would end
            // only after the 25-second timeout and return false.
            onWait();
        }
        return writeResult;
    }
}
