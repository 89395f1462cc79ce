/*
 * Runs a forgotten-password screen: the user enters a phone number, asks the server to send a
 * verification code, then submits the code with a new password entered twice, and on success the
 * returned account data logs the user in. initView binds the views, and onClick sends each button
 * to either getVerificationCode or resetPassWd. Each of those validates input first and only then
 * builds and starts a request whose callback updates the UI. The countdown timer is shared by the
 * phone field's watcher, the code button logic and onDestroy. The validation methods store the
 * trimmed inputs in fields that the request builders read afterwards.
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
import com.mirotix.android.model.UserInfo;
import com.mirotix.android.request.http.BaseRequest;
import com.mirotix.android.util.AppException;
import com.mirotix.android.util.MD5Cryptor;
import com.mirotix.android.util.StringUtil;
import com.mirotix.android.util.ViewUtils;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>
 * Description: 忘记密码界面
 * </p>
 */
public class FindPasswdFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Request to the forgetpw endpoint carrying only the telephone parameter; fire does not read
     * the response body, so callers act only on the onOK/onFail callback.
     */
    static class GetVerificationCodeRequest extends BaseRequest {

        private String teleCodeNum;

        public String getTeleCodeNum() {
            return teleCodeNum;
        }

        /**
         * Private, but the enclosing fragment can still call it because nested classes share
         * access with their outer class.
         */
        private void setPhoneNo(String phoneNo) {
            addParams("telephone", phoneNo);
        }

        public GetVerificationCodeRequest() {}

        @Override
        protected void fire(String data) throws AppException {}

        @Override
        protected String interfaceUrl() {
            return "change/forgetpw";
        }

    }

    /**
     * Reset request whose public fields are filled from the server's JSON in fire and read by the
     * fragment's onOK callback to build the logged-in user.
     */
    static class ResetPasswdRequest extends BaseRequest {

        public String authorization;
        public String ip;
        public String port;
        public String username;
        public String userid;
        public String nickname;
        public String avatarImage;

        /**
         * Adds telephone, newPassword and teleCode as request parameters; the caller passes the
         * password already hashed.
         */
        public void setResetInfo(String telephone, String newPassword, String teleCode, String teleCodeNum) {
            addParams("telephone", telephone);
            addParams("newPassword", newPassword);
            addParams("teleCode", teleCode);
        }

        @Override
        protected void fire(String data) throws AppException {
            try {
                // optString yields an empty string for a missing key, so absent response fields
                // become "" rather than null; if parsing throws, the trace is printed and every
                // field stays null.
                JSONObject jsonObject = new JSONObject(data);
                authorization = jsonObject.optString("Authorization");
                ip = jsonObject.optString("ip");
                port = jsonObject.optString("port");
                avatarImage = jsonObject.optString("avatarImage");
                username = jsonObject.optString("username");
                nickname = jsonObject.optString("nickname");
                userid = jsonObject.optString("userid");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        protected String interfaceUrl() {
            return "change/telecodepw";
        }

    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.txtTitle)).setText(getString(R.string.findpasswd_fragment_title));
        // One listener, this fragment, handles the back, finish and get-code buttons; onClick
        // tells them apart by view id.
        findViewById(R.id.btnBack).setOnClickListener(this);
        eTxtPhoneNo = (EditText) findViewById(R.id.eTxtPhoneNo);
        eTxtVerificationCode = (EditText) findViewById(R.id.eTxtVerificationCode);
        eTxtNewPasswd = (EditText) findViewById(R.id.eTxtNewPassWd);
        eTxtConfirnPassWd = (EditText) findViewById(R.id.eTxtConfirnNewPassWd);
        btnGetVerificationCode = (TextView) findViewById(R.id.btnGetVerificationCode);
        btnGetVerificationCode.setOnClickListener(this);
        btnFinish = findViewById(R.id.btnFinish);
        btnFinish.setOnClickListener(this);

        // 当手机号变化时恢复状态
        eTxtPhoneNo.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void afterTextChanged(Editable s) {
                // Stops any running countdown so later ticks cannot overwrite the label set below;
                // on the disable branch nothing else would cancel it.
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                // Only the length is checked here, to enable the button; full number validation
                // waits for phoneNoIsReady on click. trim removes outer spaces only, so "138 0013
                // 8000" counts as 13 characters and keeps the button disabled.
                if (eTxtPhoneNo.getText().toString().trim().length() == 11) {
                    setGetVerificationCodeEnable(true, RegestFragment.STR_GET_VER_CODE);
                } else {
                    setGetVerificationCodeEnable(false, RegestFragment.STR_GET_VER_CODE);
                }
            }

        });

    }

    @Override
    public void onResume() {
        super.onResume();
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling here stops onTick and onFinish from touching this fragment's views after it
        // is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    private EditText eTxtPhoneNo;
    private EditText eTxtVerificationCode;
    private EditText eTxtNewPasswd;
    private EditText eTxtConfirnPassWd;
    private TextView btnGetVerificationCode;
    private View btnFinish;
    /**
     * Created lazily on the first code request and reused afterwards; it is null until then, which
     * is why every use is null-checked.
     */
    private CountDownTimer countDownTimer;
    /**
     * phoneNo, verificationCode, passWd and confirnPassWd are filled by the validation methods and
     * then read when the requests are built.
     */
    private String phoneNo;
    private String teleCodeNum;
    private String verificationCode;
    private String passWd;
    private String confirnPassWd;
    private GetVerificationCodeRequest getVerificationCodeRequest;
    private ResetPasswdRequest resetPasswdRequest;

    private void getVerificationCode() {
        if (phoneNoIsReady()) {
            // Disables the button at once, before the request and timer start, so a second tap
            // cannot send a duplicate request.
            setGetVerificationCodeEnable(false, RegestFragment.STR_GET_VER_CODE);
            // 发送请求获取验证码
            getVerificationCodeRequest = new GetVerificationCodeRequest();
            getVerificationCodeRequest.setOnResponseStateListener(new BaseRequest.ResponseStateListener() {

                @Override
                public void onOK() {
                    ViewUtils.showToast(getString(R.string.get_verification_code_success));
                    teleCodeNum = getVerificationCodeRequest.getTeleCodeNum();
                }

                @Override
                public void onFail(int code) {
                    // 获取验证码接口调用失败，按钮变为可点击样式
                    setGetVerificationCodeEnable(true, RegestFragment.STR_REGET_VER_CODE);
                }
            });
            getVerificationCodeRequest.setPhoneNo(phoneNo);
            getVerificationCodeRequest.start(getActivity());

            // 倒计时
            if (countDownTimer == null) {
                // 80-second countdown ticking every second; with 79400 ms left, integer division
                // shows 79 followed by the seconds unit.
                countDownTimer = new CountDownTimer(80000L, 1000L) {

                    @Override
                    public void onTick(long millisUntilFinished) {
                        btnGetVerificationCode.setText(millisUntilFinished / 1000L
                                + getString(R.string.seconds_unit));
                    }

                    @Override
                    public void onFinish() {
                        // 按钮一定变成可点击样式
                        setGetVerificationCodeEnable(true, RegestFragment.STR_REGET_VER_CODE);
                    }
                };
            }
            // Calling start on the reused timer restarts it from the full 80 seconds.
            countDownTimer.start();
        }
    }

    /** 获取验证码按钮可点击与不可点击状态 */
    private void setGetVerificationCodeEnable(boolean enable, String msg) {
        if (enable) {// 可点击的状态下一定取消计时
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            btnGetVerificationCode.setBackground(getResources().getDrawable(R.drawable.icon_button));
        } else {
            btnGetVerificationCode.setBackground(getResources().getDrawable(R.drawable.button_dis));
        }
        // The text and enabled state are set on both branches; only the background and the timer
        // cancel depend on enable.
        btnGetVerificationCode.setText(msg);
        btnGetVerificationCode.setEnabled(enable);
    }

    private boolean phoneNoIsReady() {
        boolean ready = false;
        // phoneNo is assigned even when validation fails, and at most one toast is shown for the
        // first rule that fails.
        phoneNo = eTxtPhoneNo.getText().toString().trim();
        // 验证手机号码是否合法
        if (StringUtil.isNull(phoneNo)) {
            ViewUtils.showToast(getString(R.string.error_family_num_cant_null));
        } else if (!StringUtil.isMobileNO(phoneNo)) {
            ViewUtils.showToast(getString(R.string.toast_input_correct_phone_num));
        } else {
            ready = true;
        }
        return ready;
    }

    private boolean resetDataIsReady() {
        boolean ready = false;
        // All fields are read before any check runs, and the checks run in order, so only the
        // first failure produces a toast; for example, a five-character password stops at the
        // minimum-length check of 6.
        verificationCode = eTxtVerificationCode.getText().toString().trim();
        passWd = eTxtNewPasswd.getText().toString().trim();
        confirnPassWd = eTxtConfirnPassWd.getText().toString().trim();
        // Repeats the phone validation so a number edited after the code was sent is checked
        // again.
        if (phoneNoIsReady()) {
            if (StringUtil.isNull(verificationCode)) {
                ViewUtils.showToast(getString(R.string.toast_verification_code_cannot_empty));
            } else if (StringUtil.isNull(passWd)) {
                ViewUtils.showToast(getString(R.string.error_password_cant_null));
            } else if (eTxtNewPasswd.getText().toString().trim().length() < 6) {
                ViewUtils.showToast(getString(R.string.password_hint_text));
            } else if (StringUtil.isNull(confirnPassWd)) {
                ViewUtils.showToast(getString(R.string.toast_enter_new_password_again));
            } else if (!passWd.equals(confirnPassWd)) {
                ViewUtils.showToast(getString(R.string.toast_two_passwords_are_different));
            } else {
                ready = true;
            }
        }
        return ready;
    }

    private void resetPassWd() {
        if (resetDataIsReady()) {
            // 对密码进行MD5加密
            try {
                // Overwrites the passWd field with its MD5 string, so the request that follows
                // carries the hash, not the typed text.
                passWd = new MD5Cryptor().encryptToString(passWd);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            resetPasswdRequest = new ResetPasswdRequest();
            // The listener is attached before start so the response cannot arrive with no handler
            // in place.
            resetPasswdRequest.setOnResponseStateListener(new BaseRequest.ResponseStateListener() {

                // 接口调用成功的处理
                @Override
                public void onOK() {
                    ViewUtils.showToast(getString(R.string.toast_modify_success));
                    // 自动登陆
                    UserInfo userInfo = new UserInfo();
                    // The user record is built from the response fields that
                    // ResetPasswdRequest.fire stored, then handed with the returned ip and port to
                    // the shared login-success path.
                    userInfo.setUserName(resetPasswdRequest.username);
                    userInfo.setNickname(resetPasswdRequest.nickname);
                    userInfo.setHeadIcon(resetPasswdRequest.avatarImage);
                    userInfo.setId(resetPasswdRequest.userid);
                    userInfo.setAuthorization(resetPasswdRequest.authorization);
                    LoginHelper.doOnLoginSuccess(userInfo, resetPasswdRequest.ip, resetPasswdRequest.port);
                }

                // 接口调用不成功的处理
                @Override
                public void onFail(int code) {
                    
                }
            });
            // Uses the phoneNo, passWd and verificationCode values that resetDataIsReady and the
            // hashing step just stored.
            resetPasswdRequest.setResetInfo(phoneNo, passWd, verificationCode, teleCodeNum);
            resetPasswdRequest.start(getActivity());
        }
    }

    @Override
    protected int layoutId() {
        return R.layout.win_forget_passwd;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnBack:
                ((LoginAct)getActivity()).removeChildFragment(this);
                break;
            case R.id.btnFinish:
                resetPassWd();
                break;
            case R.id.btnGetVerificationCode:
                getVerificationCode();
                break;
        }
    }

}
