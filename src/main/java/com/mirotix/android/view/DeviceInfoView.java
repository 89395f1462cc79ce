/*
 * Shows the status of one watch: its picture, an online or offline signal line, a battery level
 * and, for most models, a Bluetooth link row. The constructor inflates and binds the layout.
 * refreshView fills each row from a DevInfo and keeps that DevInfo for click handling.
 * onViewClicked combines the stored DevInfo with the shared AppController.bleRequestManager to
 * either open the connect screen or ask before disconnecting. Bindings are released on detach and
 * restored on attach.
 */
package com.mirotix.android.view;

import android.content.Context;
import android.content.Intent;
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

import com.mirotix.android.R;
import com.mirotix.android.activity.BleConnectAnimationAct;
import com.mirotix.android.application.AppController;
import com.mirotix.android.application.Config;
import com.mirotix.android.connection.bluetooth.blecore.State;
import com.mirotix.android.dialog.VerifyDialog;
import com.mirotix.android.model.DevInfo;
import com.mirotix.android.util.CallBack;
import com.mirotix.android.util.MTAReportUtil;
import com.mirotix.android.util.ViewUtils;

public class DeviceInfoView extends FrameLayout {
    /**
     * Created anew on each disconnect tap on the Bluetooth row, so it holds only the most recent
     * dialog.
     */
    VerifyDialog verifyDialog;
    @Bind(R.id.imgWatchPicture)
    ImageView imgWatchPicture;
    @Bind(R.id.txtWatchSignalInfo)
    TextView txtWatchSignalInfo;
    @Bind(R.id.layoutSignalInfo)
    View layoutSignalInfo;
    @Bind(R.id.imgSignal)
    ImageView imgSignal;
    @Bind(R.id.layoutBatteryInfo)
    View layoutBatteryInfo;
    @Bind(R.id.txtBatteryInfo)
    TextView txtBatteryInfo;
    @Bind(R.id.imgBattery)
    ImageView imgBattery;
    @Bind(R.id.txtBluetoothInfo)
    TextView txtBluetoothInfo;
    @Bind(R.id.imgBluetooth)
    ImageView imgBluetooth;
    @Bind(R.id.layoutBleInfo)
    View layoutBleInfo;
    /**
     * Last non-null device passed to refreshView and read by onViewClicked; it stays null until
     * the first refresh.
     */
    private DevInfo devInfo;

    public DeviceInfoView(@NonNull Context context) {
        this(context, null);
    }

