/*
 * Starts BeepUtil playback with the ringtone type and the raw phone sound as soon as the screen
 * opens. It stops when the user taps OK or when MessageBus message 1001 carries 0. Both paths go
 * through close, which stops BeepUtil before finishing. onDestroy stops it again, so the sound
 * also ends if the activity closes some other way.
 */
package com.mirotix.android.sport09.activity;

import android.media.RingtoneManager;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.mirotix.android.R;
import com.mirotix.android.activity.BaseAct;
import com.mirotix.android.application.MessageBus;
import com.mirotix.android.sport09.util.BeepUtil;
import com.mirotix.android.util.CallBack;

/**
 * 查找手机
 */
public class FindMyPhoneAct extends BaseAct {

    BeepUtil beepUtil;

    @Bind(R.id.txtTitle)
    TextView txtTitle;
    @Bind(R.id.txt_msg)
    TextView txtMsg;

    @Override
    protected int layoutId() {
        return R.layout.win_find_my_phone;
    }

    @Override
    protected void initView() {
        txtTitle.setText("查找手机");
        txtMsg.setText("点击 \"确定\" 关闭查找 ");
        beepUtil = new BeepUtil(this, RingtoneManager.TYPE_RINGTONE, R.raw.phone);
        beepUtil.playBeepSoundAndVibrate();

        //关闭查找
        MessageBus.getInstance().subscribeMessage(1001, new CallBack() {
            @Override
            public void onCall(Object data) {
                // data must be a non-null Integer, or the cast or unboxing throws; a value of 1 is
                // ignored here.
                int type = (Integer) data;
                if (type == 0) {  //0：关闭 1：开启
                    close();
                }
            }
        }, this);
    }

    @Override
    protected boolean showDefAnimation() {
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        beepUtil.stop();
    }

    @OnClick(R.id.btn_ok)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_ok:
                close();
                break;
        }
    }

    private void close() {
        beepUtil.stop();
        finish();
    }
}
