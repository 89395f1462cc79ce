/*
 * Shows one day's step, distance and calorie figures for the logged-in user's default device, with
 * previous-day and next-day navigation. initView wires an adapter to a shared list and loads the
 * current day. Every load goes through getStepData, which first updates the date header and then
 * fills the list either from a cached pipe-separated string (today) or from a StepData record
 * (other days, or no cache). selectTime holds the day on screen and is the base for each
 * day-before and day-after click.
 */
package com.mirotix.android.sportle6.activity;

import android.content.Context;
import android.text.TextUtils;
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
import com.mirotix.android.sport_l5.util.Le6SavaData;
import com.mirotix.android.util.StringUtil;
import com.mirotix.android.util.TimeUtil;
import com.mirotix.android.util.ViewUtils;
import com.mirotix.android.view.ExpandListView;
import com.mirotix.android.view.StepProgressBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 窗口:运动信息
 */
public class Le6StepInfoAct extends BaseAct {


    @Bind(R.id.le6_txtTitle)
    TextView txtTitle;
    @Bind(R.id.le6_imgRight)
    ImageView imgRight;
    @Bind(R.id.le6_btnStepShare)
    FrameLayout btnStepShare;

    @Bind(R.id.le6_txtCurrentDate)
    TextView txtCurrentDate;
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
    @Bind(R.id.le6_layoutHeartRate)
    RelativeLayout heartRateView;
    @Bind(R.id.le6_lvHealthSport)
    ExpandListView lvHealthSport;
    @Bind(R.id.le6_txtDevBusy1)
    TextView txtDevBusy;


    /**
     * Renders list; both refresh methods rebuild list and then hand it to this adapter.
     */
    private HealthSportAdapter adaper;

    /**
     * 设备
     */
    private DevInfo devInfo;
    /**
     * 数据列表
     */
    private List<FuncSportInfo> list = new ArrayList<>();
    /**
     * Captured once when the activity instance is created, seconds included; updateCalendarView
     * treats any selected time at or after this instant as today.
     */
    private final String TODAY = TimeUtil.formatTime("yyyy-MM-dd-HH-mm-ss",
            System.currentTimeMillis());
    /**
     * The day currently on screen, in the same pattern as TODAY; updateCalendarView overwrites it
     * on every load.
     */
    private String selectTime = TODAY;

    @Override
    protected int layoutId() {
        return R.layout.win_func_health_sports_le6;
    }

    @Override
    protected void initView() {

        // The share button and the heart-rate block start hidden, and nothing in this class shows
        // them again.
        btnStepShare.setVisibility(View.GONE);
        heartRateView.setVisibility(View.GONE);

        devInfo = LoginHelper.getLoginUser().getDefDev();
        txtTitle.setText(getString(R.string.sport));
        adaper = new HealthSportAdapter(this, list, R.layout.item_health_sport);
        lvHealthSport.setAdapter(adaper);
        // Loading must come after the adapter is set, because both refresh methods call into
        // adaper.
        getStepData(selectTime);
    }

    /**
     * Takes one of three paths. A null date reads the device's step data with no date. A date that
     * is today uses the cached string and returns early when that string is non-empty. Any other
     * date is reformatted to the unpadded year-month-day pattern before the lookup. If today's
     * cache is empty, sData stays null and refreshStepInfo shows the placeholder values.
     */
    private void getStepData(String date) {
        updateCalendarView(date);
        StepData sData = null;
        if (date == null) {
            sData = Util.getStepData(devInfo);
        } else if (TimeUtil.isToDay(date, "yyyy-MM-dd-HH-mm-ss")) {
            String s = Le6SavaData.getStepData(devInfo);
            if (!TextUtils.isEmpty(s)) {
                todayRefreshStepInfo(s);
                return;
            }
        } else {
            date = TimeUtil.reFormatTime(date, "yyyy-MM-dd-HH-mm-ss",
                    "yyyy-M-d");
            sData = Util.getStepData(devInfo, date);
        }
        refreshStepInfo(sData);
    }

    public void todayRefreshStepInfo(final String s) {
        // Fields are split on the pipe character: index 1 is the step count, 2 the calories and 3
        // the distance, and index 0 is not read. The string therefore needs at least four fields,
        // or the indexing fails.
        String[] strs = s.split("\\|");
        mStepProgressBar.setProgress(Long.parseLong(strs[1]));
        txtStep.setText(strs[1]);
        list.clear();
        // Distance is scaled by 1000 and truncated to an int; for example, a field of 1.25 gives
        // 1250 metres.
        list.add(new FuncSportInfo(
                R.drawable.icon_sport_range,
                getString(R.string.mileage),
                ""
                        + (int) (Float.parseFloat(strs[3]) * 1000),
                getString(R.string.metres)));
        list.add(new FuncSportInfo(
                R.drawable.icon_sport_step,
                getString(R.string.step_number), ""
                + strs[1],
                getString(R.string.step)));
        list.add(new FuncSportInfo(
                R.drawable.icon_sport_calorie,
                getString(R.string.calorie),
                ""
                        + StringUtil.getFormatPrice(Float
                        .parseFloat(strs[2])),
                getString(R.string.calories)));
        adaper.clearAll(false);
        adaper.addList(list, true);
    }

