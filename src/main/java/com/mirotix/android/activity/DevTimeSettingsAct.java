/*
 * Sends a time-calibration (SWD) request for the logged-in user's default device with two chosen
 * times of day, an old one and a new one. Two TimeDialogs write their selected epoch milliseconds
 * into oldTime and newTime and show them as HH:mm. The save button formats both as HHmm and passes
 * them to setDeviceTime, which builds the request once and reuses it on later saves. newTime
 * defaults to now, but oldTime starts at 0, so the user must pick the old time before saving.
 */
package com.mirotix.android.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.mirotix.android.R;
import com.mirotix.android.connection.socket.request.Request;
import com.mirotix.android.dialog.TimeDialog;
import com.mirotix.android.helper.LoginHelper;
import com.mirotix.android.model.DevInfo;
import com.mirotix.android.request.socket.SWDRequest;
import com.mirotix.android.util.CallBack;
import com.mirotix.android.util.DataUtil;
import com.mirotix.android.util.TimeUtil;
import com.mirotix.android.util.ViewUtils;

/**
 * 设备时间设置
 */
public class DevTimeSettingsAct extends BaseAct {

    @Bind(R.id.btnBack)
    ImageView btnBack;
    @Bind(R.id.txtTitle)
    TextView txtTitle;
    @Bind(R.id.btnRight)
    FrameLayout btnRight;
    @Bind(R.id.txtRight)
    TextView txtRight;
    @Bind(R.id.txtOldTime)
    TextView txtOldTime;
    @Bind(R.id.txtNewTime)
    TextView txtNewTime;

    /**
     * Epoch milliseconds; 0 means not yet chosen, and oldTime stays 0 until its dialog callback
     * fires.
     */
    long oldTime;
    long newTime;
    TimeDialog oldTimeDialog, newTimeDialog;
    DevInfo devInfo;
    SWDRequest swdRequest;

    @Override
    protected int layoutId() {
        return R.layout.win_set_device_time;
    }

    @Override
    protected void initView() {
        txtTitle.setText(getString(R.string.setting_device_time_title));
        txtRight.setText(getString(R.string.btn_save));
        devInfo = LoginHelper.getLoginUser().getDefDev();
        oldTimeDialog = new TimeDialog();
        oldTimeDialog.setCallBack(new CallBack() {
            @Override
            public void onCall(Object data) {
                oldTime = (long) data;
                txtOldTime.setText(TimeUtil.formatTime("HH:mm", oldTime));
            }
        });
        // The dialog starts at the current time, but oldTime and its label stay unset until the
        // user confirms a choice.
        oldTimeDialog.setCurrentSelectTime(System.currentTimeMillis());

        newTimeDialog = new TimeDialog();
        newTimeDialog.setCallBack(new CallBack() {
            @Override
            public void onCall(Object data) {
                newTime = (long) data;
                txtNewTime.setText(TimeUtil.formatTime("HH:mm", newTime));
            }
        });
        // newTime is preset to now and shown, so only the old time needs picking before saving.
        newTime = System.currentTimeMillis();
        newTimeDialog.setCurrentSelectTime(newTime);
        txtNewTime.setText(TimeUtil.formatTime("HH:mm", newTime));
    }

    /**
     * Expects four-digit HHmm strings such as "0930"; an empty value shows a toast and sends
     * nothing.
     */
    private void setDeviceTime(String oldTime, String newTime) {
        if (DataUtil.stringIsNull(oldTime) || DataUtil.stringIsNull(newTime)) {
            ViewUtils.showToast("请选择时间!");
            return;
        }
        // Built on first save only; later saves just replace the two times and restart the same
        // request and listener. Failures send no toast from this listener; error display is left
        // to setShowErrorInfo(true).
        if (swdRequest == null) {
            swdRequest = new SWDRequest(devInfo.getDeviceId());
            swdRequest.setShowErrorInfo(true);
            swdRequest.setShowLoadingDialog(true);
            swdRequest.setOnResponseListener(new Request.OnResponseListener() {
                @Override
                public void onSucces() {
                    ViewUtils.showToast("请求成功，设备正在校准时间！");
                }

                @Override
                public void onFaild(String errorMsg) {

                }
            });
        }
        swdRequest.setDeviceTime(oldTime, newTime);
        swdRequest.start(this);
    }

    @OnClick({R.id.btnBack, R.id.btnRight, R.id.txtOldTime, R.id.txtNewTime})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnBack:
                finish();
                break;
            case R.id.btnRight:
                // Blocks saving until the old time has been picked, since oldTime starts at 0.
                if (oldTime == 0 || newTime == 0) {
                    ViewUtils.showToast("请选择时间！");
                    return;
                }
                // e.g. 9:05 is sent as "0905", with the date part dropped.
                setDeviceTime(TimeUtil.formatTime("HHmm", oldTime), TimeUtil.formatTime("HHmm", newTime));
                break;
            case R.id.txtOldTime:
                oldTimeDialog.show();
                break;
            case R.id.txtNewTime:
                newTimeDialog.show();
                break;
        }
    }
}
