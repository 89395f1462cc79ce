/*
 * Runs the device-side blood pressure calibration step of BPCalibrationAct. startCalibration sends
 * an SSCRequest with the default device's owner height, weight, age and gender; once the request
 * succeeds, a waiting animation starts along with a 150 s timeout. The device's result comes back
 * as a pushed message handled by a PushMessageReceiver whose getRespCmd returns "SPA". That
 * handler stops the animation and timer, stores the high and low values in
 * BPCalibrationAct.ReceiverBPInfo, and either switches the activity to tab 3 on status "0" or
 * shows the retry button. A failed request, a timeout and a failed result all reveal the retry
 * button, which calls startCalibration again.
 */
package com.mirotix.android.fragment;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirotix.android.R;
import com.mirotix.android.activity.BPCalibrationAct;
import com.mirotix.android.connection.socket.receiver.PushMessageReceiver;
import com.mirotix.android.connection.socket.request.Request;
import com.mirotix.android.helper.LoginHelper;
import com.mirotix.android.model.DevInfo;
import com.mirotix.android.request.socket.SSCRequest;
import com.mirotix.android.thirdparty.dotsloadingview.DotsTextView;
import com.mirotix.android.util.ViewUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class CalibratingFragment extends BaseFragment implements View.OnClickListener {

    DotsTextView dotsTextView;
    private ImageView imgCalibratingTips;
    private TextView txtFailTips;
    private TextView txtCalibrationState;
    private TextView txtTips;
    private TextView btnCalibrationAgain;

    private SSCRequest sscRequest;
    private PushMessageReceiver calibrationReceiver;
    /**
     * Shared by start and stop; created once and restarted on each successful request.
     */
    private CountDownTimer countDownTimer;

    @Override
    protected void initView() {
        txtFailTips = (TextView) findViewById(R.id.txtFailTips);
        txtCalibrationState = (TextView) findViewById(R.id.txtCalibrationState);
        txtTips = (TextView) findViewById(R.id.txtTips);
        imgCalibratingTips = (ImageView) findViewById(R.id.imgCalibratingTips);
        btnCalibrationAgain = (TextView) findViewById(R.id.btnCalibrationAgain);
        btnCalibrationAgain.setOnClickListener(this);
        dotsTextView = (DotsTextView) findViewById(R.id.animDots);

        // Calibration starts as soon as the view is built, with no user action.
        startCalibration();
    }

    @Override
    public void onResume() {
        super.onResume();
        ((BPCalibrationAct) getActivity()).changeView(2, "校准中");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any pending timeout so onFinish does not run against the destroyed views.
        stopCheckTimeOut();
    }

    private void startCalibration() {
        // The request, its listener and the push receiver are created and registered once; retries
        // reuse them and only refresh the parameters.
        if (sscRequest == null) {
            sscRequest = new SSCRequest();
            sscRequest.setOnResponseListener(new Request.OnResponseListener() {
                @Override
                public void onSucces() {
                    startCalibrationAnimation();
                }

                @Override
                public void onFaild(String errorMsg) {
                    // A failed send only reveals the retry button; no animation or timer has
                    // started.
                    btnCalibrationAgain.setVisibility(View.VISIBLE);
                }
            });

            //接收广播
            calibrationReceiver = new PushMessageReceiver() {

                @Override
                public void onReceive(String data) {
                    // Any push with this command ends the wait and cancels the timeout before the
                    // payload is parsed, even if parsing then fails.
                    stopCalibrationAnimation();
                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        String status = jsonObject.optString("status");
                        String high = jsonObject.optString("high");
                        String low = jsonObject.optString("low");
                        BPCalibrationAct.ReceiverBPInfo.setHigh(high);
                        BPCalibrationAct.ReceiverBPInfo.setLow(low);

                        // Only status "0" counts as success; any other value, including a missing
                        // status, is treated as a failure.
                        if ("0".equals(status)) {
                            ((BPCalibrationAct) CalibratingFragment.this.getActivity()).fragmentContorler.showTab(3);
                        } else {
                            ViewUtils.showToast("设备校准失败！");
                            txtCalibrationState.setText("设备校准失败,请重新校准");
                            btnCalibrationAgain.setVisibility(View.VISIBLE);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public String getRespCmd() {
                    return "SPA";
                }
            };
            calibrationReceiver.register(getActivity());
        }
        DevInfo devInfo = LoginHelper.getLoginUser().getDefDev();
        // Gender, height and weight are parsed with Integer.valueOf, which throws
        // NumberFormatException if a value is empty or not numeric; age is passed unchanged.
        int gender = Integer.valueOf(devInfo.getOwnerInfo().getOwnerGender());
        int height = Integer.valueOf(devInfo.getOwnerInfo().getOwnerHeight());
        int weight = Integer.valueOf(devInfo.getOwnerInfo().getOwnerWeight());
        sscRequest.setRequestParam(devInfo.getDeviceId(), height, weight, devInfo.getOwnerInfo().getOwnerAge(), gender);
        sscRequest.start(getActivity());
    }

    private void startCalibrationAnimation() {
        startCheckTimeOut();
        txtCalibrationState.setText("设备正在校准血压,请稍后");
        dotsTextView.setVisibility(View.VISIBLE);
        imgCalibratingTips.setVisibility(View.VISIBLE);
        txtCalibrationState.setVisibility(View.VISIBLE);
        txtTips.setVisibility(View.VISIBLE);
        dotsTextView.start();
    }

    private void stopCalibrationAnimation() {
        stopCheckTimeOut();
        dotsTextView.setVisibility(View.GONE);
        // This text is set on every stop, including when a push arrives; the push handler then
        // replaces it on failure or switches tabs on success.
        txtCalibrationState.setText("检测超时,请重新校准");
        dotsTextView.stop();
    }

    private void startCheckTimeOut() {
        if (countDownTimer == null) {
            // 1000 * 150 ms gives a 150 s limit with 1 s ticks; the ticks do nothing, and only
            // onFinish acts. Example: a request accepted at 0 s with no push by 150 s shows the
            // timeout toast and the retry button.
            countDownTimer = new CountDownTimer(1000 * 150, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {
                    stopCalibrationAnimation();
                    ViewUtils.showToast("检测超时！");
                    btnCalibrationAgain.setVisibility(View.VISIBLE);
                }
            };
        }
        // Calling start on an existing timer restarts the full 150 s countdown.
        countDownTimer.start();
    }

    private void stopCheckTimeOut() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_calibrating;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnCalibrationAgain:
                // Hides retry while the new request is pending, so the button cannot start a
                // second one; a failure shows it again.
                btnCalibrationAgain.setVisibility(View.GONE);
                startCalibration();
                break;
        }
    }
}
