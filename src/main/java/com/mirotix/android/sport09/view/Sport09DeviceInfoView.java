/*
 * Shows the watch picture, the Bluetooth link state and the battery level for one device.
 * refreshView stores the device it is given and reads the link state from KCTBluetoothManager.
 * When the link is up it shows the battery row with an icon chosen by charge level; otherwise it
 * hides that row. A message-bus subscription re-runs refreshView with the stored device whenever
 * the connection state changes. Tapping the Bluetooth row either asks before disconnecting or
 * opens the scan screen, and detaching from the window unbinds the views and drops the
 * subscription.
 */
package com.mirotix.android.sport09.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.kct.bluetooth.KCTBluetoothManager;
import com.mirotix.android.R;
import com.mirotix.android.application.MessageBus;
import com.mirotix.android.dialog.VerifyDialog;
import com.mirotix.android.model.DevInfo;
import com.mirotix.android.sport09.activity.ScanDeviceAct;
import com.mirotix.android.util.CallBack;
import com.mirotix.android.util.MTAReportUtil;

public class Sport09DeviceInfoView extends FrameLayout {
    @Bind(R.id.imgWatchPicture)
    ImageView imgWatchPicture;
    @Bind(R.id.layoutSignalInfo)
    View layoutSignalInfo;
    @Bind(R.id.layoutBatteryInfo)
    View layoutBatteryInfo;
    @Bind(R.id.layoutBleInfo)
    View layoutBleInfo;
    @Bind(R.id.imgBluetooth)
    ImageView imgBluetooth;
    @Bind(R.id.txtBluetoothInfo)
    TextView txtBluetoothInfo;
    @Bind(R.id.imgBattery)
    ImageView imgBattery;
    @Bind(R.id.txtBatteryInfo)
    TextView txtBatteryInfo;
    @Bind(R.id.imgSignal)
    ImageView imgSignal;
    @Bind(R.id.txtWatchSignalInfo)
    TextView txtWatchSignalInfo;
    /**
     * Last non-null device passed to refreshView. Until the first refresh it is null, so the bus
     * callback returns early and the scan screen is opened with null.
     */
    private DevInfo devInfo;
    /**
     * Replaced by a new dialog on every tap of the Bluetooth row while the link is connected or
     * connecting.
     */
    VerifyDialog verifyDialog;

    public Sport09DeviceInfoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_device_info, this);
        ButterKnife.bind(this);

        imgWatchPicture.setImageResource(R.drawable.icon_sport09);

        // Only the Bluetooth row starts visible. The battery row is shown later by refreshView,
        // and no code here shows the signal row again.
        layoutBleInfo.setVisibility(VISIBLE);
        layoutSignalInfo.setVisibility(GONE);
        layoutBatteryInfo.setVisibility(GONE);

        // 504: connection state changed
        MessageBus.getInstance().subscribeMessage(504, new CallBack() {
            @Override
            public void onCall(Object data) {
                // Uses the stored device rather than the message payload, so a state change
                // re-renders without a new DevInfo.
                refreshView(devInfo);
            }
        }, this);

    }

    public Sport09DeviceInfoView(@NonNull Context context) {
        this(context, null);
    }

    /**
     * A null device is ignored and the previous one stays stored. The icon and text come from the
     * live connection state, not from anything inside DevInfo.
     */
    public void refreshView(DevInfo devInfo) {
        if (devInfo == null) {
            return;
        }
        this.devInfo = devInfo;
        if (KCTBluetoothManager.getInstance().getConnectState() == 3) {
            imgBluetooth.setImageResource(R.drawable.icon_link_normal);
            txtBluetoothInfo.setText(getContext().getString(R.string.ble_connected));
            // A power of zero or below leaves the battery row as it was. Otherwise the buckets are
            // 1–40 low, 41–70 middle and 71–100 full; for example, 55 gives the middle icon and
            // the text "55%".
            if (devInfo.getPower() > 0) {
                layoutBatteryInfo.setVisibility(VISIBLE);
                int powerIcon = 0;
                if (devInfo.getPower() >= 0 && devInfo.getPower() <= 40) {
                    powerIcon = R.drawable.icon_v2_battery_low;
                } else if (40 < devInfo.getPower() && devInfo.getPower() <= 70) {
                    powerIcon = R.drawable.icon_v2_battery_middle;
                } else if (70 < devInfo.getPower() && devInfo.getPower() <= 100) {
                    powerIcon = R.drawable.icon_v2_battery_full;
                }
                imgBattery.setImageResource(powerIcon);
                txtBatteryInfo.setText(devInfo.getPower() + "%");
            }
        } else {
            // The battery row is hidden on any state other than connected, whatever power was last
            // reported.
            layoutBatteryInfo.setVisibility(GONE);
            imgBluetooth.setImageResource(R.drawable.icon_link_disconnect);
            txtBluetoothInfo.setText(getContext().getString(R.string.ble_disconnected));
        }
    }


    /**
     * Every listed id is reported as an event under its resource entry name, but only the
     * Bluetooth row does anything more.
     */
    @OnClick({R.id.layoutBleInfo, R.id.layoutBatteryInfo, R.id.imgWatchPicture, R.id.layoutSignalInfo, R.id.imgSignal})
    public void onViewClicked(View view) {
        MTAReportUtil.reportKVEvent(getContext(), getResources().getResourceEntryName(view.getId()), null);
        switch (view.getId()) {
            case R.id.layoutBleInfo:
                // 3: connected, 2: connecting
                if (KCTBluetoothManager.getInstance().getConnectState() == 3
                        || KCTBluetoothManager.getInstance().getConnectState() == 2) {
                    verifyDialog = new VerifyDialog("断开连接", "点击\"确定\"将会断开app与设备的蓝牙连接.", new CallBack() {
                        @Override
                        public void onCall(Object data) {
                            // Runs only when the user confirms the dialog.
                            KCTBluetoothManager.getInstance().disConnect_a2d();
                        }
                    });
                    verifyDialog.show();
                } else {
                    ScanDeviceAct.start(devInfo);
                }
                break;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // The tag matches the one passed at subscription, so exactly this view's callbacks are
        // removed.
        ButterKnife.unbind(this);
        super.onDetachedFromWindow();
        MessageBus.getInstance().unSubscribeByTag(this);
    }
}
