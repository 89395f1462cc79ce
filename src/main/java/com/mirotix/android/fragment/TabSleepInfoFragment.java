/*
 * Shows a sleep summary on the health tab: check time, deep, light and awake durations, a
 * percentage chart and a state text. A record stored by setData is drawn when initView runs.
 * Records published under bus code 804 replace the stored one before redrawing, so a rebuilt view
 * shows the newest record. The subscription is tagged with the fragment and removed in onDestroy,
 * and tapping "more" opens the sleep analysis screen.
 */
package com.mirotix.android.fragment;

import android.content.Intent;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.mirotix.android.R;
import com.mirotix.android.activity.FunctionSleepAnalysisAct;
import com.mirotix.android.application.MessageBus;
import com.mirotix.android.helper.HealthDataHelper;
import com.mirotix.android.model.SleepInfo;
import com.mirotix.android.util.CallBack;
import com.mirotix.android.util.TimeUtil;
import com.mirotix.android.util.ViewUtils;
import com.mirotix.android.view.PercentView;

/**
 * 健康界面睡眠信息
 */

public class TabSleepInfoFragment extends BaseFragment {

    @Bind(R.id.txtDeepSleepTime)
    TextView txtDeepSleepTime; //深睡时长
    @Bind(R.id.txtLightSleepTime)
    TextView txtLightSleepTime; //浅睡时长
    @Bind(R.id.txtUnSleepTime)
    TextView txtUnSleepTime; //没睡时长
    @Bind(R.id.percentSleep)
    PercentView percentSleep;//睡眠时长百分比
    @Bind(R.id.txtSleepState)
    TextView txtSleepState; //睡眠状态
    @Bind(R.id.txtSleepCheckTime)
    TextView txtSleepCheckTime;

    private SleepInfo sleepInfo;

    @Override
    protected void initView() {
        MessageBus.getInstance().subscribeMessage(804, new CallBack() {
            @Override
            public void onCall(Object obj) {
                // Stored so that a later initView draws this record instead of the one from
                // setData.
                sleepInfo = (SleepInfo) obj;
                refreshView(sleepInfo);
            }
        }, this);
        refreshView(sleepInfo);
    }

    public TabSleepInfoFragment setData(SleepInfo sleepInfo) {
        this.sleepInfo = sleepInfo;
        return this;
    }

    @Override
    protected int layoutId() {
        return R.layout.layout_function_show_sleep;
    }

    @Override
    public void onDestroy() {
        MessageBus.getInstance().unSubscribeByTag(this);
        super.onDestroy();
    }

    @OnClick(R.id.txtSleepMore)
    public void onViewClicked() {
        ViewUtils.startActivity(new Intent(getActivity(), FunctionSleepAnalysisAct.class), getActivity());
    }

    public void refreshView(SleepInfo sleepInfo) {
        // A positive total is required both to show data and to keep the division below from
        // dividing by zero. Awake time is whatever part of the total is neither deep nor light
        // sleep.
        if (sleepInfo != null && sleepInfo.getAllTime() > 0) {
            // The record's end time is parsed as yyyyMMddHHmmss and shown in FORMAT_7.
            ViewUtils.setText(txtSleepCheckTime, TimeUtil.reFormatTime(sleepInfo.getTimeED(), "yyyyMMddHHmmss", TimeUtil.FORMAT_7));
            ViewUtils.setText(txtDeepSleepTime, TimeUtil.changeTime(sleepInfo.getDeep()));
            ViewUtils.setText(txtLightSleepTime, TimeUtil.changeTime(sleepInfo.getShallow()));
            ViewUtils.setText(txtUnSleepTime, TimeUtil.changeTime((sleepInfo.getAllTime() - sleepInfo.getDeep() - sleepInfo.getShallow())));
            // The chart takes light, deep and awake in that order.
            percentSleep.setSleepPercent(sleepInfo.getShallow(), sleepInfo.getDeep(), (sleepInfo.getAllTime() - sleepInfo.getDeep() - sleepInfo.getShallow()));
            // Integer division truncates the result. For example, total 480, deep 120 and light
            // 240 give 360*100/480 = 75. Total 7, deep 2 and light 3 give 500/7 = 71.
            int percent = (sleepInfo.getDeep() + sleepInfo.getShallow()) * 100 / sleepInfo.getAllTime();
            ViewUtils.setText(txtSleepState, HealthDataHelper.getSleepState(percent));
        } else {
            // With no usable record, the check time falls back to the current time and the
            // durations show "--".
            ViewUtils.setText(txtSleepCheckTime, TimeUtil.formatTime(TimeUtil.FORMAT_7, System.currentTimeMillis()));
            ViewUtils.setText(txtDeepSleepTime, "--");
            ViewUtils.setText(txtLightSleepTime, "--");
            ViewUtils.setText(txtUnSleepTime, "--");
            ViewUtils.setText(txtSleepState, "");
        }
    }
}
