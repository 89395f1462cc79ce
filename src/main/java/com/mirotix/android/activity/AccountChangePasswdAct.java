/*
 * Lets a logged-in user change the account password. A tap on the change button runs dataIsReady,
 * which checks the three trimmed fields in a fixed order and shows the first problem as a toast.
 * Only when every check passes are the old and new passwords run through MD5Cryptor and posted by
 * ChangePassWdRequest. The request's fire step parses the JSON reply into public fields. On
 * success the listener copies the returned authorization into the stored login user, disconnects
 * the shared socket manager and closes the screen.
 */
package com.mirotix.android.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.mirotix.android.R;
import com.mirotix.android.application.AppController;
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

public class AccountChangePasswdAct extends BaseAct {

    @Bind(R.id.txtTitle) TextView txtTitle;
    @Bind(R.id.eTxtOldPasswd) EditText eTxtOldPasswd;
    @Bind(R.id.eTxtNewPasswd) EditText eTxtNewPasswd;
    @Bind(R.id.eTxtConfirmPasswd) EditText eTxtConfirmPasswd;

    /**
     * Kept as a field so the success listener can read the authorization the request parsed from
     * the reply.
     */
    ChangePassWdRequest changePassWdRequest;

    @Override protected int layoutId() {
        return R.layout.win_me_change_pwd;
    }

    @Override protected void initView() {
        txtTitle.setText(getString(R.string.modify_passwd));
    }

    //验证数据
    private boolean dataIsReady() {
        // Checks run top to bottom and stop at the first failure, so each tap shows at most one
        // toast. Every field is trimmed first, so input of only spaces counts as empty.
        boolean isReady = false;
        if (StringUtil.isNull(eTxtOldPasswd.getText().toString().trim())) {
            ViewUtils.showToast(getString(R.string.toast_enter_the_original_password));
        } else if (StringUtil.isNull(eTxtNewPasswd.getText().toString().trim())) {
            ViewUtils.showToast(getString(R.string.toast_enter_new_password));
        } else if (StringUtil.isNull(eTxtConfirmPasswd.getText().toString().trim())) {
            ViewUtils.showToast(getString(R.string.toast_enter_new_password_again));
        } else if (eTxtNewPasswd.getText().toString().trim().getBytes().length < 6) {
            ViewUtils.showToast(getString(R.string.toast_password_length_cannot_less_than_six));
        } else if (eTxtNewPasswd.getText().toString().trim()
                .equals(eTxtOldPasswd.getText().toString().trim())) {
            ViewUtils.showToast(getString(R.string.toast_old_and_new_password_cannot_be_the_same));
        } else if (!eTxtNewPasswd.getText().toString().trim()
                .equals(eTxtConfirmPasswd.getText().toString().trim())) {
            // This is reached only after the length and reuse checks pass, so a confirm mismatch
            // is reported last.
            ViewUtils.showToast(getString(R.string.toast_two_passwords_are_different));
        } else {
            isReady = true;
        }
        return isReady;
    }

    @OnClick({ R.id.btnBack, R.id.btnChangePasswd }) public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnBack:
                finish();
                break;
            case R.id.btnChangePasswd:
                if (dataIsReady()) {
                    try {
                        // Each trimmed value goes through MD5Cryptor.encryptToString, so the
                        // request carries the converted strings rather than the typed text. The
                        // call declares UnsupportedEncodingException; when it is caught below, no
                        // request is sent.
                        String oldPassWd =
                                new MD5Cryptor().encryptToString(eTxtOldPasswd.getText().toString().trim());
                        String newPassWd =
                                new MD5Cryptor().encryptToString(eTxtNewPasswd.getText().toString().trim());
                        changePassWdRequest = new ChangePassWdRequest(oldPassWd, newPassWd);
                        changePassWdRequest.setOnResponseStateListener(
                                new BaseRequest.ResponseStateListener() {
                                    @Override public void onOK() {
                                        ViewUtils.showToast(getString(R.string.toast_modify_success));
                                        UserInfo userInfo = LoginHelper.getLoginUser();
                                        // optString gives an empty string when the reply has no
                                        // "Authorization" key, and that value is what gets saved.
                                        // If the reply was not valid JSON, fire left the field
                                        // null.
                                        userInfo.setAuthorization(changePassWdRequest.authorization);
                                        LoginHelper.saveLoginInfo(userInfo);
                                        AppController.socketRequestManager.disConnect();
                                        finish();
                                    }

                                    // On failure the screen stays open with the entered passwords
                                    // intact.
                                    @Override public void onFail(int code) {

                                    }
                                });
                        changePassWdRequest.start(AccountChangePasswdAct.this);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }

    /**
     * Sends the converted old password as "password" and the new one as "newPW" to the
     * "change/user/safe" interface. fire fills all five public fields from the JSON reply, but
     * this screen reads only authorization.
     */
    static class ChangePassWdRequest extends BaseRequest {
        public ChangePassWdRequest(String oldPassWd, String newPassWd) {
            addParams("password", oldPassWd);
            addParams("newPW", newPassWd);
        }

        public String authorization;
        public String avatarImage;    //头像
        public String username;       //登录帐号
        public String nickname;       //用户昵称
        public String userid;         //用户id
        @Override
        protected void fire(String response) throws AppException {
            try {
                JSONObject jsonObject = new JSONObject(response);
                authorization = jsonObject.optString("Authorization");
                avatarImage = jsonObject.optString("avatarImage");
                username = jsonObject.optString("username");
                nickname = jsonObject.optString("nickname");
                userid = jsonObject.optString("userid");

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override protected String interfaceUrl() {
            return "change/user/safe";
        }
    }
}
