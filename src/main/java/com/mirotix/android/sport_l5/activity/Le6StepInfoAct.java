/*
 * Step screen for the logged-in user's default device, showing the step count, a progress ring,
 * and a three-row list of distance, steps and calories for one selected day, with controls to move
 * a day back or forward. initView hides the share and heart-rate views, attaches the adapter to
 * the shared list, then loads the current day. Every day change goes through getStepData: it first
 * records the day and redraws the header via updateCalendarView, then fetches that day's StepData,
 * and refreshStepInfo rebuilds the list from it. Selected days travel as "yyyy-MM-dd-HH-mm-ss"
 * strings.
 */
package com.mirotix.android.sport_l5.activity;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.mirotix.android.R;
import com.mirotix.android.activity.BaseAct;
import com.mirotix.android.adapter.CommonAdaper;
import com.mirotix.android.adapter.ViewHolder;
import com.mirotix.android.helper.LoginHelper;
import com.mirotix.android.model.DevInfo;
import com.mirotix.android.model.FuncSportInfo;
import com.mirotix.android.sport09.model.StepData;
import com.mirotix.android.sport09.util.Util;
import com.mirotix.android.util.TimeUtil;
import com.mirotix.android.util.ViewUtils;
import com.mirotix.android.view.ExpandListView;
import com.mirotix.android.view.StepProgressBar;

import java.util.ArrayList;
import java.util.List;

/**
 * The fields are package-private rather than private because the generated ViewBinder assigns them
 * directly.
 */
public class Le6StepInfoAct extends BaseAct {

    @Bind(R.id.le6_layoutHeartRate)
    RelativeLayout heartRateView;

    @Bind(R.id.le6_txtTitle)
    TextView txtTitle;
    @Bind(R.id.le6_imgRight)
    ImageView imgRight;
    @Bind(R.id.le6_btnStepShare)
    FrameLayout btnStepShare;

    @Bind(R.id.le6_txtCurrentDate)
    TextView txtCurrentDate; // 当前日期
    @Bind(R.id.le6_imgDayAfter)
    ImageView imgDayAfter;
    @Bind(R.id.le6_layoutDayAfter)
    RelativeLayout layoutDayAfter;

    @Bind(R.id.le6_circleView)
    StepProgressBar mStepProgressBar;
    @Bind(R.id.le6_txtSetpTarget)
    TextView txtSetpTarget;
    @Bind(R.id.le6_layoutTarget)
    LinearLayout layoutTarget;
    @Bind(R.id.le6_layoutHist)
    LinearLayout layoutHist;
    @Bind(R.id.le6_txtStep)
    TextView txtStep;

    @Bind(R.id.le6_txtRealTimeHeartRate)
    TextView txtRealTimeHeartRate;
    @Bind(R.id.le6_txtLabelRight)
    TextView txtHeartRateUnit;

    @Bind(R.id.le6_lvHealthSport)
    ExpandListView lvHealthSport;// list

    @Bind(R.id.le6_txtDevBusy1)
    TextView txtDevBusy;

    /**
     * This list is the adapter's data; refreshStepInfo empties and refills this same object on
     * each load.
     */
    private List<FuncSportInfo> list = new ArrayList<>();
    private HealthSportAdapter adaper;

    private DevInfo devInfo;

    /**
     * TODAY is captured once, when the activity is created, down to the second. It is the cutoff
     * updateCalendarView uses to decide whether the selected day counts as today.
     */
    private final String TODAY = TimeUtil.formatTime("yyyy-MM-dd-HH-mm-ss", System.currentTimeMillis());
    /**
     * Starts as TODAY, so the first load in initView shows the current day.
     */
    private String selectTime = TODAY;


    // 获取layout 资源ID
    @Override
    protected int layoutId() {
        return R.layout.win_func_health_sports_le6;
    }

    // 初始化视图
    @Override
    protected void initView() {
        //隐藏分享按钮和心跳的显示
        btnStepShare.setVisibility(View.GONE);
        heartRateView.setVisibility(View.GONE);
        devInfo = LoginHelper.getLoginUser().getDefDev();
        this.txtTitle.setText("计步");

        adaper = new HealthSportAdapter(this, list, R.layout.item_health_sport);
        lvHealthSport.setAdapter(adaper);
        // selectTime is non-null here, so the first load takes the dated branch of getStepData.
        getStepData(selectTime);
    }


