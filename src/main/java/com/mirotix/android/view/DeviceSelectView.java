/*
 * Shows the current device's name with a dropdown arrow and opens a popup list of devices when
 * tapped. The popup is created on the first tap and then reused. Its select callback passes the
 * chosen list to the outer listener and then refreshes this view; its long-click callback only
 * passes the event on. refreshView stores the list that each tap hands to the popup and shows the
 * first entry as the current device. The arrow turns to 180 degrees when the popup opens and back
 * to 0 before it closes.
 */
package com.mirotix.android.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.mirotix.android.R;
import com.mirotix.android.application.AppController;
import com.mirotix.android.model.DevInfo;
import com.mirotix.android.popwindow.DeviceListPopup;
import com.mirotix.android.thirdparty.basepop.ui.BasePopupWindow;
import com.mirotix.android.util.DataUtil;

import java.util.List;

public class DeviceSelectView extends FrameLayout {
    @Bind(R.id.txtDeviceName)
    TextView txtDeviceName;
    @Bind(R.id.imgArrow)
    ImageView arrow;
    /**
     * Null until the first tap; later taps reuse the same popup, so its listeners are set only
     * once.
     */
    DeviceListPopup mDeviceListPopup;
    private OnDeviceSelectListener onDeviceSelectListener;
    private OnDeviceLongCilckListener onDeviceLongCilckListener;
    /**
     * Set by refreshView and passed to the popup each time it opens; null until the first refresh.
     */
    private List<DevInfo> deviceList;
    private RotateAnimation showArrowAnima;
    private RotateAnimation dismissArrowAnima;
    /**
     * Shared dismiss listener: it starts the arrow's return rotation in onBeforeDismiss and keeps
     * the base class's answer on whether the dismiss goes ahead.
     */
    private BasePopupWindow.OnDismissListener onDismissListener = new BasePopupWindow.OnDismissListener() {

        @Override
        public boolean onBeforeDismiss() {
            startDismissArrowAnima();
            return super.onBeforeDismiss();
        }

        @Override
        public void onDismiss() {
        }
    };

    public DeviceSelectView(@NonNull Context context) {
        this(context, null);
    }

    public DeviceSelectView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_device_select, this);
        ButterKnife.bind(this);
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDeviceListPopup == null) {
                    // Built on the top activity rather than on this view's context, so the popup
                    // belongs to whichever activity is in front at the first tap.
                    mDeviceListPopup = new DeviceListPopup(AppController.getInstance().getTopAct());
                    mDeviceListPopup.setOnDismissListener(onDismissListener);
                    mDeviceListPopup.setOnDeviceSelectListener(new OnDeviceSelectListener() {
                        @Override
                        public void onDeviceSelect(List<DevInfo> deviceList) {
                            if (onDeviceSelectListener != null) {
                                onDeviceSelectListener.onDeviceSelect(deviceList);
                            }
                            // The outer listener runs before this view updates its own name and
                            // arrow from the new list.
                            refreshView(deviceList);
                        }
                    });
                    mDeviceListPopup.setOnDeviceLongCilckListener(new OnDeviceLongCilckListener() {
                        @Override
                        public void onDeviceSelect(DevInfo device, boolean isCurrentSport09) {
                            if (onDeviceLongCilckListener != null) {
                                onDeviceLongCilckListener.onDeviceSelect(device, isCurrentSport09);
                            }
                        }
                    });
                }
                // Starts the opening rotation only while the popup is closed, so a tap while it is
                // showing does not restart the arrow from 0.
                if (!mDeviceListPopup.isShowing()) {
                    startShowArrowAnima();
                }
                // Called on every tap, whether or not the popup is showing, with the latest list
                // from refreshView.
                mDeviceListPopup.showPopupWindow(DeviceSelectView.this, deviceList);
            }
        });
        // Starts blank with the arrow hidden until refreshView supplies a list.
        txtDeviceName.setText("");
        arrow.setVisibility(GONE);
        // Both animations are built once here and reused for every open and close.
        buildShowArrowAnima();
        buildDismissArrowAnima();
    }

    public void setOnDeviceSelectListener(OnDeviceSelectListener onDeviceSelectListener) {
        this.onDeviceSelectListener = onDeviceSelectListener;
    }

    public void setOnDeviceLongCilckListener(OnDeviceLongCilckListener onDeviceLongCilckListener) {
        this.onDeviceLongCilckListener = onDeviceLongCilckListener;
    }

    /**
     * 修改选中设备
     */
    public void refreshView(List<DevInfo> deviceList) {
        // Stored before the views are touched, so the next popup opening uses this list even when
        // rebinding is needed.
        this.deviceList = deviceList;
        // ButterKnife.unbind in onDetachedFromWindow clears the bound fields, so a refresh while
        // detached binds again first instead of touching null views.
        if (arrow == null || txtDeviceName == null) {
            ButterKnife.bind(this);
        }

        // The first entry is treated as the selected device; a null or empty list hides the arrow
        // and shows a fixed placeholder text.
        if (!DataUtil.listIsNull(deviceList)) {
            arrow.setVisibility(VISIBLE);
            txtDeviceName.setText(deviceList.get(0).getName());
        }else {
            arrow.setVisibility(GONE);
            txtDeviceName.setText("没绑定设备");
        }
    }


    /**
     * 定义弹出时候的箭头旋转动画
     */
    private void buildShowArrowAnima() {
        if (showArrowAnima == null) {
            // The pivot is the view's centre (0.5 of its own width and height), so the arrow flips
            // in place.
            showArrowAnima = new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF,
                    0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            showArrowAnima.setDuration(450);
            showArrowAnima.setInterpolator(new AccelerateDecelerateInterpolator());
            // Fill-after holds the arrow at 180 degrees once the opening animation ends, until the
            // dismiss animation turns it back.
            showArrowAnima.setFillAfter(true);
        }
    }

    /**
     * 定义关闭时候的箭头旋转动画
     */
    private void buildDismissArrowAnima() {
        if (dismissArrowAnima == null) {
            dismissArrowAnima = new RotateAnimation(180, 0, Animation.RELATIVE_TO_SELF,
                    0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            dismissArrowAnima.setDuration(450);
            dismissArrowAnima.setInterpolator(new AccelerateDecelerateInterpolator());
            dismissArrowAnima.setFillAfter(true);
        }
    }

    /**
     * 执行 箭头在show的时候应该做的旋转动画
     */
    private void startShowArrowAnima() {
        if (arrow != null) {
            // Clearing first stops any rotation still running, such as an unfinished dismiss,
            // before this one starts.
            arrow.clearAnimation();
            arrow.startAnimation(showArrowAnima);
        }
    }

    /**
     * 执行 箭头在dismiss的时候应该做的旋转动画
     */
    private void startDismissArrowAnima() {

        if (arrow != null) {
            arrow.clearAnimation();
            arrow.startAnimation(dismissArrowAnima);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Binds again after a detach cleared the fields, so later refreshes and arrow animations
        // find their views.
        ButterKnife.bind(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        ButterKnife.unbind(this);
        super.onDetachedFromWindow();
    }

    public interface OnDeviceSelectListener {
        /**
         * @param deviceList 所选设备
         */
        void onDeviceSelect(List<DevInfo> deviceList);
    }

    /**
     * Long-click callback; besides the device it passes the popup's isCurrentSport09 flag through
     * unchanged.
     */
    public interface OnDeviceLongCilckListener {
        /**
         * @param device 所选设备
         */
        void onDeviceSelect(DevInfo device, boolean isCurrentSport09);
    }
}