    public DeviceInfoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_device_info, this);
        ButterKnife.bind(this);
        // Default picture, shown until refreshView picks one by model.
        imgWatchPicture.setImageResource(R.drawable.icon_lw01_black1);

    }

    /**
     * A null argument is ignored, so every row and the stored device keep their previous state.
     */
    public void refreshView(DevInfo devInfo) {
        if (devInfo != null) {
            this.devInfo = devInfo;
            // The Bluetooth row is hidden for LW01, and for YN01 only when Config.dataBaseUrl
            // equals one fixed URL; any other model, including YN01 under another URL, shows the
            // row.
            if ("LW01".equals(devInfo.getDevModel()) || ("YN01".equals(devInfo.getDevModel())
                    && "http://data.example:8011/".equals(Config.dataBaseUrl))) {
                layoutBleInfo.setVisibility(GONE);
                imgWatchPicture.setImageResource(R.drawable.icon_lw01_black1);
            } else {
                layoutBleInfo.setVisibility(VISIBLE);
                // Among models whose Bluetooth row is shown, only LE01 gets its own picture; every
                // other model uses the YN01 image.
                if ("LE01".equals(devInfo.getDevModel())) {
                    imgWatchPicture.setImageResource(R.drawable.icon_le01_gold);
                } else {
                    imgWatchPicture.setImageResource(R.drawable.icon_yn01_gold);
                }
                // Link state comes from the app-wide BLE manager, not from DevInfo, so the text
                // shows the phone's connection as it is at refresh time.
                if (AppController.bleRequestManager.getCurrentState() == State.CONNECT_SUCCESS) {
                    imgBluetooth.setImageResource(R.drawable.icon_link_normal);
                    txtBluetoothInfo.setText(getContext().getString(R.string.ble_connected));
                } else {
                    imgBluetooth.setImageResource(R.drawable.icon_link_disconnect);
                    txtBluetoothInfo.setText(getContext().getString(R.string.ble_disconnected));
                }
            }
            // Any positive signal counts as online; zero or a negative value shows offline.
            if (devInfo.getSignal() > 0) {
                txtWatchSignalInfo.setText(getContext().getString(R.string.online));
                imgSignal.setImageResource(R.drawable.icon_link_normal);
            } else {
                txtWatchSignalInfo.setText(getContext().getString(R.string.offline));
                imgSignal.setImageResource(R.drawable.icon_link_disconnect);
            }

            // Power is a percentage with special values: zero or less hides the battery row, 101
            // means charging, and other positive values pick an icon by range.
            if (devInfo.getPower()<= 0) {
                layoutBatteryInfo.setVisibility(GONE);
            } else if (devInfo.getPower() == 101) {
                layoutBatteryInfo.setVisibility(VISIBLE);
                imgBattery.setImageResource(R.drawable.icon_v2_battery_charging);
                txtBatteryInfo.setText(R.string.charging);
            } else if (devInfo.getPower()> 0) {
                layoutBatteryInfo.setVisibility(VISIBLE);
                int powerIcon = 0;
                // Ranges are 1–40 low, 41–70 middle and 71–100 full, so 55 gives the middle icon
                // and the text "55%"; a value above 101 matches none, so powerIcon stays 0 while
                // the text still shows the number.
                if (devInfo.getPower()> 0 && devInfo.getPower() <= 40) {
                    powerIcon = R.drawable.icon_v2_battery_low;
                } else if (40 < devInfo.getPower() && devInfo.getPower() <= 70) {
                    powerIcon = R.drawable.icon_v2_battery_middle;
                } else if (70 < devInfo.getPower() && devInfo.getPower() <= 100) {
                    powerIcon = R.drawable.icon_v2_battery_full;
                }
                imgBattery.setImageResource(powerIcon);
                txtBatteryInfo.setText(devInfo.getPower() + "%");
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Binds the views again after an earlier detach unbound them, so a re-attached view gets
        // its fields and click handler back.
        ButterKnife.bind(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unbinding before super releases the view fields and click listeners as the view leaves
        // the window.
        ButterKnife.unbind(this);
        super.onDetachedFromWindow();
    }

    @OnClick({R.id.txtWatchSignalInfo, R.id.imgSignal, R.id.imgBattery, R.id.txtBluetoothInfo, R.id.layoutBleInfo})
    public void onViewClicked(View view) {
        // Each click on a listed view is first reported as an event named by that view's resource
        // entry name, e.g. "imgBattery"; only the Bluetooth row does anything more.
        MTAReportUtil.reportKVEvent(getContext(), getResources().getResourceEntryName(view.getId()), null);
        switch (view.getId()) {
            case R.id.layoutBleInfo:
                // Both branches require a BLE device. When it is not connected, the connect
                // animation screen opens from the top activity; when it is connected, the user
                // must confirm before the link is dropped. Non-BLE devices get only the report.
                if (DevInfo.isBleDevice(devInfo) && !AppController.bleRequestManager.isConnected()) {
                    //没有连接就调到连接页面
                    ViewUtils.startActivity(new Intent(AppController.getInstance().getTopAct(),
                            BleConnectAnimationAct.class), AppController.getInstance().getTopAct());
                } else if (DevInfo.isBleDevice(devInfo) && AppController.bleRequestManager.isConnected()) {
                    verifyDialog = new VerifyDialog("断开连接", "点击\"确定\"将会断开app与设备的蓝牙连接.", new CallBack() {
                        @Override
                        public void onCall(Object data) {
                            // Runs only after the user confirms in the dialog; the data argument
                            // is ignored.
                            AppController.bleRequestManager.disConnect();
                        }
                    });
                    verifyDialog.show();
                }
                break;
        }
    }
}