    //点击事件
    @OnClick({R.id.le6_btnBack, R.id.le6_btnStepShare, R.id.le6_layoutDayBefore, R.id.le6_layoutDayAfter})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.le6_btnBack:
                finish();
                break;
            case R.id.le6_btnStepShare:
                // The share branch only shows a toast when the step text parses to zero or less;
                // for any other value it does nothing.
                if (!txtStep.getText().toString().equals("") && Long.valueOf(txtStep.getText().toString()) <= 0) {
                    ViewUtils.showToast("今日暂无步数!");
                }
                break;
            case R.id.le6_layoutDayBefore:
                // The previous day is derived from selectTime, so repeated taps move back one day
                // at a time.
                getStepData(TimeUtil.getLE6BeforeDate(selectTime));
                break;
            case R.id.le6_layoutDayAfter:
                // Moving forward is limited by updateCalendarView, which disables this layout once
                // the selected day reaches TODAY.
                getStepData(TimeUtil.getLE6NextDate(selectTime));
                break;
        }
    }

    //需要登录才能访问
    @Override
    protected boolean needToLogin() {
        return true;
    }

    private void getStepData(String time) {
        // The header is updated before the fetch, so selectTime holds the requested day even when
        // no data is found for it.
        updateCalendarView(time);
        StepData stepData;
        if (time == null) {
            stepData = Util.getStepData(devInfo);
        } else {
            // Fetching uses a shorter date key: month "03" and day "05" become "3" and "5", and
            // the time of day is dropped.
            time = TimeUtil.reFormatTime(time, "yyyy-MM-dd-HH-mm-ss", "yyyy-M-d");
            stepData = Util.getStepData(devInfo, time);
        }
        refreshStepInfo(stepData);
    }

    // 刷新步数数据
    public void refreshStepInfo(StepData stepData) {
        // With no data, the header shows "--", the ring is set to zero, and all three rows carry
        // "0", which the adapter then renders as "--".
        if (null == stepData) {
            txtSetpTarget.setText("--");
            txtStep.setText("--");
            list.clear();
            mStepProgressBar.setProgress(0L);
            list.add(new FuncSportInfo(R.drawable.icon_sport_range, getString(R.string.mileage), "0", getString(R.string.metres)));
            list.add(new FuncSportInfo(R.drawable.icon_sport_step, getString(R.string.step_number), "0", getString(R.string.step)));
            list.add(new FuncSportInfo(R.drawable.icon_sport_calorie, getString(R.string.calorie), "0", getString(R.string.calories)));
        } else {
            mStepProgressBar.setProgress(stepData.getStep());
            // String concatenation turns the numeric step count into text.
            txtStep.setText("" + stepData.getStep());
            list.clear();
            list.add(new FuncSportInfo(R.drawable.icon_sport_range, getString(R.string.mileage), "" + stepData.getDistance(), getString(R.string.metres)));
            list.add(new FuncSportInfo(R.drawable.icon_sport_step, getString(R.string.step_number), "" + stepData.getStep(), getString(R.string.step)));
            list.add(new FuncSportInfo(R.drawable.icon_sport_calorie, getString(R.string.calorie), "" + stepData.getCalorie(), getString(R.string.calories)));
        }
        // The adapter's contents are replaced with the three rebuilt rows.
        adaper.clearAll(false);
        adaper.addList(list, true);
    }

    // 更新日期显示
    public void updateCalendarView(String time) {
        // The field is set first; the local below reuses the name selectTime but holds
        // milliseconds, so later lines in this method see the local.
        selectTime = time;
        long selectTime = TimeUtil.getLongTime(time, "yyyy-MM-dd-HH-mm-ss");
        long apartTime = TimeUtil.getLongTime(TODAY, "yyyy-MM-dd-HH-mm-ss");
        // A day at or after TODAY is shown as "today": the forward control is disabled, the target
        // row is shown and the history row is hidden. An earlier day shows its date in FORMAT_7
        // and re-enables the forward control.
        if (selectTime >= apartTime) {
            txtCurrentDate.setText(getString(R.string.today));
            imgDayAfter.setBackgroundResource(R.drawable.icon_right2_dis);
            layoutDayAfter.setEnabled(false);
            imgRight.setVisibility(View.VISIBLE);
            layoutTarget.setVisibility(View.VISIBLE);
            layoutHist.setVisibility(View.GONE);
        } else {
            imgDayAfter.setBackgroundResource(R.drawable.icon_right2);
            layoutDayAfter.setEnabled(true);
            txtCurrentDate.setText(TimeUtil.reFormatTime(time, "yyyy-MM-dd-HH-mm-ss", TimeUtil.FORMAT_7));
            imgRight.setVisibility(View.GONE);
            layoutTarget.setVisibility(View.GONE);
            layoutHist.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns the selected day in the "yyyy-MM-dd-HH-mm-ss" form, not the shorter key used for
     * fetching.
     */
    public String getSelectTime() {
        return selectTime;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    // 适配器
    static class HealthSportAdapter extends CommonAdaper<FuncSportInfo> {
        public HealthSportAdapter(Context context, List<FuncSportInfo> list, int itemId) {
            super(context, list, itemId);
        }

        @Override
        public void convert(ViewHolder holder, FuncSportInfo o, int position) {
            holder.setImageResource(R.id.imgLabel, o.getImgID());
            holder.setText(R.id.txtLabel, o.getTxtSportLabel());

            // Any value whose text is exactly "0" counts as no data. For example, a distance of 0
            // becomes "0" in refreshStepInfo, so its row shows "--" and an empty unit.
            if ("0".equals(o.getTxtSportData())) {
                holder.setText(R.id.txtSportData, "--");
                holder.setText(R.id.txtLabelRight, "");
            } else {
                holder.setText(R.id.txtSportData, o.getTxtSportData());
                holder.setText(R.id.txtLabelRight, o.getTxtSportLabelRight());
            }

        }
    }

}
