/*
 * Shows one night's sleep summary from a SleepInfo passed to setData. Unlike the heart-rate and
 * sport cards it has no event handler or stored string. setData only keeps the object, and
 * initView renders it, so data set before the view exists appears on creation. Data set later
 * needs a direct call to refreshView.
 */
package com.mirotix.android.sport_l5.fragment;

import android.content.Intent;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.mirotix.android.R;
import com.mirotix.android.fragment.BaseFragment;
import com.mirotix.android.helper.HealthDataHelper;
import com.mirotix.android.model.SleepInfo;
import com.mirotix.android.sport_l5.activity.Le6SleepAnalysisAct;
import com.mirotix.android.util.TimeUtil;
import com.mirotix.android.util.ViewUtils;
import com.mirotix.android.view.PercentView;

public class L5SleepInfoFragment extends BaseFragment {
    @Bind(R.id.txtSleepCheckTime)
    TextView txtSleepCheckTime;
    @Bind(R.id.txtDeepSleepTime)
    TextView txtDeepSleepTime;
    @Bind(R.id.txtLightSleepTime)
    TextView txtLightSleepTime;
    @Bind(R.id.txtUnSleepTime)
    TextView txtUnSleepTime;
    @Bind(R.id.txtSleepState)
    TextView txtSleepState;
    @Bind(R.id.percentSleep)
    PercentView percentSleep;
    /**
     * Read only by initView, and a null here produces the placeholder view.
     */
    private SleepInfo sleepInfo;

    @Override
    protected void initView() {
        refreshView(sleepInfo);
    }

    public L5SleepInfoFragment setData(SleepInfo sleepInfo) {
        this.sleepInfo = sleepInfo;
        return this;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 刷新
     */
    public void refreshView(SleepInfo sleepInfo) {
        // Requiring a positive total also keeps the division by allTime below from dividing by
        // zero.
        if (sleepInfo != null && sleepInfo.getAllTime() > 0) {
            ViewUtils.setText(txtSleepCheckTime, TimeUtil.reFormatTime(sleepInfo.getTimeED(), "yyyy-MM-dd HH:mm", TimeUtil.FORMAT_7));
            ViewUtils.setText(txtDeepSleepTime, TimeUtil.changeTime(sleepInfo.getDeep()));
            ViewUtils.setText(txtLightSleepTime, TimeUtil.changeTime(sleepInfo.getShallow()));
            // Awake time is the remainder of the total. For example, a total of 480 with 120 deep
            // and 300 light leaves 60.
            ViewUtils.setText(txtUnSleepTime, TimeUtil.changeTime(sleepInfo.getAllTime() - sleepInfo.getDeep() - sleepInfo.getShallow()));
            percentSleep.setSleepPercent(sleepInfo.getShallow(), sleepInfo.getDeep(), sleepInfo.getAllTime() - sleepInfo.getDeep() - sleepInfo.getShallow());
            // Efficiency is a whole percentage with the fraction dropped. For example, (120 + 300)
            // * 100 / 480 = 87.
            int sleepEfficiency = ((sleepInfo.getDeep() + sleepInfo.getShallow()) * 100 / sleepInfo.getAllTime());
            ViewUtils.setText(txtSleepState, HealthDataHelper.getSleepState(sleepEfficiency));
        } else {
            // The fallback does not touch percentSleep, so the chart keeps whatever it last
            // showed.
            ViewUtils.setText(txtSleepCheckTime, TimeUtil.formatTime(TimeUtil.FORMAT_7, System.currentTimeMillis()));
            ViewUtils.setText(txtDeepSleepTime, "--");
            ViewUtils.setText(txtLightSleepTime, "--");
            ViewUtils.setText(txtUnSleepTime, "--");
            ViewUtils.setText(txtSleepState, "");
        }
    }

    @Override
    protected int layoutId() {
        return R.layout.layout_function_show_sleep;
    }

    @OnClick(R.id.btnSleepMore)
    public void onViewClicked() {
        Intent intent = new Intent(getActivity(), Le6SleepAnalysisAct.class);
        ViewUtils.startActivity(intent, getActivity());
    }
}
