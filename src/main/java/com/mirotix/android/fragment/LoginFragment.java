/*
 * Signs the user in with a phone number and password, or through WeChat or QQ, and opens the
 * register and reset-password screens as child fragments of LoginAct. The login button starts
 * unclickable. A TextWatcher on both fields turns it on only when both hold non-blank text. Phone
 * login re-checks the fields, hashes the password with MD5Cryptor, and passes a UserInfo of login
 * type 0 to LoginHelper.doLogin. The WeChat and QQ paths pass on the UserInfo their callbacks
 * return.
 */
package com.mirotix.android.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.mirotix.android.R;
import com.mirotix.android.activity.LoginAct;
import com.mirotix.android.application.AppController;
import com.mirotix.android.helper.LoginHelper;
import com.mirotix.android.model.UserInfo;
import com.mirotix.android.util.DataCallBack;
import com.mirotix.android.util.MD5Cryptor;
import com.mirotix.android.util.StringUtil;
import com.mirotix.android.util.ViewUtils;

import java.io.UnsupportedEncodingException;

/**
 * desc: 登录Fragment
 */
public class LoginFragment extends BaseFragment {


    @Bind(R.id.btnBack)
    ImageView btnBack;
    @Bind(R.id.txtTitle)
    TextView txtTitle;
    @Bind(R.id.eTxtPhoneNo)
    EditText eTxtUserName;
    @Bind(R.id.eTxtPassWd)
    EditText eTxtPassWd;
    @Bind(R.id.btnLogin)
    TextView btnLogin;


    /**
     * Trimmed field values, filled by loginDataIsReady just before a phone login uses them.
     */
    private String phoneNo, passWd;


    @Override
    protected int layoutId() {
        return R.layout.win_login;
    }

    @Override
    protected void initView() {
        txtTitle.setText(getString(R.string.login_fragment_title));
        btnBack.setVisibility(View.GONE);
        btnLogin.setClickable(false);
        TextChange textChange=new TextChange();
        eTxtPassWd.addTextChangedListener(textChange);
        eTxtUserName.addTextChangedListener(textChange);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    //登录参数检测
    private boolean loginDataIsReady() {
        // Values are trimmed, so input made only of spaces counts as empty. The first empty field
        // gets its own toast, and the method returns false.
        phoneNo = eTxtUserName.getText().toString().trim();
        passWd = eTxtPassWd.getText().toString().trim();
        if (StringUtil.isNull(phoneNo)) {
            ViewUtils.showToast(getString(R.string.error_family_num_cant_null));
        }
        else if (StringUtil.isNull(passWd)) {
            ViewUtils.showToast(getString(R.string.error_password_cant_null));
        }
        else {
            return true;
        }
        return false;
    }

    private void startLogin(UserInfo userInfo)
    {
        // doLogin gets no callback here, so any result after login is left to LoginHelper.
        LoginHelper.doLogin(userInfo, null);
    }


    @OnClick({R.id.btnBack, R.id.btnLogin,  R.id.btnForgetPassWd,R.id.btnRegest,R.id.btnWXLogin,R.id.btnQQLogin,
            R.id.cbDisplayPassword})
    public void onViewClicked(View view) {
        switch (view.getId())
        {
            case R.id.btnWXLogin:
                //客户端登录
                LoginHelper.loginByWX(new DataCallBack() {
                    @Override
                    public void onSuccess(Object object) {
                        startLogin((UserInfo)object);
                    }
                    @Override
                    public void onFaild() {
                        ViewUtils.showToast(getString(R.string.error_login_failed_by_wechat));
                    }
                });
                break;
            case R.id.btnQQLogin:

                //客户端登录
                LoginHelper.loginByQQ(new DataCallBack() {
                    @Override
                    public void onSuccess(Object data) {
                        startLogin((UserInfo)data);
                    }
                    @Override
                    public void onFaild() {
                        ViewUtils.showToast(getString(R.string.error_login_failed_by_qq));
                    }
                });

                break;
            case R.id.btnBack:
                // The back button is hidden in initView, so this case runs only if it becomes
                // visible.
                AppController.exitAct();
                break;
            case R.id.btnLogin:
                //电话号码登录
                if (loginDataIsReady()) {
                    try {
                        // passWd is replaced by its MD5 string before it goes into UserInfo.
                        passWd = new MD5Cryptor().encryptToString(passWd);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    UserInfo userInfo = new UserInfo();
                    userInfo.setUserName(phoneNo);
                    userInfo.setPassWd(passWd);
                    userInfo.setLoginType(0);
                    startLogin(userInfo);
                }
                break;
            case R.id.btnRegest:
                ((LoginAct) getActivity()).addChildFragment(new RegestFragment());
                break;
            case R.id.btnForgetPassWd:
                ((LoginAct) getActivity()).addChildFragment(new FindPasswdFragment());
                break;
            case R.id.cbDisplayPassword:
                // eyeOpen records whether the password is shown. Each tap switches the input type
                // between hidden and visible password, then flips the flag.
                if(eyeOpen)
                {
                    eTxtPassWd.setInputType(EditorInfo.TYPE_CLASS_TEXT|EditorInfo.TYPE_TEXT_VARIATION_PASSWORD);
                    eyeOpen = false;
                }
                else {
                    eTxtPassWd.setInputType(EditorInfo.TYPE_CLASS_TEXT|EditorInfo.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    eyeOpen = true;
                }
                break;
            default: break;
        }
    }

    /**
     * Starts false, so the first tap shows the password.
     */
    boolean eyeOpen = false;//判断眼睛是否开与关


    private class TextChange implements TextWatcher{

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Checks both fields after every edit, whichever one changed, and sets the button's
            // background and clickable state to match.
            if("".equals(eTxtPassWd.getText().toString().trim())|| "".equals(eTxtUserName.getText().toString().trim()))
            {
                btnLogin.setBackground(getResources().getDrawable(R.drawable.button_dis));
                btnLogin.setClickable(false);
            }else {
                btnLogin.setBackground(getResources().getDrawable(R.drawable.icon_button));
                btnLogin.setClickable(true);

            }

        }
    }

}
