/*
 * Shows the latest sleep summary on a tab: check time, deep, light and awake durations, a
 * percentage view and a quality label. The host stores a SleepInfo through setData, and initView
 * draws it once through refreshView. Unlike the heart-rate tab, this fragment subscribes to no
 * messages, so it only changes when refreshView is called again.
 */
package com.mirotix.android.sport09.fragment;

import android.content.Intent;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.mirotix.android.R;
import com.mirotix.android.fragment.BaseFragment;
import com.mirotix.android.helper.HealthDataHelper;
import com.mirotix.android.model.SleepInfo;
import com.mirotix.android.sport09.activity.SleepAnalysisAct;
import com.mirotix.android.util.TimeUtil;
import com.mirotix.android.util.ViewUtils;
import com.mirotix.android.view.PercentView;

public class TabSport09SleepInfoFragment extends BaseFragment {

    @Bind(R.id.txtSleepCheckTime)
    TextView      txtSleepCheckTime;
    @Bind(R.id.txtDeepSleepTime)
    TextView      txtDeepSleepTime;
    @Bind(R.id.txtLightSleepTime)
    TextView      txtLightSleepTime;
    @Bind(R.id.txtUnSleepTime)
    TextView      txtUnSleepTime;
    @Bind(R.id.percentSleep)
    PercentView   percentSleep;
    @Bind(R.id.txtSleepState)
    TextView      txtSleepState;
    private SleepInfo sleepInfo;


    @Override
    protected int layoutId() {
        return R.layout.layout_function_show_sleep;
    }


    @Override
    protected void initView() {
        refreshView(sleepInfo);
    }


    public TabSport09SleepInfoFragment setData(SleepInfo sleepInfo) {
        this.sleepInfo = sleepInfo;
        return this;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    public void refreshView(SleepInfo sleepInfo) {
        // A total of 0 or less falls through to the placeholder branch, which also keeps the
        // efficiency division below from dividing by zero.
        if (sleepInfo != null && sleepInfo.getAllTime() > 0) {
            // The end time is parsed with the pattern yyyy-M-dd HH:mm and rewritten in FORMAT_7.
            ViewUtils.setText(txtSleepCheckTime, TimeUtil.reFormatTime(sleepInfo.getTimeED(), "yyyy-M-dd HH:mm", TimeUtil.FORMAT_7));
            ViewUtils.setText(txtDeepSleepTime, TimeUtil.changeTime(sleepInfo.getDeep()));
            ViewUtils.setText(txtLightSleepTime, TimeUtil.changeTime(sleepInfo.getShallow()));
            // Awake time is whatever part of the total is neither deep nor light sleep.
            ViewUtils.setText(txtUnSleepTime, TimeUtil.changeTime(sleepInfo.getAllTime() - sleepInfo.getDeep() - sleepInfo.getShallow()));
            percentSleep.setSleepPercent(sleepInfo.getShallow(), sleepInfo.getDeep(), sleepInfo.getAllTime() - sleepInfo.getDeep() - sleepInfo.getShallow());
            // Integer arithmetic truncates: deep 120, light 240 and total 480 give 360*100/480 =
            // 75.
            int sleepEfficiency = (sleepInfo.getDeep() + sleepInfo.getShallow()) * 100 / sleepInfo.getAllTime();
            ViewUtils.setText(txtSleepState, HealthDataHelper.getSleepState(sleepEfficiency));
        } else {
            // Only the text fields are reset here; the percentage view keeps whatever it last
            // showed.
            ViewUtils.setText(txtSleepCheckTime, TimeUtil.formatTime(TimeUtil.FORMAT_7, System.currentTimeMillis()));
            ViewUtils.setText(txtDeepSleepTime, "--");
            ViewUtils.setText(txtLightSleepTime, "--");
            ViewUtils.setText(txtUnSleepTime, "--");
            ViewUtils.setText(txtSleepState, "");
        }
    }


    @OnClick(R.id.btnSleepMore)
    public void onViewClicked() {
        ViewUtils.startActivity(new Intent(getActivity(), SleepAnalysisAct.class), getActivity());
    }
}
