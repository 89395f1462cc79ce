/*
 * Edits the default device's daily step target. initView sends SASRequest and fills the edit field
 * with the stored target, or leaves it blank when the device reports -1 or the request fails. The
 * save button checks that the text is a positive number and sends it with SZSRequest, closing the
 * screen once the device confirms.
 */
package com.mirotix.android.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.mirotix.android.R;
import com.mirotix.android.connection.socket.request.Request;
import com.mirotix.android.helper.LoginHelper;
import com.mirotix.android.model.DevInfo;
import com.mirotix.android.request.socket.SASRequest;
import com.mirotix.android.request.socket.SZSRequest;
import com.mirotix.android.util.StringUtil;
import com.mirotix.android.util.ViewUtils;

/**
 * 运动目标设置
 */
public class DevSettingsStepTargetAct extends BaseAct {

    @Bind(R.id.txtTitle)
    TextView txtTitle;
    @Bind(R.id.txtRight)
    TextView txtRight;
    @Bind(R.id.eTxtStepTarget)
    EditText eTxtStepTarget;
    /**
     * Taken once in initView; only its device id is used, for the load request.
     */
    private DevInfo devInfo;
    SASRequest sasRequest;
    SZSRequest szsRequest;
    /**
     * Holds the last validated target, set just before it is sent.
     */
    long stepTarget;

    @Override
    protected int layoutId() {
        return R.layout.win_step_target_setting;
    }

    @Override
    protected void initView() {
        devInfo=LoginHelper.getLoginUser().getDefDev();
        getStepTarget();
        txtTitle.setText(getString(R.string.setting_step_target_title));
        txtRight.setText(getString(R.string.btn_save));
    }

    private void getStepTarget() {
        sasRequest=new SASRequest(devInfo.getDeviceId());
        sasRequest.setOnResponseListener(new Request.OnResponseListener() {
            @Override
            public void onSucces() {
                // -1 means no target has been set yet
                if(sasRequest.data.getStepTarget()==-1){
                    ViewUtils.setText(eTxtStepTarget,"");
                }else{
                    ViewUtils.setText(eTxtStepTarget,sasRequest.data.getStepTarget()+"");
                }
            }

            @Override
            public void onFaild(String msg) {
                // A failed load clears the field so the user enters a target from scratch.
                eTxtStepTarget.setText("");
            }
        });
        sasRequest.start(this);
    }

    @OnClick({R.id.btnBack, R.id.btnRight})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnBack:
                finish();
                break;
            case R.id.btnRight:
                // Long.valueOf throws NumberFormatException on text that is not a whole number
                // within the long range; only empty text is caught before parsing.
                String s=eTxtStepTarget.getText().toString().trim();
                if(StringUtil.isNull(s)){
                    ViewUtils.showToast(getString(R.string.error_target_step_cant_be_empty));
                    break;
                }else if(Long.valueOf(s)<=0){
                    ViewUtils.showToast(getString(R.string.error_enter_reasonable_target_step));
                    break;
                }
                stepTarget=Long.valueOf(s);
                szsRequest=new SZSRequest();
                // The device id is read again from the login user here rather than from devInfo.
                szsRequest.setRequestParam(LoginHelper.getLoginUser().getDefDev().getDeviceId(),stepTarget);
                szsRequest.setOnResponseListener(new Request.OnResponseListener() {
                    @Override
                    public void onSucces() {
                        ViewUtils.showToast(getString(R.string.toast_set_up_success));
                        // The screen closes only on success; a failed save keeps the entered value
                        // on screen.
                        finish();
                    }

                    @Override
                    public void onFaild(String msg) {

                    }
                });
                szsRequest.start(DevSettingsStepTargetAct.class);
                break;
        }
    }
}
