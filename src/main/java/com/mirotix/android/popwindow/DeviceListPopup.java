/*
 * Drop-down popup that lists the user's devices and switches between them. showPopupWindow loads a
 * list into the adapter. A tap closes the popup, moves the chosen device to the front of that list
 * and passes the whole list to the select listener. A long press reports the device and whether it
 * is a SPORT09 or LE6 model. Both can first drop the KCT Bluetooth connection. The add button
 * closes the popup and opens ZxingCaptureAct.
 */
package com.mirotix.android.popwindow;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.kct.bluetooth.KCTBluetoothManager;
import com.mirotix.android.R;
import com.mirotix.android.activity.ZxingCaptureAct;
import com.mirotix.android.adapter.CommonAdaper;
import com.mirotix.android.adapter.ViewHolder;
import com.mirotix.android.model.DevInfo;
import com.mirotix.android.thirdparty.basepop.ui.BasePopupWindow;
import com.mirotix.android.util.DesityUtil;
import com.mirotix.android.util.ThreadManager;
import com.mirotix.android.view.DeviceSelectView;

import java.util.ArrayList;
import java.util.List;

public class DeviceListPopup extends BasePopupWindow {
    //设备列表
    private List<DevInfo> mDeviceList;
    //设备切换adapter
    private WatchSelectorAdapter watchSelectorAdapter;
    //设备选择监听
    private DeviceSelectView.OnDeviceSelectListener onDeviceSelectListener;
    //设备长按监听
    private DeviceSelectView.OnDeviceLongCilckListener onDeviceLongCilckListener;


    /**
     * Builds the list view on an empty list; rows appear only after showPopupWindow(anchor, list)
     * loads data.
     */
    public DeviceListPopup(Activity context) {
        super(context);
        // Back press does not close the popup, but a touch outside it does.
        setBackPressEnable(false);
        setDismissWhenTouchOuside(true);
        ListView deviceListView = (ListView) findViewById(R.id.popup_list);
        mDeviceList = new ArrayList<>();
        watchSelectorAdapter = new WatchSelectorAdapter(context, mDeviceList, R.layout.item_selector_device);
        deviceListView.setAdapter(watchSelectorAdapter);
        deviceListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, View view, final int position, long id) {
                // Closes first, then acts 500 ms later, after the 250 ms exit animation has had
                // time to run.
                dismiss();
                ThreadManager.getMainHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        List<DevInfo> deviceList = ((CommonAdaper) parent.getAdapter()).getAll();

                        // Assumes row 0 is the current device, which the move to the front below
                        // keeps true. When that device is SPORT09 or LE6 and another row is
                        // picked, a connection in state 3 is dropped with disConnect_a2d before
                        // switching.
                        String firstModel = deviceList.get(0).getDevModel();
                        if ((firstModel.equals(DevInfo.MODEL_SPORT09) || firstModel.equals(DevInfo.MODEL_SPORTL5)) && position != 0) {
                            // 3: 已连接
                            if (KCTBluetoothManager.getInstance().getConnectState() == 3) {
                                KCTBluetoothManager.getInstance().disConnect_a2d();
                            }
                        }
                        //trick the ui, list[0] is always the selected device.
                        DevInfo selectDev = deviceList.remove(position);
                        deviceList.add(0, selectDev);

                        if (onDeviceSelectListener != null) {
                            onDeviceSelectListener.onDeviceSelect(deviceList);
                        }
                    }
                }, 500);
            }
        });
        // Long press uses a 100 ms delay and does not reorder the list. For SPORT09 or LE6 it
        // passes true and disconnects only when the pressed row is the current device at position
        // 0 and the state is 3; other models pass false.
        deviceListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(final AdapterView<?> parent, View view, final int position, long id) {
                dismiss();
                ThreadManager.getMainHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        List<DevInfo> deviceList = ((CommonAdaper) parent.getAdapter()).getAll();
                        DevInfo selectDev = deviceList.get(position);
                        if (onDeviceLongCilckListener != null) {
                            if (selectDev.getDevModel().equals(DevInfo.MODEL_SPORT09) || selectDev.getDevModel().equals(DevInfo.MODEL_SPORTL5)) {
                                if (position == 0 && KCTBluetoothManager.getInstance().getConnectState() == 3) {
                                    KCTBluetoothManager.getInstance().disConnect_a2d();
                                }
                                onDeviceLongCilckListener.onDeviceSelect(selectDev, true);
                            } else {
                                onDeviceLongCilckListener.onDeviceSelect(selectDev, false);
                            }
                        }
                    }

                }, 100);
                // Returning true consumes the long press, so the tap handler does not also fire.
                return true;
            }
        });
        RelativeLayout btnAddWatch = (RelativeLayout) findViewById(R.id.btnAddWatch);
        btnAddWatch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                ZxingCaptureAct.start(null);
            }
        });
    }


    public void setOnDeviceSelectListener(DeviceSelectView.OnDeviceSelectListener onDeviceSelectListener) {
        this.onDeviceSelectListener = onDeviceSelectListener;
    }

    public void setOnDeviceLongCilckListener(DeviceSelectView.OnDeviceLongCilckListener onDeviceLongCilckListener) {
        this.onDeviceLongCilckListener = onDeviceLongCilckListener;
    }

    /**
     * Replaces the adapter data before showing; the tap and long-press handlers later read and
     * reorder this same adapter data.
     */
    public void showPopupWindow(View anchorView, List<DevInfo> deviceList) {
        watchSelectorAdapter.updateAll(deviceList);
        showPopupWindow(anchorView);
    }

    @Override
    protected Animation initShowAnimation() {
        // Slides in from 350 dp above its place over 250 ms, with an overshoot tension of 1.
        TranslateAnimation translateInAnim = new TranslateAnimation(0, 0, -DesityUtil.dp2px(getContext(), 350), 0);
        translateInAnim.setDuration(250);
        translateInAnim.setInterpolator(new OvershootInterpolator(1));
        return translateInAnim;
    }

    @Override
    protected Animation initExitAnimation() {
        // Slides back up 350 dp over 250 ms; the negative tension of -4 changes how the overshoot
        // curve moves.
        TranslateAnimation translateOutAnim = new TranslateAnimation(0, 0, 0, -DesityUtil.dp2px(getContext(), 350));
        translateOutAnim.setDuration(250);
        translateOutAnim.setInterpolator(new OvershootInterpolator(-4));
        return translateOutAnim;
    }

    @Override
    public View getClickToDismissView() {
        return getPopupWindowView();
    }

    @Override
    public View onCreatePopupView() {
        return createPopupById(R.layout.layout_device_list);
    }

    @Override
    public View initAnimaView() {
        return findViewById(R.id.popup_anima);
    }

    /**
     * Shows each device's getName label, e.g. "LE01_Watch", in item_name_text.
     */
    private class WatchSelectorAdapter extends CommonAdaper<DevInfo> {

        public WatchSelectorAdapter(Context context, List list, int itemLayoutId) {
            super(context, list, itemLayoutId);
        }

        @Override
        public void convert(ViewHolder holder, DevInfo devInfo, int position) {
            holder.setText(R.id.item_name_text, devInfo.getName());
        }
    }
}
