/*
 * Shows the latest step, calorie and distance figures for the logged-in user's default device.
 * They are stored through Le6SavaData as "time|steps|calories|distance". messageEventBus turns an
 * incoming list-like payload into that string when the step count is positive and then refreshes.
 * initView and setData refresh the card from storage as well, and the more button opens the step
 * detail screen.
 */
package com.mirotix.android.sport_l5.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.mirotix.android.R;
import com.mirotix.android.helper.LoginHelper;
import com.mirotix.android.sport_l5.activity.Le6StepInfoAct;
import com.mirotix.android.sport_l5.service.MessageEvent;
import com.mirotix.android.sport_l5.util.Le6SavaData;
import com.mirotix.android.util.StringUtil;
import com.mirotix.android.util.TimeUtil;
import com.mirotix.android.util.ViewUtils;
import com.mirotix.android.view.CircleProgressBar;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class L5SportInfoFragment extends Le6BaseFragment {

    /**
     * Holds the fields of the last stored string after splitting: time, steps, calories, distance.
     */
    String[] step;

    @Bind(R.id.txtSportCheckTime)
    TextView txtSportCheckTime;
    @Bind(R.id.progressSport)
    CircleProgressBar progressSport;
    @Bind(R.id.txtStep)
    TextView txtStep;
    @Bind(R.id.txtCalorie)
    TextView txtCalorie;
    @Bind(R.id.txtDistance)
    TextView txtDistance;
    @Bind(R.id.btnSportMore)
    ImageView btnSportMore;

    @Override
    protected void initView() {
        refreshView();
    }

    public L5SportInfoFragment setData() {
        refreshView();
        return this;
    }

    /**
     * 刷新
     */
    public void refreshView() {
        String stepData = Le6SavaData.getStepData(LoginHelper.getLoginUser().getDefDev());
        if (!TextUtils.isEmpty(stepData)) {
            // Index 2 is calories and index 3 is distance, matching the order messageEventBus
            // writes. Both must parse as floats, or parseFloat throws.
            step = stepData.split("\\|");
            ViewUtils.setText(txtSportCheckTime, step[0]);
            ViewUtils.setText(txtStep, step[1]);
            ViewUtils.setText(txtDistance, StringUtil.getFormatPrice(Float.parseFloat(step[3])));
            ViewUtils.setText(txtCalorie, StringUtil.getFormatPrice(Float.parseFloat(step[2])));
        } else {
            // With nothing stored, the current time and dashes are shown, and the padded dashes
            // are used for distance and calories.
            ViewUtils.setText(txtSportCheckTime, TimeUtil.formatTime("yyyy-MM-dd HH:mm", System.currentTimeMillis()));
            ViewUtils.setText(txtStep, "--");
            ViewUtils.setText(txtDistance, " -- ");
            ViewUtils.setText(txtCalorie, " -- ");
        }
    }

    /**
     * eventbus接收消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageEventBus(MessageEvent messageEvent) {
        if (messageEvent != null) {
            int what = messageEvent.getMessage();
            if (what == -84) {
                // The payload's toString is stripped of brackets, so "[1200,45,900]" becomes
                // "1200,45,900". This gives steps, calories and distance in that order.
                String step = messageEvent.getObject().toString().replace("[", "").replace("]", "");
                if (!TextUtils.isEmpty(step)) {
                    String[] stepData = step.split(",");
                    // Zero steps are not stored, but the view still refreshes and shows the
                    // previously stored figures.
                    if (Integer.parseInt(stepData[0]) > 0) {
                        String time = TimeUtil.formatTime("yyyy-MM-dd HH:mm", System.currentTimeMillis());
                        Le6SavaData.setStepData(LoginHelper.getLoginUser().getDefDev(), time + "|" + stepData[0] + "|" + stepData[1] + "|" + stepData[2]);
                    }
                    refreshView();
                }

            }
        }
    }

    @Override
    protected int layoutId() {
        return R.layout.layout_function_show_sport;
    }

    @OnClick(R.id.btnSportMore)
    public void onViewClicked() {
        Intent intent = new Intent(getActivity(), Le6StepInfoAct.class);
        ViewUtils.startActivity(intent, getActivity());
    }
}
