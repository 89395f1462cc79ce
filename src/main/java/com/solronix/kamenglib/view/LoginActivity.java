/*
 * Login form for a phone number and a password; both are handed to LoginPresenter.saveValue when
 * the button is pressed. The phone field is prefilled from the "extra_intent_phone" extra that
 * createIntent sets, or from presenter.loadValue when that extra is empty. Two text watchers apply
 * the same rule, so the login button is enabled only while the phone text has 13 characters and
 * the password has 6. A fast downward fling, the back icon and the back key all close the screen
 * with the same top-to-bottom slide.
 */
package com.solronix.kamenglib.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.solronix.kamenglib.R;
import com.solronix.kamenglib.base.BaseActivity;
import com.solronix.kamenglib.contract.SettingContract;
import com.solronix.kamenglib.presenter.LoginPresenter;
import com.solronix.kamenglib.widget.PhoneNumberEditText;

public class LoginActivity extends BaseActivity<SettingContract.SettingPresenter> implements SettingContract.SettingView{

    private GestureDetector gestureDetector;
    private PhoneNumberEditText phoneEditText;

    @Override
    protected boolean useBaseLayout() {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Called after super so this slide replaces the default exit animation.
        overridePendingTransition(R.anim.slide_in_top, R.anim.slide_out_bottom);
    }

    class SwipeDownListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // Positive Y velocity is a downward fling: 5000 px/s closes the screen, while 2000
            // does not.
            if (velocityY > 4000) {
                finish();
                overridePendingTransition(R.anim.slide_in_top, R.anim.slide_out_bottom);
            }
            return false;
        }
    }

    /**
     * Builds an intent whose number prefills the phone field; a null or empty number makes the
     * screen fall back to the presenter's stored value.
     */
    public static Intent createIntent(Context context, String phoneNumber) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("extra_intent_phone", phoneNumber);
        return intent;
    }


    private void initInflater() {
        String phoneNumber = getIntent().getStringExtra("extra_intent_phone");
        if (TextUtils.isEmpty(phoneNumber)) {
            // Needs presenter, which initData sets before initListener calls this method.
            phoneNumber = presenter.loadValue();
        }
        phoneEditText.setText(phoneNumber);
        // Moves the cursor after the last character, so typing continues the number.
        phoneEditText.setSelection(phoneEditText.getText().length());
        
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        presenter = new LoginPresenter();
        presenter.create(this, savedInstanceState);
        // Built here so onTouchEvent has a detector to forward to.
        gestureDetector = new GestureDetector(this, new SwipeDownListener());
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initListener() {
        ImageView back = (ImageView) findViewById(R.id.iv_login_back);
        final Button login = (Button) findViewById(R.id.btn_login);
        phoneEditText = (PhoneNumberEditText) findViewById(R.id.et_login_phone_number);
        final EditText passwordEditText = (EditText) findViewById(R.id.et_login_password);
        phoneEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Lengths must match exactly: 12 or 14 phone characters, or a 5- or 7-character
                // password, keep the button disabled.
                if (phoneEditText.getText().length() == 13 && passwordEditText.getText().length() == 6) {
                    login.setEnabled(true);
                } else {
                    login.setEnabled(false);
                }

            }
        });
        passwordEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Same check as the phone watcher, so editing either field re-evaluates the
                // button.
                if (phoneEditText.getText().length() == 13 && passwordEditText.getText().length() == 6) {
                    login.setEnabled(true);
                } else {
                    login.setEnabled(false);
                }

            }
        });
        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.saveValue(phoneEditText.getText().toString(),passwordEditText.getText().toString());
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.slide_in_top, R.anim.slide_out_bottom);
            }
        });
        // Runs last, after phoneEditText is bound. Setting the text fires the phone watcher, which
        // checks the button against a password that is still empty.
        initInflater();
    }

}
