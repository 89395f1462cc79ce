/*
 * Shows the day's step summary on a tab: check time, step count, distance, calories and a circular
 * progress against the device's step goal. setData stores a StepData before the view exists, and
 * initView draws it through refreshView. The goal comes from the config saved for the logged-in
 * user's default device, looked up by that device's address.
 */
package com.mirotix.android.sport09.fragment;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.mirotix.android.R;
import com.mirotix.android.application.MessageBus;
import com.mirotix.android.fragment.BaseFragment;
import com.mirotix.android.helper.LoginHelper;
import com.mirotix.android.sport09.activity.StepInfoAct;
import com.mirotix.android.sport09.model.Sport09ConfigInfo;
import com.mirotix.android.sport09.model.StepData;
import com.mirotix.android.sport09.util.Util;
import com.mirotix.android.util.ViewUtils;
import com.mirotix.android.view.CircleProgressBar;

public class TabSport09SportInfoFragment extends BaseFragment {

    @Bind(R.id.txtSportCheckTime)
    TextView       txtSportCheckTime;
    @Bind(R.id.txtStep)
    TextView       txtStep;
    @Bind(R.id.txtDistance)
    TextView       txtDistance;
    @Bind(R.id.txtCalorie)
    TextView       txtCalorie;
    @Bind(R.id.progressSport)
    CircleProgressBar progressSport;

    StepData          stepData;


    @Override
    protected int layoutId() {
        return R.layout.layout_function_show_sport;
    }


    @Override
    protected void initView() {
        refreshView(stepData);
    }


    public TabSport09SportInfoFragment setData(StepData stepData) {
        this.stepData = stepData;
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
    public void refreshView(StepData stepData) {
        // A step count of 0 is treated like missing data and shows the placeholder dashes.
        if (stepData != null && stepData.getStep() > 0) {
            ViewUtils.setText(txtSportCheckTime, stepData.getDate());
            ViewUtils.setText(txtStep, stepData.getStep() + "");
            // Distance is divided by 100, rounded, then divided by 10 to keep one decimal: 12345
            // becomes 123.45, then 123, then 12.3.
            ViewUtils.setText(txtDistance, ((double) Math.round((stepData.getDistance() / 100.0)) / 10.0) + "");
            // Calories are divided by 1000 and rounded to a whole number: 45600 gives 45.6 and
            // shows 46.
            ViewUtils.setText(txtCalorie, (Math.round((double) (stepData.getCalorie() / 1000.0))) + "");

            Sport09ConfigInfo sport09ConfigInfo = Util.getDeviceConfig(LoginHelper.getLoginUser().getDefDev().getAddress());
            // The ring is updated only when a config exists with a positive goal; otherwise, as in
            // the placeholder branch, it keeps its earlier max and progress.
            if (sport09ConfigInfo != null) {
                long target = sport09ConfigInfo.getGoal();
                if (target > 0) {
                    progressSport.setMax(target);
                    progressSport.setProgress(stepData.getStep());
                }
            }

        } else {
            ViewUtils.setText(txtSportCheckTime, "");
            ViewUtils.setText(txtStep, "--");
            ViewUtils.setText(txtDistance, " -- ");
            ViewUtils.setText(txtCalorie, " -- ");
        }
    }

    @Bind(R.id.btnSportMore)
    ImageView btnSportMore;


    @OnClick(R.id.btnSportMore)
    public void onViewClicked() {
        ViewUtils.startActivity(new Intent(getActivity(), StepInfoAct.class), getActivity());
    }
}
