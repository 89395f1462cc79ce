package com.mirotix.android.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.mirotix.android.R;
import com.mirotix.android.connection.socket.request.Request;
import com.mirotix.android.helper.LoginHelper;
import com.mirotix.android.request.socket.SEFRequest;
import com.mirotix.android.request.socket.SOERequest;
import com.mirotix.android.util.ViewUtils;

/**
 * <p>名称：SetECGUploadAct.java</p>
 * <p>描述：心电图上传</p>
 */
public class SetECGUploadAct extends BaseAct implements View.OnClickListener {

    private ToggleButton tgbSetECGUpload;
    /**
     * Read once in onCreate from the logged-in user's default device. This needs a logged-in user
     * with a default device, and both requests use this id.
     */
    private String deviceId;
    private SEFRequest sefRequest;
    private SOERequest soeRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.win_set_ecg_upload);
        findViewById(R.id.btnBack).setOnClickListener(this);
        ((TextView) findViewById(R.id.txtTitle)).setText("心电图上传");
        ((TextView) findViewById(R.id.txtRight)).setText("保存");
        ((ImageView) findViewById(R.id.btnBack)).setOnClickListener(this);
        ((FrameLayout) findViewById(R.id.btnRight)).setOnClickListener(this);
        findViewById(R.id.btnRight).setOnClickListener(this);
        ((TextView) findViewById(R.id.txtRight)).setText("保存");

        tgbSetECGUpload = ((ToggleButton) findViewById(R.id.tgbSetECGUpload));
        deviceId = LoginHelper.getLoginUser().getDefDev().getDeviceId();
        getECGUploadSettings();

    }


    /**
     * 查询心电图是否上传设置
     */
    private void getECGUploadSettings() {
        // The request and its listener are created once and reused on later calls. The listener
        // reads the result from the enable field of the same object.
        if (sefRequest == null) {
            sefRequest = new SEFRequest(deviceId);
            sefRequest.setOnResponseListener(new Request.OnResponseListener() {
                @Override
                public void onSucces() {
                    // Only a value of 1 checks the toggle; any other value leaves it unchecked.
                    if (sefRequest.enable == 1) {
                        tgbSetECGUpload.setChecked(true);
                    } else {
                        tgbSetECGUpload.setChecked(false);
                    }
                }

                @Override
                public void onFaild(String errorMsg) {

                }
            });
        }

        sefRequest.start(this);
    }

    private void setSetECGUploadSetting(int enable) {
        // The request is built once, but its parameters are set again before every start, so each
        // save sends the toggle's current state. A success shows a toast and closes the screen; a
        // failure shows a toast and keeps the screen open so the user can retry.
        if (soeRequest == null) {
            soeRequest = new SOERequest();
            soeRequest.setOnResponseListener(new Request.OnResponseListener() {
                @Override
                public void onSucces() {
                    ViewUtils.showToast("设置成功！");
                    finish();
                }

                @Override
                public void onFaild(String errorMsg) {
                    ViewUtils.showToast("设置失败！");
                }
            });
        }

        soeRequest.setRequestParams(deviceId, enable);
        soeRequest.start(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnBack:
                finish();
                break;
            case R.id.btnRight:
                if (tgbSetECGUpload.isChecked()) {
                    setSetECGUploadSetting(1);
                } else {
                    setSetECGUploadSetting(0);
                }
                break;
        }
    }
}
