/*
 * Resets the default device to factory settings behind a confirmation step. The reset button opens
 * a VerifyDialog, and only its confirm callback calls factoryReset. factoryReset builds an
 * SRSRequest for the logged-in user's default device and starts it with this screen as context. On
 * success a toast is shown and the screen closes. On failure nothing happens here, so the screen
 * stays open and the user can try again.
 */
package com.mirotix.android.activity;

import android.view.View;
import android.widget.TextView;

import com.mirotix.android.R;
import com.mirotix.android.connection.socket.request.Request;
import com.mirotix.android.dialog.VerifyDialog;
import com.mirotix.android.helper.LoginHelper;
import com.mirotix.android.request.socket.SRSRequest;
import com.mirotix.android.util.CallBack;
import com.mirotix.android.util.ViewUtils;

/**
 * 恢复出厂设置：确认后向手表发送 SRS 指令
 */
public class DevSettingsFactoryResetAct extends BaseAct implements View.OnClickListener {

    /**
     * Holds the latest request; each confirmation replaces it with a new one.
     */
    SRSRequest srsRequest;

    @Override
    protected int layoutId() {
        return R.layout.win_set_factory_reset;
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.txtTitle)).setText("恢复出厂设置");
        findViewById(R.id.btnBack).setOnClickListener(this);
        findViewById(R.id.btnFactoryReset).setOnClickListener(this);
    }

    private void factoryReset() {
        // Needs a logged-in user with a default device; if getLoginUser or getDefDev returned
        // null, this line would throw.
        srsRequest = new SRSRequest(LoginHelper.getLoginUser().getDefDev().getDeviceId());
        srsRequest.setOnResponseListener(new Request.OnResponseListener() {
            @Override
            public void onSucces() {
                ViewUtils.showToast("手表已恢复出厂设置");
                finish();
            }

            @Override
            public void onFaild(String errorInfo) {
            }
        });
        srsRequest.start(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnBack:
                finish();
                break;
            case R.id.btnFactoryReset:
                new VerifyDialog().show("恢复出厂设置", "手表上的设置将被清除，确定要恢复出厂设置吗？", new CallBack() {
                    @Override
                    public void onCall(Object data) {
                        factoryReset();
                    }
                });
                break;
        }
    }
}
