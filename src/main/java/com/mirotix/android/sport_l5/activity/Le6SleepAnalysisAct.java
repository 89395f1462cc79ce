/*
 * Shows one day's sleep summary (total, deep, light and awake time, fall-asleep and wake times,
 * efficiency and a state label) and lets the user step back a day or forward as far as today.
 * initView registers with EventBus, draws placeholders and loads today. loadSleepInfo reads stored
 * data for curDate; on a miss while connected it requests a sync. The sync result arrives in
 * messageEventBus, which computes the summary, saves it and shows it. The EventBus registration
 * made in initView is released in onDestroy.
 */
package com.mirotix.android.sport_l5.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.kct.bluetooth.KCTBluetoothManager;
import com.kct.command.BLEBluetoothManager;
import com.mirotix.android.R;
import com.mirotix.android.activity.BaseAct;
import com.mirotix.android.helper.HealthDataHelper;
import com.mirotix.android.helper.LoginHelper;
import com.mirotix.android.model.DevInfo;
import com.mirotix.android.model.SleepInfo;
import com.mirotix.android.sport09.util.Util;
import com.mirotix.android.sport_l5.service.MessageEvent;
import com.mirotix.android.sport_l5.util.SleepCalculate;
import com.mirotix.android.util.DataUtil;
import com.mirotix.android.util.TimeUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * <p>
 * 睡眠分析
 */

public class Le6SleepAnalysisAct extends BaseAct {

    @Bind(R.id.imgDayAfter)
    ImageView imgDayAfter;

    @Bind(R.id.txtCurrentDate)
    TextView txtCurrentDate;//当前日期
    @Bind(R.id.btnDayAfter)
    RelativeLayout btnDayAfter;
    @Bind(R.id.txtSleepState)
    TextView txtSleepState;//睡眠状态

    @Bind(R.id.txtAllTime)
    TextView txtAllTime;//总睡眠
    @Bind(R.id.txtDeepTime)
    TextView txtDeepTime;//深睡
    @Bind(R.id.txtShallTime)
    TextView txtShallTime;//浅睡
    @Bind(R.id.txtSoberTime)
    TextView txtSoberTime;//清醒
    @Bind(R.id.txtFallAsleepTime)
    TextView txtFallAsleepTime;//入睡时间
    @Bind(R.id.txtWakeTime)
    TextView txtWakeTime;//醒来时间
    @Bind(R.id.txtEfficiency)
    TextView txtEfficiency;//睡眠效率
    @Bind(R.id.btnMeasureInstructions)
    View btnMeasureInstructions;
    @Bind(R.id.txtTitle)
    TextView txtTitle;
    @Bind(R.id.imgRightShare)
    ImageView imgRightShare;

    private DevInfo devInfo;
    /**
     * Today's date in yyyyMMdd, taken once when the activity is created; showNextDay compares
     * curDate with it to stop forward navigation at today.
     */
    private String currentDate = TimeUtil.formatTime("yyyyMMdd", System.currentTimeMillis());
    /**
     * The day on screen, also in yyyyMMdd; it starts at today and showNextDay and showLastDay move
     * it one day at a time.
     */
    String curDate = TimeUtil.formatTime("yyyyMMdd", System.currentTimeMillis());

    /**
     * Passed to HealthDataHelper.changeSleepTime with every duration, in both the data branch and
     * the placeholder branch of showResult.
     */
    private final int NUM_SIZE = 26;

    @Override
    protected int layoutId() {
        return R.layout.win_func_sleep_new;
    }

    @Override
    protected void initView() {
        txtTitle.setText(getString(R.string.fun_sleep_analysis_title));
        imgRightShare.setVisibility(View.GONE);
        btnMeasureInstructions.setVisibility(View.GONE);
        devInfo = LoginHelper.getLoginUser().getDefDev();
        // Starts disabled because curDate begins at today, and showNextDay must not go past it.
        btnDayAfter.setEnabled(false);
        EventBus.getDefault().register(this);
        // Placeholders are drawn first so the views never show empty layout text while
        // loadSleepInfo or a sync is pending.
        showResult(null);
        loadSleepInfo(curDate);
    }

    private void loadSleepInfo(String date) {
        // Util.getSleepData gets the date as yyyy-M-dd, so the month loses its leading zero while
        // the day keeps two digits.
        String beforeTime = TimeUtil.reFormatTime(date, "yyyyMMdd", "yyyy-M-dd");
        SleepInfo sleepInfo = Util.getSleepData(devInfo, beforeTime);
        if (sleepInfo != null) {
            showResult(sleepInfo);
        } else {
            // On a miss placeholders are shown until the -94 event arrives, and they stay while the
            // device is not connected.
            showResult(null);
            // The same date is reformatted to yyyy-MM-dd-HH-mm-ss for TimeUtil.getLE6BeforeDate,
            // whose result goes into the sync command.
            String strTime = TimeUtil.reFormatTime(beforeTime, "yyyy-M-dd", "yyyy-MM-dd-HH-mm-ss");
            // 3: connected; request sync of data type 1 from the device
            if (KCTBluetoothManager.getInstance().getConnectState() == 3)
                KCTBluetoothManager.getInstance().sendCommand_a2d(BLEBluetoothManager.BLE_COMMAND_a2d_synData_pack(1, TimeUtil.getLE6BeforeDate(strTime)));
        }
    }

