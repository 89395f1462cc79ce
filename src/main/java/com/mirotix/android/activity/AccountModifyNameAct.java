/*
 * Edits the user's nickname. The field starts with the stored nickname, and the save button
 * validates the trimmed text before ChangeNickNameRequest posts it. On success the stored login
 * user gets the new nickname and is saved, a toast is shown and the screen closes.
 */
package com.mirotix.android.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.mirotix.android.R;
import com.mirotix.android.helper.LoginHelper;
import com.mirotix.android.model.UserInfo;
import com.mirotix.android.request.http.BaseRequest;
import com.mirotix.android.util.DataUtil;
import com.mirotix.android.util.ViewUtils;

public class AccountModifyNameAct extends BaseAct {

    @Bind(R.id.txtTitle) TextView txtTitle;
    @Bind(R.id.txtRight) TextView txtRight;
    @Bind(R.id.eTxtNickName) EditText eTxtNickName;
    private UserInfo userInfo;

    ChangeNickNameRequest changeNickNameRequest;
    private String nickName;

    @Override protected int layoutId() {
        return R.layout.win_account_modify_name;
    }

    @Override protected void initView() {
        userInfo = LoginHelper.getLoginUser();
        txtTitle.setText(getString(R.string.account_modify_name_title));
        txtRight.setText(getString(R.string.btn_save));
        ViewUtils.setText(eTxtNickName, userInfo.getNickname());
    }

    /**
     * Also stores the trimmed text in nickName, which both the request and the success listener
     * use, so this method must run before either of them.
     */
    private boolean dataIsReady() {
        nickName = eTxtNickName.getText().toString().trim();
        boolean isReady = true;
        // Because the text is already trimmed, input of only spaces reaches this check as an empty
        // string.
        if (DataUtil.stringIsNull(nickName)) {
            ViewUtils.showToast(getString(R.string.toast_enter_the_user_nickname));
            isReady = false;
        }
        return isReady;
    }

    @OnClick({ R.id.btnBack, R.id.btnRight }) public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnBack:
                finish();
                break;
            case R.id.btnRight:
                if (dataIsReady()) {
                    changeNickNameRequest = new ChangeNickNameRequest(nickName);
                    changeNickNameRequest.setOnResponseStateListener(
                            new BaseRequest.ResponseStateListener() {
                                @Override public void onOK() {
                                    // Reloads the login user instead of using the field read in
                                    // initView, then saves it with the new nickname.
                                    UserInfo userInfo = LoginHelper.getLoginUser();
                                    userInfo.setNickname(nickName);
                                    LoginHelper.saveLoginInfo(userInfo);
                                    ViewUtils.showToast(getString(R.string.toast_modify_nickname_success));
                                    finish();
                                }


                                // On failure nothing changes locally and the screen stays open.
                                @Override public void onFail(int code) {

                                }
                            });
                    changeNickNameRequest.start(this);
                }
                break;
        }
    }
    /**
     * Posts the nickname as "nickname" to "change/user/nickname" and asks BaseRequest to show its
     * loading dialog. It does not override fire, and the success listener uses the local nickName,
     * not the reply.
     */
    static class ChangeNickNameRequest extends BaseRequest{

        public ChangeNickNameRequest(String newNickname) {
            addParams("nickname",newNickname);
        }

        @Override
        protected boolean isShowLoadingDialog() {
            return true;
        }

        @Override protected String interfaceUrl() {
            return "change/user/nickname";
        }
    }
}