    public void refreshStepInfo(final StepData stepData) {
        // A null record sets the step and target texts to -- and the progress to zero. It also
        // fills the list with the string "0", which the adapter shows as -- with no unit.
        if (stepData == null) {
            txtSetpTarget.setText("--");
            txtStep.setText("--");
            list.clear();
            mStepProgressBar.setProgress(0);
            list.add(new FuncSportInfo(R.drawable.icon_sport_range, getString(R.string.mileage),
                    "0",
                    getString(R.string.metres)));
            list.add(new FuncSportInfo(R.drawable.icon_sport_step, getString(R.string.step_number),
                    "0",
                    getString(R.string.step)));
            list.add(new FuncSportInfo(R.drawable.icon_sport_calorie,getString(R.string.calorie),
                    "0",
                    getString(R.string.calories)));
        } else {
            mStepProgressBar.setProgress(stepData.getStep());
            txtStep.setText("" + stepData.getStep());
            list.clear();
            list.add(new FuncSportInfo(R.drawable.icon_sport_range,
                    getString(R.string.mileage), ""
                    + stepData.getDistance() * 1000L, getString(R.string.metres)));
            list.add(new FuncSportInfo(R.drawable.icon_sport_step,
                    getString(R.string.step_number), ""
                    + stepData.getStep(), getString(R.string.step)));
            list.add(new FuncSportInfo(R.drawable.icon_sport_calorie,
                    getString(R.string.calorie), ""
                    + stepData.getCalorie(), getString(R.string.calories)));
        }
        adaper.clearAll(false);
        adaper.addList(list, true);
    }

    /**
     * Sets selectTime first, then compares instants. A time at or after TODAY shows the today
     * label, disables the next-day layout, shows the target row and hides the history row. An
     * earlier date shows the formatted date and does the reverse.
     */
    public void updateCalendarView(String currentDate) {
        selectTime = currentDate;
        long selectTimes = TimeUtil.getLongTime(currentDate, "yyyy-MM-dd-HH-mm-ss");
        long todayLong = TimeUtil.getLongTime(TODAY,
                "yyyy-MM-dd-HH-mm-ss");
        if (selectTimes >= todayLong) {
            txtCurrentDate.setText(getString(R.string.today));
            imgDayAfter.setBackgroundResource(R.drawable.icon_right2_dis);
            layoutDayAfter.setEnabled(false);
            imgRight.setVisibility(View.VISIBLE);
            layoutTarget.setVisibility(View.VISIBLE);
            layoutHist.setVisibility(View.GONE);
        } else {
            imgDayAfter.setBackgroundResource(R.drawable.icon_right2);
            layoutDayAfter.setEnabled(true);
            txtCurrentDate
                    .setText(TimeUtil.reFormatTime(currentDate,
                            "yyyy-MM-dd-HH-mm-ss", TimeUtil.FORMAT_7));
            imgRight.setVisibility(View.GONE);
            layoutTarget.setVisibility(View.GONE);
            layoutHist.setVisibility(View.VISIBLE);
        }
    }

    public String getSelectTime() {
        return selectTime;
    }

    /**
     * All four bound views come here. The day buttons move selectTime by one day and reload
     * through getStepData, which also resets the header.
     */
    @OnClick({R.id.le6_btnBack, R.id.le6_layoutDayBefore, R.id.le6_btnStepShare, R.id.le6_layoutDayAfter})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.le6_btnBack:
                this.finish();
                break;
            case R.id.le6_layoutDayBefore:
                getStepData(TimeUtil.getLE6BeforeDate(selectTime));
                break;
            case R.id.le6_btnStepShare:
                // Only non-empty step text is parsed. A value of zero or less shows a toast and
                // returns; otherwise the case does nothing further.
                if (!txtStep.getText().toString().equals("")) {
                    if (Long.valueOf(txtStep.getText().toString()) <= 0) {
                        ViewUtils.showToast("今日暂无步数!");
                        return;
                    }
                }
                break;
            case R.id.le6_layoutDayAfter:
                getStepData(TimeUtil.getLE6NextDate(selectTime));
                break;
        }
    }


    /**
     * Binds each FuncSportInfo into one row layout through the shared ViewHolder.
     */
    static class HealthSportAdapter extends CommonAdaper<FuncSportInfo> {

        public HealthSportAdapter(Context context, List<FuncSportInfo> data,
                                  int layoutId) {
            super(context, data, layoutId);
        }

        @Override
        public void convert(ViewHolder holder, FuncSportInfo item, int position) {

            holder.setImageResource(R.id.imgLabel, item.getImgID());
            holder.setText(R.id.txtLabel, item.getTxtSportLabel());
            // Only the exact string "0" counts as no data, so a recorded zero step count also
            // shows -- with the unit blanked, while a value such as 0.0 is shown as is.
            if ("0".equals(item.getTxtSportData())) {
                holder.setText(R.id.txtSportData, "--");
                holder.setText(R.id.txtLabelRight, "");
            } else {
                holder.setText(R.id.txtSportData, item.getTxtSportData());
                holder.setText(R.id.txtLabelRight, item.getTxtSportLabelRight());
            }
        }
    }

    /**
     * Returns true; initView reads the logged-in user's default device, so this screen depends on
     * a login being present.
     */
    @Override
    protected boolean needToLogin() {
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


}
