/*
 * Runs the heart-rate screen: it starts a live measurement, shows the result and lists past
 * readings for the user's default device. Tapping start disables the button, spins a progress
 * image and asks the presenter to request a measurement. Each MessageBus message 802 is passed to
 * showMonitorResult, which averages the readings, cancels the timeout timer and re-enables the
 * button. History from the presenter goes into refreshHeartRateHistData, which fills two parallel
 * lists: display rows for the adapter and the raw records used for sharing. For "LE01" devices a
 * date bar loads one chosen day at a time, and other models load history once with a null date.
 */
package com.mirotix.android.activity;

import android.content.Context;
import android.os.CountDownTimer;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.mirotix.android.R;
import com.mirotix.android.application.MessageBus;
import com.mirotix.android.dialog.HRMeasureStandardDialog;
import com.mirotix.android.dialog.TipsDialog;
import com.mirotix.android.dialog.VerifyDialog;
import com.mirotix.android.helper.HealthDataHelper;
import com.mirotix.android.helper.LoginHelper;
import com.mirotix.android.model.DevInfo;
import com.mirotix.android.model.HeartRateInfo;
import com.mirotix.android.model.HeartRateInfo2;
import com.mirotix.android.presentation.FunctionHeartRateMonitorActPresenter;
import com.mirotix.android.thirdparty.calendar.CalendarView;
import com.mirotix.android.thirdparty.calendar.CalendarWindow;
import com.mirotix.android.thirdparty.recyclerview.adapter.CommonAdapter;
import com.mirotix.android.thirdparty.recyclerview.adapter.ViewHolder;
import com.mirotix.android.util.CallBack;
import com.mirotix.android.util.DataUtil;
import com.mirotix.android.util.StringUtil;
import com.mirotix.android.util.TimeUtil;
import com.mirotix.android.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class FunctionHeartRateMonitorAct extends BaseAct {

    /**
     * Holds a reference to list, so list must be changed in place and followed by
     * notifyDataSetChanged rather than replaced.
     */
    private HeartRateAdapter adaper;
    /**
     * Display rows; each one is a record whose heart rate is not zero.
     */
    private List<HeartRateInfo2> list = new ArrayList<>();
    private DevInfo devInfo;
    private FunctionHeartRateMonitorActPresenter functionHeartRateMonitorActPresenter;
    private CountDownTimer countDownTimer;
    /**
     * Exit confirmation shown when leaving during a measurement; confirming finishes the activity.
     */
    private VerifyDialog tipsDialog;

    @Bind(R.id.btnBack)
    ImageView btnBack;
    @Bind(R.id.txtTitle)
    TextView txtTitle;
    @Bind(R.id.imgRight)
    ImageView imgRight;
    @Bind(R.id.txtHeartRateNum)
    TextView txtResult;
    @Bind(R.id.txtStartMeasure)
    TextView txtStartMeasure;
    @Bind(R.id.btnStartMonitor)
    LinearLayout btnStartMonitor;
    @Bind(R.id.imgRotate)
    ImageView imgRotate;
    @Bind(R.id.activity_hr_layoutTimeSelect)
    RelativeLayout layoutTimeSelect;
    @Bind(R.id.activity_hr_calendarWindow)
    CalendarWindow calendarWindow;
    @Bind(R.id.activity_hr_tvCalendar)
    TextView tvCalendar;
    @Bind(R.id.activity_hr_recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.activity_hr_rlCalendarNext)
    RelativeLayout rlCalendarNext;
    @Bind(R.id.activity_hr_rlCalendarBefore)
    RelativeLayout rlCalendarBefore;
    @Bind(R.id.btnMeasureStandard)
    TextView btnMeasureStandard;
    @Bind(R.id.btnHrShare)
    LinearLayout btnHrShare;
    @Bind(R.id.layoutHRNoData)
    RelativeLayout layoutHRNoData;

    /**
     * Currently selected day; the date arrows step from it and the calendar falls back to it when
     * a future day is rejected, always parsing it with the yyyyMMdd pattern.
     */
    private String selectTimeStr = TimeUtil.formatRequestTime(System.currentTimeMillis());

    /**
     * Raw records kept in the same order as list; sharing treats index 0 as the latest record.
     */
    private List<HeartRateInfo> listTemporary = new ArrayList<>();

    @Override
    protected int layoutId() {
        return R.layout.win_func_heart_rate_monitor;
    }

    @Override
    protected void initView() {
        tipsDialog = new VerifyDialog(getString(R.string.warm_prompt), getString(R.string.heart_rate_checking_exit_tips), new CallBack() {
            @Override
            public void onCall(Object data) {
                FunctionHeartRateMonitorAct.this.finish();
            }
        });

        // The device model read here decides how readings are parsed throughout the screen.
        devInfo = LoginHelper.getLoginUser().getDefDev();
        txtTitle.setText(getString(R.string.fun_heart_rate_monitor_act_title));
        // init recycler view
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setHasFixedSize(true);
        adaper = new HeartRateAdapter(this, R.layout.item_heart_rate_monitor, list);
        recyclerView.setAdapter(adaper);

        // set 立即测量
        showMonitorResult(null);

        functionHeartRateMonitorActPresenter = new FunctionHeartRateMonitorActPresenter(devInfo);
        functionHeartRateMonitorActPresenter.setView(this);
        // The LE01 branch shows the date bar and loads the initially selected day through
        // getPositionByTime, so that day goes through the same checks as any later pick.
        if ("LE01".equals(devInfo.getDevModel())) {
            layoutTimeSelect.setVisibility(View.VISIBLE);
            getPositionByTime(selectTimeStr);
        } else {
            // get heart rate history
            functionHeartRateMonitorActPresenter.getHeartRateHistData(null);
        }
        // Calendar picks are turned into yyyyMMdd strings and routed through getPositionByTime,
        // which rejects days after today.
        calendarWindow.setOnTimeSelectListener(new CalendarView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(long time) {
                String requestTime = TimeUtil.formatTime("yyyyMMdd", time);
                getPositionByTime(requestTime);
            }
        });

        //订阅消息
        MessageBus.getInstance().subscribeMessage(802, new CallBack() {
            @Override
            public void onCall(Object data) {
                // The payload of message 802 is cast to HeartRateInfo, and its raw data string is
                // parsed like a finished measurement.
                HeartRateInfo heartRateInfo = (HeartRateInfo) data;
                showMonitorResult(heartRateInfo.getData());
            }
        }, this);
    }

    /**
     * Both lists are cleared and the adapter notified first, so old rows disappear even when the
     * new data is empty. LE01 records take their rate as an integer parsed from getRateDate, while
     * other models average the samples decoded from getData. Zero results are skipped in both
     * lists together so their indexes stay aligned: readings 0, 72, 80 give two rows.
     */
    public void refreshHeartRateHistData(List<HeartRateInfo> dataList) {
        list.clear();
        listTemporary.clear();
        adaper.notifyDataSetChanged();
        if (!DataUtil.listIsNull(dataList)) {
            for (HeartRateInfo data : dataList) {
                int heartrate;
                if ("LE01".equals(devInfo.getDevModel())) {
                    heartrate = Integer.parseInt(data.getRateDate());
                } else {
                    heartrate = DataUtil.getIntAverage(HealthDataHelper.getHeartRateDatas(data.getData()));
                }
                if (heartrate != 0) {
                    list.add(new HeartRateInfo2(data.getTime(), heartrate));
                    listTemporary.add(data);
                }
            }
            adaper.notifyDataSetChanged();
            // The no-data panel appears when every record was filtered out as zero.
            layoutHRNoData.setVisibility(list.size() > 0 ? View.GONE : View.VISIBLE);
        } else if (DataUtil.listIsNull(adaper.getData())) {
            layoutHRNoData.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Ends any measurement: it cancels the timeout, restores the prompt and re-enables the button,
     * which also stops the spin. A null or empty result shows "000". Data that decodes to no
     * readings shows "000" plus a wearing warning dialog. Otherwise the screen shows the value
     * from DataUtil.getIntAverage.
     */
    public void showMonitorResult(String resultData) {
        stopCheckTimeOut();
        txtStartMeasure.setText(getString(R.string.touch_to_start));
        setCheckEnable(true);
        if (!StringUtil.isNull(resultData)) {
            List<Integer> allDatas;
            if ("LE01".equals(devInfo.getDevModel())) {
                allDatas = HealthDataHelper.getHeartRateDatas2(resultData);
            } else {
                allDatas = HealthDataHelper.getHeartRateDatas(resultData);
            }
            if (DataUtil.listIsNull(allDatas)) {
                txtResult.setText("000");
                new TipsDialog().show(getString(R.string.warm_prompt), getString(R.string.watch_wear_warning), new CallBack() {
                    @Override
                    public void onCall(Object data) {

                    }
                });
            } else {
                txtResult.setText("" + DataUtil.getIntAverage(allDatas));
            }
        } else {
            txtResult.setText("000");
        }
    }

    /**
     * The button is disabled by the animation before the request goes out, so a second tap cannot
     * start another measurement.
     */
    private void monitorStart() {
        statrMonitorAnimation();
        functionHeartRateMonitorActPresenter.requestMonitorHeartRate();
    }

    /**
     * The timer is created on the first call and reused afterwards: 120 seconds with 1-second
     * ticks that do nothing. On finish it resets the screen the same way as an empty result, then
     * shows a timeout toast.
     */
    public void startCheckTimeOut() {
        if (countDownTimer == null) {
            countDownTimer = new CountDownTimer(120 * 1000, 1000) {
                @Override
                public void onTick(long l) {

                }

                @Override
                public void onFinish() {
                    showMonitorResult(null);
                    ViewUtils.showToast(getString(R.string.deetection_timeout));
                }
            };
        }
        countDownTimer.start();
    }

    /**
     * Does nothing if no timeout was ever started.
     */
    private void stopCheckTimeOut() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * Disabling the button here is what makes isChecking return true for the back key and back
     * button.
     */
    public void statrMonitorAnimation() {
        setCheckEnable(false);
        txtResult.setText("000");
        txtStartMeasure.setText("");
        imgRotate.setVisibility(View.VISIBLE);
        Animation operatingAnim = AnimationUtils.loadAnimation(this, R.anim.tip);
        // A linear interpolator keeps the rotation at a constant speed.
        LinearInterpolator interpolator = new LinearInterpolator();
        operatingAnim.setInterpolator(interpolator);
        if (operatingAnim != null) {
            imgRotate.startAnimation(operatingAnim);
        }
    }

    private void stopMonitorAnimation() {
        imgRotate.clearAnimation();
        imgRotate.setVisibility(View.GONE);
    }

    /**
     * 检验是不是允许输入
     * @param enable true -- 允许 false -- 禁止
     */
    private void setCheckEnable(boolean enable){
        // Only enabling stops the animation; disabling leaves it to statrMonitorAnimation.
        if (enable) {
            stopMonitorAnimation();
        }
        btnStartMonitor.setEnabled(enable);
    }

    /**
     * The start button's enabled state is the only record of a measurement in progress.
     */
    private boolean isChecking() {
        return !btnStartMonitor.isEnabled();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean rtnValue = false;
        // During a measurement the back key opens the confirmation and consumes the event, so the
        // activity is not closed directly.
        if (keyCode == KeyEvent.KEYCODE_BACK && isChecking()) {
            tipsDialog.show();
            rtnValue = true;
        } else {
            rtnValue = super.onKeyDown(keyCode, event);
        }
        return rtnValue;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling here keeps onFinish from updating views after the activity is destroyed.
        stopCheckTimeOut();
    }

    @OnClick({R.id.btnBack, R.id.btnStartMonitor, R.id.btnMeasureStandard, R.id.btnHrShare, R.id.activity_hr_rlCalendarBefore, R.id.activity_hr_rlCalendarNext, R.id.activity_hr_tvCalendar})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnBack:
                if (isChecking())
                    tipsDialog.show();
                else
                    finish();
                break;
            case R.id.btnStartMonitor:
                monitorStart();
                break;
            case R.id.btnMeasureStandard:
                HRMeasureStandardDialog dialog = new HRMeasureStandardDialog();
                dialog.show();
                break;
            case R.id.btnHrShare:
                // Sharing needs at least one record, and the first record must be dated today.
                if(DataUtil.listIsNull(listTemporary)){
                    ViewUtils.showToast("今日暂无心率数据");
                    break;
                }
                String currentDate = TimeUtil.reFormatTime(TimeUtil.formatTime("yyyyMMdd", System.currentTimeMillis()), "yyyyMMdd", TimeUtil.FORMAT_7);
                String lastDate = TimeUtil.reFormatTime(listTemporary.get(0).getTime(), "yyyyMMddHHmmss", TimeUtil.FORMAT_7);
                if(!currentDate.equals(lastDate)){
                    ViewUtils.showToast("今日暂无心率数据");
                    break;
                }
                // Counts the leading records dated today and stops at the first other date, so it
                // relies on newest-first order. Each rate is recomputed from getData. dayNum is at
                // least 1 because the first record already matched today. Example: 70, 75, 81 give
                // a total of 226, and 226/3 = 75 by integer division.
                int dayNum = 0;
                int dayHRTotal = 0;
                for (int i = 0; i < listTemporary.size(); i++) {
                    String date = TimeUtil.reFormatTime(listTemporary.get(i).getTime(), "yyyyMMddHHmmss", TimeUtil.FORMAT_7);
                    if(currentDate.equals(date)){
                        dayNum++;
                        dayHRTotal += DataUtil.getIntAverage(HealthDataHelper.getHeartRateDatas(listTemporary.get(i).getData()));
                    }else{
                        break;
                    }
                }
                // The current rate shown in the share comes from the newest record.
                int currentHR = DataUtil.getIntAverage(HealthDataHelper.getHeartRateDatas(listTemporary.get(0).getData()));
                String state = HealthDataHelper.getHRState(currentHR);
                ShareHRAct.start(""+currentHR, state, ""+dayNum, ""+dayHRTotal/dayNum);
                break;
            case R.id.activity_hr_tvCalendar:
                calendarWindow.show();
                break;
            case R.id.activity_hr_rlCalendarBefore:
                // Both arrows step from selectTimeStr; a step past today is rejected inside
                // getPositionByTime.
                String before = TimeUtil.getBeforeDate(selectTimeStr);
                getPositionByTime(before);
                break;
            case R.id.activity_hr_rlCalendarNext:
                String next = TimeUtil.getNextDate(selectTimeStr);
                getPositionByTime(next);
                break;
        }
    }

    /**
     * Does nothing unless the calendar label is enabled. A day after today resets the calendar to
     * the previous selection and shows a toast. Any other day becomes the selection: it updates
     * the arrows, calendar and label, then asks the presenter for that day's history.
     */
    private void getPositionByTime(String timeStr) {
        if (enableLoadData()) {
            long requestTime = TimeUtil.getLongTime(timeStr, "yyyyMMdd");
            long currentTime = TimeUtil.getLongTime(TimeUtil.formatTime("yyyyMMdd", System.currentTimeMillis()), "yyyyMMdd");
            if (requestTime > currentTime) {
                calendarWindow.setSelectTime(TimeUtil.getLongTime(selectTimeStr, "yyyyMMdd"));
                ViewUtils.showToast("请选择有效的日期！");
            } else {
                selectTimeStr = timeStr;
                refreshTimeSelectArrow();
                calendarWindow.setSelectTime(requestTime);
                calendarWindow.close();
                tvCalendar.setText(TimeUtil.reFormatTime(timeStr, "yyyyMMdd", TimeUtil.FORMAT_13));
                functionHeartRateMonitorActPresenter.getHeartRateHistData(timeStr);
            }
        }
    }

    /**
     * The next arrow is disabled once the selected day is today or later, so users cannot step
     * into the future.
     */
    private void refreshTimeSelectArrow() {
        long currentTime = TimeUtil.getLongTime(TimeUtil.formatTime("yyyyMMdd", System.currentTimeMillis()), "yyyyMMdd");
        long selectTime = TimeUtil.getLongTime(selectTimeStr, "yyyyMMdd");
        if (selectTime >= currentTime) {
            rlCalendarNext.setEnabled(false);
        } else {
            rlCalendarNext.setEnabled(true);
        }
    }

    /**
     * The calendar label's enabled state decides whether a day may be loaded; nothing in this
     * class changes it.
     */
    private boolean enableLoadData() {
        return tvCalendar.isEnabled();
    }

    /**
     * Binds one row per HeartRateInfo2 with its value, a colour band, the formatted time and a
     * state label from HealthDataHelper.getHRState.
     */
    static class HeartRateAdapter extends CommonAdapter<HeartRateInfo2> {

        public HeartRateAdapter(Context context, int layoutId, List<HeartRateInfo2> datas) {
            super(context, layoutId, datas);
        }

        @Override
        public void convert(ViewHolder holder, HeartRateInfo2 item, int position) {
            int heartrate = item.getHeartRate();
            holder.setText(R.id.txtHeartRateData, String.valueOf(heartrate));
            // 60 to 99 is green and 100 to 119 is yellow; every other value is red, including
            // those below 60 and 160 or more. For example, 55 and 170 both show red.
            if (heartrate >= 60 && heartrate < 100){
                holder.setTextColor(R.id.txtHeartRateData, R.color.bp_heartrate_green);
            } else if (heartrate >= 100 && heartrate < 120){
                holder.setTextColor(R.id.txtHeartRateData, R.color.bp_heartrate_yellow);
            } else if (heartrate >= 120 && heartrate < 160) {
                holder.setTextColor(R.id.txtHeartRateData, R.color.bp_heartrate_red);
            } else {
                holder.setTextColor(R.id.txtHeartRateData, R.color.bp_heartrate_red);
            }
            // Stored times are yyyyMMddHHmmss strings, reformatted to TimeUtil.FORMAT_8 for the
            // row.
            String time = TimeUtil.reFormatTime(item.getTime(), "yyyyMMddHHmmss", TimeUtil.FORMAT_8);
            holder.setText(R.id.txtHeartRateTime, time);
            String hrState = HealthDataHelper.getHRState(heartrate);
            holder.setText(R.id.txtHeartRateState, hrState);
        }
    }
}
