/*
 * Shows one day's sleep summary for the logged-in user's default device and lets the user step
 * back and forward through days. curDate holds the day being shown as a yyyyMMdd string. Each
 * navigation moves it by one day and calls loadSleepInfo, which reformats the date, fetches a
 * SleepInfo through Util.getSleepData and passes it to showResult to fill every text field.
 * currentDate stays fixed at today and limits forward navigation, because the next-day button is
 * enabled only after the user has stepped back.
 */
package com.mirotix.android.sport09.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.mirotix.android.R;
import com.mirotix.android.activity.BaseAct;
import com.mirotix.android.helper.HealthDataHelper;
import com.mirotix.android.helper.LoginHelper;
import com.mirotix.android.model.DevInfo;
import com.mirotix.android.model.SleepInfo;
import com.mirotix.android.sport09.util.Util;
import com.mirotix.android.util.DataUtil;
import com.mirotix.android.util.TimeUtil;

/**
 * 睡眠分析
 */
public class SleepAnalysisAct extends BaseAct {

    @Bind(R.id.txtSleepState)
    TextView txtSleepState ;
    @Bind(R.id.txtAllTime)
    TextView txtAllTime ;
    @Bind(R.id.txtDeepTime)
    TextView txtDeepTime ;
    @Bind(R.id.txtShallTime)
    TextView txtShallTime ;
    @Bind(R.id.txtSoberTime)
    TextView txtSoberTime ;
    @Bind(R.id.txtFallAsleepTime)
    TextView txtFallAsleepTime ;
    @Bind(R.id.txtWakeTime)
    TextView txtWakeTime ;
    @Bind(R.id.txtEfficiency)
    TextView txtEfficiency ;
    @Bind(R.id.txtCurrentDate)
    TextView txtCurrentDate;
    @Bind(R.id.imgDayAfter)
    ImageView imgDayAfter;
    @Bind(R.id.btnDayAfter)
    RelativeLayout btnDayAfter;

    private DevInfo devInfo;
    /**
     * Today's date, fixed when the activity is created. showNextDay compares curDate against it to
     * know when to stop moving forward.
     */
    private String currentDate = TimeUtil.formatTime("yyyyMMdd",System.currentTimeMillis());
    @Bind(R.id.imgRightShare)
    ImageView imgRightShare;
    @Bind(R.id.txtTitle)
    TextView txtTitle;
    @Bind(R.id.btnMeasureInstructions)
    View btnMeasureInstructions ;
    /**
     * The day currently shown, in yyyyMMdd form. It starts at today and moves by one day for each
     * navigation click.
     */
    String curDate = TimeUtil.formatTime("yyyyMMdd",System.currentTimeMillis());
    /**
     * Passed to HealthDataHelper.changeSleepTime together with every duration that is shown.
     */
    private final int NUM_SIZE = 26;

    @Override
    protected int layoutId() {
        return R.layout.win_func_sleep_new;
    }

    @Override
    protected void initView() {
        txtTitle.setText(getString(R.string.fun_sleep_analysis_title));
        imgRightShare.setVisibility(View.GONE) ;
        btnMeasureInstructions.setVisibility(View.GONE);
        devInfo = LoginHelper.getLoginUser().getDefDev();
        // Starts disabled because the first day shown is today; showLastDay enables it.
        btnDayAfter.setEnabled(false) ;
        // Draws the zero and placeholder state first, so every field has content before the fetch
        // below runs.
        showResult(null);
        loadSleepInfo(curDate);
    }

    private void loadSleepInfo(String date){
        // Stored sleep data is looked up by a yyyy-M-dd date, so the yyyyMMdd value is converted
        // first. A null result still reaches showResult, which then shows the placeholders.
        String selectDate = TimeUtil.reFormatTime(date,"yyyyMMdd","yyyy-M-dd");
        SleepInfo info = Util.getSleepData(devInfo,selectDate);
        showResult(info);

    }

