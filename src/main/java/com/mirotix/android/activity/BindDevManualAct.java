/*
 * Drives manual device binding by IMEI. The user enters an IMEI, asks for a verification code,
 * types the code and continues to DevInfoAct. The code button is enabled only while the IMEI field
 * has text. Tapping it disables the button, sends BindDevManualRequest and starts a 60-second
 * countdown that re-enables it. The request and the timer are created once and reused. toNextStep
 * copies the fields the request returned into a DevBindInfo once dataIsReady passes.
 */
package com.mirotix.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.mirotix.android.R;
import com.mirotix.android.application.AppController;
import com.mirotix.android.model.DevBindInfo;
import com.mirotix.android.request.http.BaseRequest;
import com.mirotix.android.request.http.BindDevManualRequest;
import com.mirotix.android.util.StringUtil;
import com.mirotix.android.util.ViewUtils;

public class BindDevManualAct extends BaseAct {


    @Bind(R.id.txtTitle)
    TextView txtTitle;


    @Bind(R.id.eTxtImei)
    EditText eTxtImei;
    @Bind(R.id.btnGetVerificationCode)
    TextView btnGetVerificationCode;
    @Bind(R.id.eTxtVerificationCode)
    EditText eTxtVerificationCode;

    /**
     * Created on the first code request and reused; its binding id, device id, watch phone and
     * model fill DevBindInfo in toNextStep.
     */
    BindDevManualRequest bindDevManualRequest;
    String verCode;


    @Override
    protected int layoutId() {
        return R.layout.win_binddev_manual;
    }

    @Override
    protected void initView() {
        txtTitle.setText(getString(R.string.get_verification_code_title));
        // The button starts disabled; before any request, only the text watcher below enables it.
        btnGetVerificationCode.setEnabled(false);
        eTxtImei.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Any edit re-runs this, and enabling cancels a running countdown. For example,
                // typing one character with 30 seconds left restores the title text and re-enables
                // the button at once.
                if (eTxtImei.getText().toString().trim().length() > 0) {
                    setGetVerificationCodeEnable(getString(R.string.get_verification_code_title), true);
                } else {
                    setGetVerificationCodeEnable(getString(R.string.get_verification_code_title), false);
                }
            }
        });
        // Optional prefill from start(); setting the text fires the watcher, so a non-empty IMEI
        // enables the button.
        imei = getIntent().getStringExtra("imei");
        if (!StringUtil.isNull(imei)) {
            ViewUtils.setText(eTxtImei, imei);
        }
    }


    /**
     * Built on the first code request and restarted on each later one; cancelled on destroy and
     * whenever the button is re-enabled.
     */
    CountDownTimer countDownTimer;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        imei = null;
    }

    private void setGetVerificationCodeEnable(String msg, boolean enable) {
        // Cancelling first stops onTick from overwriting msg with a seconds count after the button
        // is re-enabled.
        if (enable) {
            if (countDownTimer != null)
                countDownTimer.cancel();
            btnGetVerificationCode.setBackgroundResource(R.drawable.icon_button);
        } else {
            btnGetVerificationCode.setBackgroundResource(R.drawable.button_dis);
        }
        btnGetVerificationCode.setEnabled(enable);
        btnGetVerificationCode.setText(msg);
    }

    /**
     * Holds the IMEI captured when a code was last requested. toNextStep sends this value, not the
     * current field text; onDestroy clears it.
     */
    public String imei;

    private void getVerificationCode() {
        // Disabled before sending, so a second tap cannot send another request until the countdown
        // ends or the request fails.
        setGetVerificationCodeEnable(getString(R.string.get_verification_code_title), false);
        imei = eTxtImei.getText().toString().trim();
        if (bindDevManualRequest == null) {
            bindDevManualRequest = new BindDevManualRequest();
            // Attached only once because the request object is reused. A failure re-enables the
            // button with the "again" text, which also cancels the countdown.
            bindDevManualRequest.setOnResponseStateListener(new BaseRequest.ResponseStateListener() {
                @Override
                public void onOK() {
                    ViewUtils.showToast(getString(R.string.get_verification_code_success));
                }

                @Override
                public void onFail(int repContent) {
                    setGetVerificationCodeEnable(getString(R.string.get_verification_code_again), true);
                }
            });
        }
        bindDevManualRequest.setImei(imei);
        bindDevManualRequest.start(this);
        if (countDownTimer == null) {
            // 60,000 ms total with ticks every 1,000 ms; a tick at 59,500 ms left shows "59"
            // followed by the seconds unit.
            countDownTimer = new CountDownTimer(60 * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    btnGetVerificationCode.setText("" + millisUntilFinished / 1000 + getString(R.string.seconds_unit));
                }

                @Override
                public void onFinish() {
                    setGetVerificationCodeEnable(getString(R.string.get_verification_code_again), true);
                }
            };
        }
        // Starting the reused timer again makes it count from the full 60 seconds.
        countDownTimer.start();
    }

    private void toNextStep() {
        if (dataIsReady()) {
            verCode = eTxtVerificationCode.getText().toString().trim();

            DevBindInfo devInfo = new DevBindInfo();
            devInfo.setImei(imei);
            devInfo.setTeleCode(verCode);
            devInfo.setUserDeviceBindingId(bindDevManualRequest.userDeviceBindingId);
            devInfo.setDeviceId(bindDevManualRequest.getDeviceID());
            devInfo.setWatchPhone(bindDevManualRequest.getWatchPhoneNo());
            devInfo.setDevModel(bindDevManualRequest.devModel);
            DevInfoAct.start(devInfo, 3);
            finish();
        }
    }

    /**
     * Checked in order: IMEI text present, a request with a device id, then code text present. The
     * first check that fails shows its toast and returns false.
     */
    private boolean dataIsReady() {
        if (StringUtil.isNull(eTxtImei.getText().toString().trim())) {
            ViewUtils.showToast(getString(R.string.toast_imei_cannot_empty));
            return false;
        } else if (bindDevManualRequest == null || StringUtil.isNull(bindDevManualRequest.getDeviceID())) {
            ViewUtils.showToast(getString(R.string.toast_please_get_verification_code));
            return false;
        } else if (StringUtil.isNull(eTxtVerificationCode.getText().toString().trim())) {
            ViewUtils.showToast(getString(R.string.toast_verification_code_cannot_empty));
            return false;
        }
        return true;
    }

    /**
     * Launches from the activity AppController reports on top; a null or empty curImei leaves the
     * field empty.
     */
    public static void start(String curImei) {
        Activity curAct = AppController.getInstance().getTopAct();
        Intent it = new Intent(curAct, BindDevManualAct.class);
        it.putExtra("imei", curImei);
        ViewUtils.startActivity(it, curAct);
    }

    @OnClick({R.id.btnBack, R.id.btnNext, R.id.btnGetVerificationCode})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnBack:
                finish();
                break;
            case R.id.btnNext:
                toNextStep();
                break;
            case R.id.btnGetVerificationCode:
                getVerificationCode();
                break;
        }
    }

}