    /**
     * With null, draws placeholders: zeros for the durations, dashes for the times and state, and
     * 0% efficiency. messageEventBus also calls this with a freshly computed result.
     */
    private void showResult(final SleepInfo sleepInfo) {
        if (sleepInfo != null) {
            txtAllTime.setText(TimeUtil.changeTime(sleepInfo.getAllTime()));
            HealthDataHelper.changeSleepTime(txtAllTime, sleepInfo.getAllTime(), NUM_SIZE);
            txtDeepTime.setText(TimeUtil.changeTime(sleepInfo.getDeep()));
            HealthDataHelper.changeSleepTime(txtDeepTime, sleepInfo.getDeep(), NUM_SIZE);
            txtShallTime.setText(TimeUtil.changeTime(sleepInfo.getShallow()));
            HealthDataHelper.changeSleepTime(txtShallTime, sleepInfo.getShallow(), NUM_SIZE);
            // Awake time is not read from the data but derived as total minus deep minus light;
            // for example, a total of 480 with 120 deep and 300 light gives 60.
            txtSoberTime.setText(TimeUtil.changeTime(sleepInfo.getAllTime() - sleepInfo.getDeep() - sleepInfo.getShallow()));
            HealthDataHelper.changeSleepTime(txtSoberTime, sleepInfo.getAllTime() - sleepInfo.getDeep() - sleepInfo.getShallow(), NUM_SIZE);

            txtFallAsleepTime.setText(TimeUtil.reFormatTime(sleepInfo.getTimeST(), "yyyy-MM-dd HH:mm", "HH:mm"));//入睡时间
            txtWakeTime.setText(TimeUtil.reFormatTime(sleepInfo.getTimeED(), "yyyy-MM-dd HH:mm", "HH:mm"));//醒来时间
            // Efficiency is the asleep share (deep plus light) of the total, computed by
            // DataUtil.getPercent, with "%" appended.
            txtEfficiency.setText(DataUtil.getPercent(sleepInfo.getDeep() + sleepInfo.getShallow(), sleepInfo.getAllTime()) + "%");//睡眠效率
            // Guards the division below; with a zero total the state label falls back to "--".
            if (sleepInfo.getAllTime() > 0) {
                // Multiplies by 100 before dividing so integer division does not lose the
                // fraction. For example, (120 + 300) * 100 / 480 = 87, truncated.
                int sleepScore = (sleepInfo.getDeep() + sleepInfo.getShallow()) * 100 / sleepInfo.getAllTime();
                String strState = HealthDataHelper.getSleepState(sleepScore);
                txtSleepState.setText(strState);
            } else {
                txtSleepState.setText("--");
            }
        } else {
            txtSleepState.setText("--");
            txtAllTime.setText(TimeUtil.changeTime(0));
            HealthDataHelper.changeSleepTime(txtAllTime, 0, NUM_SIZE);
            txtDeepTime.setText(TimeUtil.changeTime(0));
            HealthDataHelper.changeSleepTime(txtDeepTime, 0, NUM_SIZE);
            txtShallTime.setText(TimeUtil.changeTime(0));
            HealthDataHelper.changeSleepTime(txtShallTime, 0, NUM_SIZE);
            txtSoberTime.setText(TimeUtil.changeTime(0));
            HealthDataHelper.changeSleepTime(txtSoberTime, 0, NUM_SIZE);
            txtFallAsleepTime.setText("- -");
            txtWakeTime.setText("- -");
            txtEfficiency.setText("0%");
        }
    }

    /**
     * 显示后一天数据
     */
    private void showNextDay() {
        // Steps forward first. When the new day is today, it shows the today label, switches to
        // the disabled arrow and disables the button so no later day can be requested.
        curDate = TimeUtil.getNextDate(curDate);
        if (curDate.equals(currentDate)) {
            txtCurrentDate.setText(getString(R.string.today));
            imgDayAfter.setBackgroundResource(R.drawable.icon_right2_dis);
            btnDayAfter.setEnabled(false);
        } else {
            txtCurrentDate.setText(TimeUtil.reFormatTime(curDate, "yyyyMMdd", TimeUtil.FORMAT_7));
        }
        loadSleepInfo(curDate);
    }

    /**
     * 显示前一天数据
     */
    private void showLastDay() {
        // Going back always leaves a later day to return to, so the forward button and arrow are
        // re-enabled before stepping.
        imgDayAfter.setBackgroundResource(R.drawable.icon_right2);
        btnDayAfter.setEnabled(true);
        curDate = TimeUtil.getBeforeDate(curDate);
        txtCurrentDate.setText(TimeUtil.reFormatTime(curDate, "yyyyMMdd", TimeUtil.FORMAT_7));
        loadSleepInfo(curDate);
    }

    @OnClick({R.id.btnBack, R.id.btnDayAfter, R.id.btnDayBefore})
    public void onViewClicked(View view) {
        // Any other id falls through with no action.
        switch (view.getId()) {
            case R.id.btnBack:
                finish();
                break;
            case R.id.btnDayAfter:
                showNextDay();
                break;
            case R.id.btnDayBefore:
                showLastDay();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageEventBus(MessageEvent messageEvent) {
        // Runs on the main thread, as threadMode requests, so the view updates in showResult are
        // allowed here.
        if (messageEvent == null) return;
        // -94: sleep data received from the device
        if (messageEvent.getMessage() == -94) {
            // The payload's text must be longer than 4 characters; shorter or empty payloads leave
            // the placeholders showing.
            if (!TextUtils.isEmpty(messageEvent.getObject().toString()) && messageEvent.getObject().toString().length() > 4) {
                // SleepCalculate.totalSleep turns the text payload into a SleepInfo, which is
                // saved through Util.saveSleepData and then drawn.
                SleepInfo sleepInfo = new SleepCalculate().totalSleep(messageEvent.getObject().toString());
                Util.saveSleepData(sleepInfo);
                showResult(sleepInfo);
            } else {
                showResult(null);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView, so the destroyed activity receives no further
        // events.
        EventBus.getDefault().unregister(this);
    }
}