    private void showResult(SleepInfo info){
        if (info != null){
            txtAllTime.setText(TimeUtil.changeTime(info.getAllTime()));
            HealthDataHelper.changeSleepTime(txtAllTime,info.getAllTime(),NUM_SIZE);
            txtDeepTime.setText(TimeUtil.changeTime(info.getDeep()));
            HealthDataHelper.changeSleepTime(txtDeepTime,info.getDeep(),NUM_SIZE);
            txtShallTime.setText(TimeUtil.changeTime(info.getShallow()));
            HealthDataHelper.changeSleepTime(txtShallTime,info.getShallow(),NUM_SIZE);
            // Awake time is whatever is left of the total after deep and light sleep. For example,
            // a total of 480 with 120 deep and 240 light gives 120.
            txtSoberTime.setText(TimeUtil.changeTime(info.getAllTime() - info.getDeep() - info.getShallow()));
            HealthDataHelper.changeSleepTime(txtSoberTime,info.getAllTime() - info.getDeep() - info.getShallow(),NUM_SIZE);
            txtFallAsleepTime.setText(TimeUtil.reFormatTime(info.getTimeST(),"yyyy-M-dd HH:mm","HH:mm"));
            txtWakeTime.setText(TimeUtil.reFormatTime(info.getTimeED(),"yyyy-M-dd HH:mm","HH:mm"));
            txtEfficiency.setText(DataUtil.getPercent(info.getDeep() + info.getShallow(),info.getAllTime()) + "%");
            // Guards the integer division below; with a zero total the state shows "--". For
            // example, (120 + 240) * 100 / 480 = 75, and that value is passed to getSleepState.
            if (info.getAllTime() > 0){
                int efficiency = (info.getDeep() + info.getShallow()) * 100 / info.getAllTime();
                String sleepInfo = HealthDataHelper.getSleepState(efficiency);
                txtSleepState.setText(sleepInfo);
            } else {
                txtSleepState.setText("--");
            }
        } else {
            // With no data, every duration shows zero, both times show "- -" and efficiency shows
            // 0%.
            txtSleepState.setText("--");
            txtAllTime.setText(TimeUtil.changeTime(0));
            HealthDataHelper.changeSleepTime(txtAllTime,0,NUM_SIZE);
            txtDeepTime.setText(TimeUtil.changeTime(0));
            HealthDataHelper.changeSleepTime(txtDeepTime,0,NUM_SIZE);
            txtShallTime.setText(TimeUtil.changeTime(0));
            HealthDataHelper.changeSleepTime(txtShallTime,0,NUM_SIZE);
            txtSoberTime.setText(TimeUtil.changeTime(0));
            HealthDataHelper.changeSleepTime(txtSoberTime,0,NUM_SIZE);
            txtFallAsleepTime.setText("- -");
            txtWakeTime.setText("- -");
            txtEfficiency.setText("0%");
        }
    }

    private void showNextDay(){
        // Moves forward one day. Reaching currentDate shows the "today" label and disables the
        // button again, so the user cannot go past today.
        curDate = TimeUtil.getNextDate(curDate) ;
        if (curDate.equals(currentDate)){       //为当天时则只显示“今天”
            txtCurrentDate.setText(getString(R.string.today));
            imgDayAfter.setBackgroundResource(R.drawable.icon_right2_dis);
            btnDayAfter.setEnabled(false);
        } else {
            txtCurrentDate.setText(TimeUtil.reFormatTime(curDate,"yyyyMMdd",TimeUtil.FORMAT_7));
        }
        loadSleepInfo(curDate);
    }

    private void showLastDay(){
        // Going back always leaves a later day to return to, so the forward button and its icon
        // are re-enabled.
        imgDayAfter.setBackgroundResource(R.drawable.icon_right2);
        btnDayAfter.setEnabled(true) ;
        curDate = TimeUtil.getBeforeDate(curDate);
        txtCurrentDate.setText(TimeUtil.reFormatTime(curDate,"yyyyMMdd",TimeUtil.FORMAT_7));
        loadSleepInfo(curDate);
    }

    @OnClick({R.id.btnBack,R.id.btnDayAfter,R.id.btnDayBefore})
    public void onViewClicked(View view) {
        switch (view.getId()){
            case R.id.btnBack :
                finish();
                break;
            case R.id.btnDayAfter :
                showNextDay();
                break;
            case R.id.btnDayBefore :
                showLastDay() ;
                break;
            default:
                break;
        }
    }

}
