/*
 * A card that shows whether the device's Bluetooth link is connected and lets the user disconnect
 * or go on to scanning. The constructor inflates the layout and binds its views. Attaching to a
 * window rebinds the views, subscribes to connection-state message 504 and redraws. Detaching
 * unbinds the views and drops the subscription. refreshView must get a non-null DevInfo before
 * anything is drawn, and the click handler reads the connection state again when choosing between
 * the dialog and the scan screen.
 */
package com.mirotix.android.sport_l5.view;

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
import com.mirotix.android.sport_l5.activity.L5ScanDeviceAct;
import com.mirotix.android.util.CallBack;
import com.mirotix.android.util.MTAReportUtil;

public class L5DeviceInfoView extends FrameLayout {

    @Bind(R.id.imgBluetooth)
    ImageView imgBluetooth;
    @Bind(R.id.txtBluetoothInfo)
    TextView txtBluetoothInfo;
    @Bind(R.id.layoutSignalInfo)
    View layoutSignalInfo;
    @Bind(R.id.layoutBatteryInfo)
    View layoutBatteryInfo;
    @Bind(R.id.imgWatchPicture)
    ImageView imgWatchPicture;
    /**
     * This stays null until refreshView receives a device. The 504 callback and the scan screen
     * both use it.
     */
    private DevInfo devInfo;
    VerifyDialog verifyDialog;

    public L5DeviceInfoView(@NonNull Context context) {
        this(context, null);
    }

    public L5DeviceInfoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_device_info, this);
        ButterKnife.bind(this);
        // Signal and battery rows are hidden, so this card shows only the link state and the logo.
        imgWatchPicture.setImageResource(R.drawable.icon_le6_logo);

        layoutSignalInfo.setVisibility(GONE);
        layoutBatteryInfo.setVisibility(GONE);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The view is bound again because onDetachedFromWindow unbinds it, so a detached and
        // reattached view would otherwise have null fields. Passing this as the tag lets
        // onDetachedFromWindow remove the subscription.
        ButterKnife.bind(this);
        // 504: connection state changed
        MessageBus.getInstance().subscribeMessage(504, new CallBack() {
            @Override
            public void onCall(Object data) {
                refreshView(devInfo);
            }
        }, this);
        // Nothing is drawn here until a device has been set, because refreshView returns early on
        // null.
        refreshView(devInfo);
    }

    /**
     * A null argument keeps the previous device and leaves the display unchanged. Any other state
     * than connected shows the disconnected icon and text.
     */
    public void refreshView(DevInfo devInfo) {
        if (null == devInfo)
            return;
        this.devInfo = devInfo;

        // 3: connected
        if (KCTBluetoothManager.getInstance().getConnectState() == 3) {
            imgBluetooth.setImageResource(R.drawable.icon_link_normal);
            txtBluetoothInfo.setText(getContext().getString(R.string.ble_connected));
        } else {
            imgBluetooth.setImageResource(R.drawable.icon_link_disconnect);
            txtBluetoothInfo.setText(getContext().getString(R.string.ble_disconnected));
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // The views are unbound first and the subscription is removed last.
        ButterKnife.unbind(this);
        super.onDetachedFromWindow();
        MessageBus.getInstance().unSubscribeByTag(this);
    }

    @OnClick(R.id.layoutBleInfo)
    public void onViewClicked(View view) {
        // Each click is reported under the clicked view's resource entry name.
        MTAReportUtil.reportKVEvent(getContext(), getResources().getResourceEntryName(view.getId()), null);
        switch (view.getId()) {
            case R.id.layoutBleInfo:
                // 3: connected, 2: connecting
                if (KCTBluetoothManager.getInstance().getConnectState() == 3
                        || KCTBluetoothManager.getInstance().getConnectState() == 2) {
                    // While the link is connected or connecting, a confirm dialog is shown, and
                    // confirming drops both the HID connection of the current device and the a2d
                    // connection.
                    verifyDialog = new VerifyDialog("断开连接", "点击\"确定\"将会断开app与设备的蓝牙连接.", new CallBack() {
                        @Override
                        public void onCall(Object data) {
                            KCTBluetoothManager.getInstance().hidDisConnect(KCTBluetoothManager.getInstance().getConnectDevice());
                            KCTBluetoothManager.getInstance().disConnect_a2d();
                        }
                    });
                    verifyDialog.show();
                } else {
                    // When the link is in any other state, the scan screen opens for the stored
                    // device, which may be null if refreshView has never received one.
                    L5ScanDeviceAct.start(devInfo);
                }
                break;
        }
    }
}
