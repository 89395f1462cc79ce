/*
 * Shows the latest heart-rate reading on a tab: check time, rate, a quality label and a progress
 * bar. setData stores the first reading before the view exists, and initView draws it. initView
 * also subscribes to message 802 on the shared MessageBus, so later readings redraw through
 * refreshView. onDestroy removes that subscription by its fragment tag.
 */
package com.mirotix.android.sport09.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.mirotix.android.R;
import com.mirotix.android.application.AppController;
import com.mirotix.android.application.MessageBus;
import com.mirotix.android.fragment.BaseFragment;
import com.mirotix.android.model.HeartRateInfo;
import com.mirotix.android.sport09.activity.FunctionHeartRateInfoAct;
import com.mirotix.android.sport09.model.HeartRateData;
import com.mirotix.android.util.CallBack;
import com.mirotix.android.util.TimeUtil;
import com.mirotix.android.util.ViewUtils;
import com.mirotix.android.view.HRProgressBar;

public class TabSport09HRInfoFragment extends BaseFragment {

    @Bind(R.id.txtHRCheckTime)
    TextView     txtHRCheckTime;
    @Bind(R.id.txtHeartRate)
    TextView     txtHeartRate;
    @Bind(R.id.progressbar)
    HRProgressBar progressbar;
    @Bind(R.id.txtHeartRateState)
    TextView      txtHeartRateState;

    private HeartRateData heartRateData;


    @Override
    protected int layoutId() {
        return R.layout.layout_function_show_heart_rate;
    }


    @Override
    protected void initView() {
        // The fragment is the subscription tag, which is what onDestroy unsubscribes by.
        MessageBus.getInstance().subscribeMessage(802, new CallBack() {
            @Override
            public void onCall(Object data) {
                refreshView((HeartRateData) data);
            }
        }, this);
        // The cast requires icon_v2_hr_loc to be a bitmap resource; another drawable type would
        // throw ClassCastException here.
        Bitmap bitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.icon_v2_hr_loc)).getBitmap();
        progressbar.setBitmapBuffer1(bitmap);
        refreshView(heartRateData);
    }


    /**
     * Returns this for chaining; it only stores the reading, so it affects the first draw only if
     * called before initView.
     */
    public TabSport09HRInfoFragment setData(HeartRateData heartRateData) {
        this.heartRateData = heartRateData;
        return this;
    }


    @Override
    public void onDestroy() {
        MessageBus.getInstance().unSubscribeByTag(this);
        super.onDestroy();
    }


    /**
     * 更新布局数据
     */
    public void refreshView(HeartRateData heartRateData) {
        if (heartRateData != null) {
            // The clamp changes the caller's object itself: a reading of 175 is stored, shown and
            // drawn as 160 and labeled abnormal.
            if (heartRateData.getHeart() > 160) {
                heartRateData.setHeart(160);
            }
            ViewUtils.setText(txtHRCheckTime, heartRateData.getDate());
            ViewUtils.setText(txtHeartRate, heartRateData.getHeart() + "");
            ViewUtils.setText(txtHeartRateState, getHRState(heartRateData.getHeart()) + "");
            progressbar.setProgress(heartRateData.getHeart());
        } else {
            // With no reading, the time shows the current moment, the rate shows dashes and the
            // bar drops to 0.
            ViewUtils.setText(txtHRCheckTime, TimeUtil.formatTime(TimeUtil.FORMAT_7, System.currentTimeMillis()));
            ViewUtils.setText(txtHeartRate, "--");
            ViewUtils.setText(txtHeartRateState, "");
            progressbar.setProgress(0);
        }
    }


    @OnClick(R.id.btnHeartRateMore)
    public void onViewClicked() {
        ViewUtils.startActivity(new Intent(getActivity(), FunctionHeartRateInfoAct.class), getActivity());
    }


    /**
     * 判断当前心率质量
     *
     * @param HRData 当前心率值
     */
    public static String getHRState(int HRData) {
        // The five ranges cover every int, so the empty starting value is never returned: 59 is
        // low, 60 normal, 110 mildly high, 159 exercise and 160 abnormal.
        String              HRState = "";
        Context context = AppController.getInstance();
        if (HRData < 60) {
            HRState = context.getString(R.string.hr_state_low);
        } else if (60 <= HRData && HRData < 100) {
            HRState = context.getString(R.string.hr_state_nomal);
        } else if (100 <= HRData && HRData < 120) {
            HRState = context.getString(R.string.hr_state_mild_high);
        } else if (120 <= HRData && HRData < 160) {
            HRState = context.getString(R.string.hr_state_exercise);
        } else if (HRData >= 160) {
            HRState = context.getString(R.string.hr_state_abnormal);
        }
        return HRState;
    }

}
