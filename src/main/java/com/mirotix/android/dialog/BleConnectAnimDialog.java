/*
 * Shows a centered Bluetooth connection panel with a title and a scan image that animates while
 * the dialog is up. show() writes the title, starts the animation on the scan image and then
 * displays the dialog. dismiss() cancels the dialog and clears that animation, so the start and
 * stop calls stay paired. The title and callback can be supplied through a constructor or a show
 * overload before each display.
 */
package com.mirotix.android.dialog;

import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirotix.android.R;
import com.mirotix.android.application.AppController;
import com.mirotix.android.util.CallBack;
import com.mirotix.android.util.DesityUtil;
import com.mirotix.android.util.ViewUtils;

/**
 * 蓝牙连接动画
 */
public class BleConnectAnimDialog extends BaseDialog implements
        View.OnClickListener {


    public static final int RESULT_OK = 1;
    private TextView txtTitle;
    private ImageView imgWatch;
    private ImageView imgScan;

    private int result;
    /**
     * Starts false; callers can change it through setIsShowAnimation.
     */
    private boolean isShowAnimation = false;

    String title = "";

    public BleConnectAnimDialog() {

    }


    private CallBack callBack;

    public BleConnectAnimDialog(String title, CallBack callBack) {
        this.callBack = callBack;
        this.title = title;
    }


    @Override
    protected void initView() {

        //set padding
        dialogWindow.getDecorView().setPadding(DesityUtil.dp2px(getContext(), 30), 0, DesityUtil.dp2px(getContext(), 30), 0);
        // The views are looked up once here, and every later show call reuses them.
        txtTitle = (TextView) findViewById(R.id.txtTitle);
        imgScan = (ImageView) findViewById(R.id.imgScan);
        imgWatch = (ImageView) findViewById(R.id.imgWatch);


    }


    protected boolean isShowAnimation() {
        return isShowAnimation;
    }

    public void setIsShowAnimation(boolean isShowAnimation) {
        this.isShowAnimation = isShowAnimation;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_ble_connect_anim;
    }

    @Override
    public int getGravity() {
        return Gravity.CENTER;
    }

    public void show(String title, CallBack callBack) {

        this.callBack = callBack;
        this.title = title;
        show();
    }

    /**
     * Keeps the previous title and swaps only the callback.
     */
    public void show( CallBack callBack) {
        this.callBack = callBack;
        show();
    }

    /**
     * The title and the animation are set before super.show(), so the dialog appears already
     * animating.
     */
    public void show() {
        ViewUtils.setText(txtTitle, title);
        statrMonitorAnimation();

        super.show();
    }

    @Override
    public void dismiss() {
        dialog.cancel();
        stopMonitorAnimation();
    }

    /**
     * Loads the tip1 animation against the current top activity. It then forces a
     * LinearInterpolator so the motion runs at a constant rate instead of easing.
     */
    public void statrMonitorAnimation() {
        Animation operatingAnim = AnimationUtils.loadAnimation(AppController.getInstance().getTopAct(), R.anim.tip1);
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);
        if (operatingAnim != null) {
            imgScan.startAnimation(operatingAnim);
        }
    }

    /**
     * Clearing the animation on the view is enough to stop it; no reference to the Animation
     * object is kept.
     */
    private void stopMonitorAnimation() {
        imgScan.clearAnimation();
    }

    @Override
    public void onClick(View v) {
        if (v == imgScan) {
            dismiss();
        }
    }

    OnDialogStateListener onDialogStateListener;

    public void setOnDialogStateListener(OnDialogStateListener onDialogStateListener) {
        this.onDialogStateListener = onDialogStateListener;
    }

    /**
     * Holds the OK and cancel outcomes, and is registered through setOnDialogStateListener.
     */
    public interface OnDialogStateListener {
        public void onOk();
        public void onCancel();
    }


}
