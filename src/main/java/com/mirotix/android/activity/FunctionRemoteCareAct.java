/*
 * Asks the default device to call a phone number back. initView fills the number field with the
 * logged-in user's name, but only when that name passes the mobile number check. The remote care
 * button calls startRemoteCare, which shows a toast for an invalid number. Otherwise it builds an
 * SBBRequest for the default device and that number and starts it. Success shows a toast; failures
 * show nothing here.
 */
package com.mirotix.android.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.mirotix.android.R;
import com.mirotix.android.connection.socket.request.Request;
import com.mirotix.android.helper.LoginHelper;
import com.mirotix.android.request.socket.SBBRequest;
import com.mirotix.android.util.StringUtil;
import com.mirotix.android.util.ViewUtils;

/**
 * 远程关爱：手表向填写的号码回拨，接通后可听到手表周围的声音（SBB 指令）。
 */
public class FunctionRemoteCareAct extends BaseAct implements View.OnClickListener {

    private EditText eTxtPhoneNo;
    /**
     * Holds the latest request; each valid tap replaces it with a new one.
     */
    SBBRequest sbbRequest;

    @Override
    protected int layoutId() {
        return R.layout.win_func_remote_care;
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.txtTitle)).setText("远程关爱");
        findViewById(R.id.btnBack).setOnClickListener(this);
        findViewById(R.id.btnRemoteCare).setOnClickListener(this);
        eTxtPhoneNo = (EditText) findViewById(R.id.eTxtPhoneNo);
        // 默认回拨到当前登录的手机号
        String userPhone = LoginHelper.getLoginUser().getUserName();
        if (StringUtil.isMobileNO(userPhone)) {
            ViewUtils.setText(eTxtPhoneNo, userPhone);
        }
    }

    private void startRemoteCare() {
        // The number is trimmed so surrounding spaces do not fail the mobile number check, and the
        // trimmed value is the one sent.
        String phone = eTxtPhoneNo.getText().toString().trim();
        if (!StringUtil.isMobileNO(phone)) {
            ViewUtils.showToast(getString(R.string.toast_input_correct_phone_num));
            return;
        }
        sbbRequest = new SBBRequest(LoginHelper.getLoginUser().getDefDev().getDeviceId(), phone);
        sbbRequest.setOnResponseListener(new Request.OnResponseListener() {
            @Override
            public void onSucces() {
                // The field is read again when the response arrives, so if the user edited it in
                // the meantime, the toast shows the new text rather than the number that was sent.
                ViewUtils.showToast("指令已发送，手表将回拨到 " + eTxtPhoneNo.getText().toString().trim());
            }

            @Override
            public void onFaild(String errorInfo) {
            }
        });
        sbbRequest.start(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnBack:
                finish();
                break;
            case R.id.btnRemoteCare:
                startRemoteCare();
                break;
        }
    }
}
