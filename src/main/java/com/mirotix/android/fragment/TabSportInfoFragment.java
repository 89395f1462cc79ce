/*
 * Shows steps, distance, calories and a circular progress against a step target. In live mode,
 * setData(step, target) gives only steps, and distance and calories are computed from the default
 * device owner's height, age and weight. In history mode, setData with a time string supplies all
 * values ready-made. initView picks the mode by whether time is set. Step counts published under
 * bus code 801 always redraw in live mode with the stored target, even after a history record was
 * shown. The subscription is removed in onDestroy by tag.
 */
package com.mirotix.android.fragment;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.mirotix.android.R;
import com.mirotix.android.activity.FunctionHealthSportsAct;
import com.mirotix.android.application.MessageBus;
import com.mirotix.android.helper.HealthDataHelper;
import com.mirotix.android.helper.LoginHelper;
import com.mirotix.android.model.DevInfo;
import com.mirotix.android.util.CallBack;
import com.mirotix.android.util.TimeUtil;
import com.mirotix.android.util.ViewUtils;
import com.mirotix.android.view.CircleProgressBar;

/**
 * 健康界面运动信息
 */

public class TabSportInfoFragment extends BaseFragment {


    @Bind(R.id.txtStep)
    TextView txtStep;
    @Bind(R.id.progressSport)
    CircleProgressBar progressSport;
    @Bind(R.id.txtDistance)
    TextView txtDistance;
    @Bind(R.id.txtCalorie)
    TextView txtCalorie;
    @Bind(R.id.btnSportMore)
    ImageView btnSportMore;
    @Bind(R.id.txtSportCheckTime)
    TextView txtSportCheckTime;

    /**
     * Both setData forms fill these fields, and initView reads them.
     */
    long step;
    long target;

    //NOTE   历史数据其他数据
    private String time;
    /**
     * Used only in history mode, and shown divided by 1000 with one decimal.
     */
    long distance;
    long calorie;

    @Override
    protected void initView() {
        MessageBus.getInstance().subscribeMessage(801, new CallBack() {
            @Override
            public void onCall(Object obj) {
                // The payload is unboxed to long, so it must be a non-null Long.
                refreshView((Long) obj, target);
            }
        }, this);
        // A non-null time selects history mode, and a null time selects live mode.
        if (time != null) {
            refreshView(time, step, target, calorie, distance);
        } else {
            refreshView(step, target);
        }
    }

    /**
     * This does not clear time, so after an earlier history setData, initView still chooses
     * history mode.
     */
    public TabSportInfoFragment setData(long step, long target) {
        this.step = step;
        this.target = target;
        return this;
    }

    /**
     * Stores a history record: time, step, target, calorie and distance.
     */
    public TabSportInfoFragment setData(String time, long step, long target, long calorie, long distance) {
        this.time = time;
        this.step = step;
        this.target = target;
        this.calorie = calorie;
        this.distance = distance;
        return this;
    }

    @Override
    protected int layoutId() {
        return R.layout.layout_function_show_sport;
    }

    @Override
    public void onDestroy() {
        MessageBus.getInstance().unSubscribeByTag(this);
        super.onDestroy();
    }

    @OnClick(R.id.btnSportMore)
    public void onViewClicked() {
        ViewUtils.startActivity(new Intent(getActivity(), FunctionHealthSportsAct.class), getActivity());
    }

    /**
     * The check time is always the current time. Steps at or below 0 show placeholders and leave
     * the progress bar as it was. With positive steps but no owner info, none of the values
     * change.
     */
    public void refreshView(long step, long target) {
        ViewUtils.setText(txtSportCheckTime, TimeUtil.formatTime(TimeUtil.FORMAT_7, System.currentTimeMillis()));
        if (step > 0) {
            // This assumes a logged-in user with a default device.
            DevInfo defDev = LoginHelper.getLoginUser().getDefDev();
            if (defDev.getOwnerInfo() != null) {
                long distance = HealthDataHelper.getMileage(defDev.getOwnerInfo().getOwnerHeight(),
                        defDev.getOwnerInfo().getOwnerAge(), step);
                long calorie = HealthDataHelper.getCalorie(defDev.getOwnerInfo().getOwnerWeight(),
                        distance, 0.7214);
                ViewUtils.setText(txtStep, "" + step);
                // Distance is shown divided by 1000 with one decimal. For example, 12345 becomes
                // 123.45, rounds to 123, and shows as 12.3.
                ViewUtils.setText(txtDistance, "" + Math.round(distance / 100.0) / 10.0);
                ViewUtils.setText(txtCalorie, "" + calorie);
                // The maximum is set before the progress, so the step count is measured against
                // the new target.
                progressSport.setMax(target);
                progressSport.setProgress(step);
            }
        } else {
            ViewUtils.setText(txtStep, "--");
            ViewUtils.setText(txtDistance, " -- ");
            ViewUtils.setText(txtCalorie, " -- ");
        }
    }

    /**
     * The time string is shown as given, and the values are shown without any computation.
     */
    public void refreshView(String time, long step, long target, long calorie, long distance) {
        ViewUtils.setText(txtSportCheckTime, time);

        if (step > 0) {

            ViewUtils.setText(txtStep, "" + step);
            ViewUtils.setText(txtDistance, "" + Math.round(distance / 100.0) / 10.0);
            ViewUtils.setText(txtCalorie, "" + calorie);
            progressSport.setMax(target);
            progressSport.setProgress(step);
        } else {
            ViewUtils.setText(txtStep, "--");
            ViewUtils.setText(txtDistance, " -- ");
            ViewUtils.setText(txtCalorie, " -- ");
        }
    }

}
