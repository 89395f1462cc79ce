/*
 * Shows a rotating animation while connecting over BLE to the logged-in user's default device. If
 * a link already exists the screen closes right away. Otherwise it subscribes to message 300 for
 * connection states, tagged with this activity so BaseAct.onDestroy unsubscribes it, and starts
 * connecting. CONNECT_SUCCESS leaves through TransitionController. A failure shows a retry button,
 * stops the rotation and re-allows going back. While connecting, the back button and key input are
 * blocked.
 */
package com.mirotix.android.activity;

import android.support.v7.widget.AppCompatButton;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.mirotix.android.R;
import com.mirotix.android.application.AppController;
import com.mirotix.android.application.MessageBus;
import com.mirotix.android.connection.bluetooth.blecore.State;
import com.mirotix.android.helper.BleConnectionHelper;
import com.mirotix.android.helper.LoginHelper;
import com.mirotix.android.model.DevInfo;
import com.mirotix.android.thirdparty.transition.TransitionController;
import com.mirotix.android.util.CallBack;
import com.mirotix.android.util.PermissionsUtils;

public class BleConnectAnimationAct extends BaseAct {
    @Bind(R.id.txtTitle)
    TextView txtTitle;
    @Bind(R.id.imgRotate)
    ImageView imgRotate;
    @Bind(R.id.txtBleConnState)
    TextView txtBleConnState;
    @Bind(R.id.txtBleConnTips)
    TextView txtBleConnTips;
    @Bind(R.id.btnConnect)
    AppCompatButton btnConnect;
    @Bind(R.id.btnBack)
    ImageView btnBack;
    private Animation operatingAnim;
    private LinearInterpolator lin;

    @Override
    protected int layoutId() {
        return R.layout.win_ble_connect;
    }

    /**
     * False while connecting; onKeyDown reads it to swallow key presses.
     */
    boolean canGoBack;

    @Override
    protected void initView() {
        txtTitle.setText("蓝牙连接");
        btnConnect.setVisibility(View.GONE);
        // finish() is called during initView; onCreate still completes afterwards.
        if (AppController.bleRequestManager.isConnected()) {
            finish();
        } else {
            // 300: BLE connection state message
            MessageBus.getInstance().subscribeMessage(300, new CallBack() {
                @Override
                public void onCall(Object object) {
                    // States other than success, failure and in-progress fall through
                    // setConnectState without changing the UI.
                    State state = (State) object;
                    if (state == State.CONNECT_SUCCESS) {
                        TransitionController.getInstance().exitActivity(BleConnectAnimationAct.this);
                    } else {
                        setConnectState(state);
                    }
                }
            }, BleConnectAnimationAct.this);
            PermissionsUtils.checkGpsState();
            // Relies on a logged-in user whose default device is set.
            startConnect(LoginHelper.getLoginUser().getDefDev());
        }

    }

    private void setConnectState(State state) {
        switch (state) {
            case CONNECT_FAILURE:
                btnConnect.setVisibility(View.VISIBLE);
                btnConnect.setEnabled(true);
                btnConnect.setText("重新连接");
                txtBleConnState.setText("连接失败");
                txtBleConnTips.setText("请检查手机蓝牙是否打开,并将手表靠近手机");
                stopMonitorAnimation();
                btnBack.setEnabled(true);
                canGoBack = true;
                break;
            case CONNECT_PROCESS:
                btnConnect.setVisibility(View.GONE);
                btnConnect.setEnabled(false);
                txtBleConnState.setText("正在连接设备,请稍后...");
                txtBleConnTips.setText("请靠近您的手表");
                btnBack.setEnabled(false);
                canGoBack = false;
                break;
        }
    }

    public void startConnect(DevInfo devInfo) {
        setConnectState(State.CONNECT_PROCESS);
        Log.d("-----Ble---", "" + devInfo.getName());
        Log.d("-----Ble---", "" + devInfo.getImei());
        BleConnectionHelper.getInstance()
                .setConnectDevice(devInfo)
                .tryToConnectDevice();
        // The animation is reloaded on each call, so a retry starts a fresh instance.
        operatingAnim = AnimationUtils.loadAnimation(this, R.anim.tip);
        lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);
        startMonitorAnimation();
    }

    @OnClick({R.id.btnConnect, R.id.btnBack})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnBack:
                finish();
                break;
            case R.id.btnConnect:
                // An existing link is dropped before reconnecting.
                if (AppController.bleRequestManager.isConnected()) {
                    AppController.bleRequestManager.disConnect();
                }
                startConnect(LoginHelper.getLoginUser().getDefDev());
                // startConnect has already started the rotation; this call restarts it on the same
                // animation.
                startMonitorAnimation();
                break;
        }
    }

    public void startMonitorAnimation() {
        if (operatingAnim != null) {
            imgRotate.startAnimation(operatingAnim);
        }
    }

    private void stopMonitorAnimation() {
        imgRotate.clearAnimation();
    }

    private boolean canGoBack() {
        return canGoBack;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes every key, not only Back, while canGoBack is false.
        return canGoBack() ? super.onKeyDown(keyCode, event) : true;
    }
}
