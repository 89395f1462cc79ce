/*
 * Registration form with phone number, SMS code and password entered twice. The get-code button is
 * enabled only while the phone field holds 11 characters. Pressing it sends the code request and
 * starts an 80 second countdown, and the button becomes usable again labelled 重新获取. A successful
 * request leaves teleCodeNum. Registration checks the fields, replaces the password with its MD5
 * string and passes it with the phone number, code and teleCodeNum to LoginHelper.doRegister.
 */
package com.mirotix.android.fragment;

import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.mirotix.android.R;
import com.mirotix.android.activity.LoginAct;
import com.mirotix.android.helper.LoginHelper;
import com.mirotix.android.request.http.BaseRequest;
import com.mirotix.android.request.http.GetRegestVerificationCodeRequest;
import com.mirotix.android.util.MD5Cryptor;
import com.mirotix.android.util.StringUtil;
import com.mirotix.android.util.ViewUtils;

import java.io.UnsupportedEncodingException;

/**
 * <p>
 * Description: 注册界面
 * </p>
 */
public class RegestFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Labels of the get-code button: before any request, and after a failure or a finished
     * countdown.
     */
    public static final String STR_GET_VER_CODE = "获取验证码";
    public static final String STR_REGET_VER_CODE = "重新获取";

    private EditText eTxtPhoneNo;
    private EditText eTxtVerificationCode;
    private EditText eTxtPassWd;
    private EditText eTxtConfirnPassWd;
    private TextView btnGetVerificationCode;
    /**
     * Created on the first request and reused by later ones.
     */
    private CountDownTimer countDownTimer;
    private String phoneNo;
    /**
     * Set only by a successful code request, so it stays null if the user registers without one.
     */
    private String teleCodeNum;
    private String verificationCode;
    private String passWd;
    private String confirnPassWd;
    private GetRegestVerificationCodeRequest getVerificationCodeRequest;

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.txtTitle)).setText("注册");
        findViewById(R.id.btnBack).setOnClickListener(this);
        eTxtPhoneNo = (EditText) findViewById(R.id.eTxtPhoneNo);
        eTxtVerificationCode = (EditText) findViewById(R.id.eTxtVerificationCode);
        eTxtPassWd = (EditText) findViewById(R.id.eTxtPassWd);
        eTxtConfirnPassWd = (EditText) findViewById(R.id.eTxtConfirnPassWd);
        btnGetVerificationCode = (TextView) findViewById(R.id.btnGetVerificationCode);
        btnGetVerificationCode.setOnClickListener(this);
        findViewById(R.id.btnRegest).setOnClickListener(this);
        // The button starts disabled until an 11 character number is typed.
        setGetVerificationCodeEnable(false, STR_GET_VER_CODE);

        // 当手机号变化时恢复状态
        eTxtPhoneNo.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void afterTextChanged(Editable s) {
                // Editing the number stops a running countdown, so the code wait starts over for
                // the new number.
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                // Only the length is checked here. For example, typing the 11th digit enables the
                // button and deleting one disables it again; the format is checked on press by
                // phoneNoIsReady.
                setGetVerificationCodeEnable(eTxtPhoneNo.getText().toString().trim().length() == 11, STR_GET_VER_CODE);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops ticks once the fragment is destroyed, so no tick updates a view that is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    private void getVerificationCode() {
        if (phoneNoIsReady()) {
            // Disabled at once so a second press cannot send another request while this one runs.
            setGetVerificationCodeEnable(false, STR_GET_VER_CODE);
            getVerificationCodeRequest = new GetRegestVerificationCodeRequest();
            getVerificationCodeRequest.setOnResponseStateListener(new BaseRequest.ResponseStateListener() {

                @Override
                public void onOK() {
                    ViewUtils.showToast(getString(R.string.get_verification_code_success));
                    // Kept for regest, which sends it along with the code.
                    teleCodeNum = getVerificationCodeRequest.getTeleCodeNum();
                }

                @Override
                public void onFail(int code) {
                    // The enable path also cancels the countdown, so the label stays 重新获取 instead
                    // of being overwritten by ticks.
                    setGetVerificationCodeEnable(true, STR_REGET_VER_CODE);
                }
            });
            getVerificationCodeRequest.setPhoneNo(phoneNo);
            getVerificationCodeRequest.start(getActivity());

            // 倒计时
            if (countDownTimer == null) {
                // Runs 80000 ms with a tick every 1000 ms. The label shows the whole seconds left,
                // for example 79600 / 1000 = 79 followed by the unit.
                countDownTimer = new CountDownTimer(80000L, 1000L) {

                    @Override
                    public void onTick(long millisUntilFinished) {
                        btnGetVerificationCode.setText(millisUntilFinished / 1000L
                                + getString(R.string.seconds_unit));
                    }

                    @Override
                    public void onFinish() {
                        setGetVerificationCodeEnable(true, STR_REGET_VER_CODE);
                    }
                };
            }
            // start on a timer that already exists begins again from the full 80 seconds.
            countDownTimer.start();
        }
    }

    /** 获取验证码按钮可点击与不可点击状态 */
    private void setGetVerificationCodeEnable(boolean enable, String msg) {
        if (enable) {
            // Enabling always stops a running countdown, so its ticks cannot overwrite the new
            // label.
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            btnGetVerificationCode.setBackground(getResources().getDrawable(R.drawable.icon_button));
        } else {
            btnGetVerificationCode.setBackground(getResources().getDrawable(R.drawable.button_dis));
        }
        btnGetVerificationCode.setText(msg);
        btnGetVerificationCode.setEnabled(enable);
    }

    private boolean phoneNoIsReady() {
        // Also stores phoneNo, which the code request and registration read afterwards.
        phoneNo = eTxtPhoneNo.getText().toString().trim();
        // Checks for an empty number first, then the mobile format; each failure shows its own
        // toast and returns false.
        if (StringUtil.isNull(phoneNo)) {
            ViewUtils.showToast(getString(R.string.error_family_num_cant_null));
        } else if (!StringUtil.isMobileNO(phoneNo)) {
            ViewUtils.showToast(getString(R.string.toast_input_correct_phone_num));
        } else {
            return true;
        }
        return false;
    }

    private boolean regestDataIsReady() {
        // All fields are read before any check, so later steps see the same trimmed values.
        verificationCode = eTxtVerificationCode.getText().toString().trim();
        passWd = eTxtPassWd.getText().toString().trim();
        confirnPassWd = eTxtConfirnPassWd.getText().toString().trim();
        // Checks run in order: phone, code, password present, length at least 6, then the two
        // passwords equal. Only the first failure is toasted; for example "12345" stops at the
        // length check.
        if (phoneNoIsReady()) {
            if (StringUtil.isNull(verificationCode)) {
                ViewUtils.showToast(getString(R.string.toast_verification_code_cannot_empty));
            } else if (StringUtil.isNull(passWd)) {
                ViewUtils.showToast(getString(R.string.error_password_cant_null));
            } else if (passWd.length() < 6) {
                ViewUtils.showToast(getString(R.string.password_hint_text));
            } else if (!passWd.equals(confirnPassWd)) {
                ViewUtils.showToast(getString(R.string.toast_two_passwords_are_different));
            } else {
                return true;
            }
        }
        return false;
    }

    private void regest() {
        if (regestDataIsReady()) {
            // 对密码进行MD5加密
            try {
                // From here the passWd field holds the MD5 string, and that is what doRegister
                // receives.
                passWd = new MD5Cryptor().encryptToString(passWd);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            LoginHelper.doRegister(phoneNo, passWd, verificationCode, teleCodeNum);
        }
    }

    @Override
    protected int layoutId() {
        return R.layout.win_regest;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnBack:
                ((LoginAct) getActivity()).removeChildFragment(this);
                break;
            case R.id.btnRegest:
                regest();
                break;
            case R.id.btnGetVerificationCode:
                getVerificationCode();
                break;
        }
    }

}
