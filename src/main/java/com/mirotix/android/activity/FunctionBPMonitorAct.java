/*
 * Shows one day's blood-pressure readings for the logged-in user's default device and runs a live
 * measurement. Every date change, from the arrows, the calendar window or the first load, goes
 * through getPositionByTime. That method rejects future days, stores selectTimeStr, updates the
 * arrows, and sends an SPRRequest whose filtered results refill mBPList for the list adapter.
 * Tapping llMonitor disables it, starts a spinner and asks the presenter for a reading. The result
 * comes back through MessageBus message 803, or the timeout, into showMonitorResult, which enables
 * llMonitor again. Because llMonitor's enabled state is the "measuring" flag, back navigation
 * consults it before leaving.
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
import com.mirotix.android.connection.socket.request.Request;
import com.mirotix.android.dialog.TipsDialog;
import com.mirotix.android.dialog.VerifyDialog;
import com.mirotix.android.helper.LoginHelper;
import com.mirotix.android.model.BloodPressureInfo;
import com.mirotix.android.model.DevInfo;
import com.mirotix.android.presentation.FunctionBPMonitorActPresenter;
import com.mirotix.android.request.socket.SPRRequest;
import com.mirotix.android.thirdparty.calendar.CalendarView;
import com.mirotix.android.thirdparty.calendar.CalendarWindow;
import com.mirotix.android.thirdparty.recyclerview.adapter.CommonAdapter;
import com.mirotix.android.thirdparty.recyclerview.adapter.ViewHolder;
import com.mirotix.android.util.CallBack;
import com.mirotix.android.util.DataUtil;
import com.mirotix.android.util.TimeUtil;
import com.mirotix.android.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 血压检测
 */
public class FunctionBPMonitorAct extends BaseAct {

    @Bind(R.id.activity_bp_ivBack)
    ImageView ivBack;
    @Bind(R.id.activity_bp_tvTitle)
    TextView tvTitle;
    @Bind(R.id.activity_bp_rlCalendarBefore)
    RelativeLayout rlCalendarBefore;
    @Bind(R.id.activity_bp_rlCalendarNext)
    RelativeLayout rlCalendarNext;
    @Bind(R.id.activity_bp_tvCalendar)
    TextView tvCalendar;
    @Bind(R.id.activity_bp_llMonitor)
    LinearLayout llMonitor;
    @Bind(R.id.activity_bp_ivRotate)
    ImageView ivRotate;
    @Bind(R.id.activity_bp_tvMeasure)
    TextView tvMeasure;
    @Bind(R.id.activity_bp_tvShrink)
    TextView tvShrink;
    @Bind(R.id.activity_bp_tvDiastole)
    TextView tvDiastole;
    @Bind(R.id.activity_bp_tvStart)
    TextView tvStart;
    @Bind(R.id.activity_bp_recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.activitiy_bp_llNoData)
    LinearLayout llNoData;
    @Bind(R.id.activity_bp_calendarWindow)
    CalendarWindow calendarWindow;

    /**
     * Created once, on the first startCheckTimeOut, and reused afterwards; cancelled both when a
     * result arrives and in onDestroy.
     */
    private CountDownTimer countDownTimer;

    FunctionBPMonitorActPresenter functionBPMonitorActPresenter;
    /**
     * This same list instance is handed to the adapter, so it is cleared and refilled in place and
     * never replaced.
     */
    List<BloodPressureInfo> mBPList = new ArrayList<>();
    BPMonitorAdapter adaper;
    /**
     * Holds the most recent day request; each response is checked against it so answers from older
     * requests are ignored.
     */
    SPRRequest sprRequest;

    DevInfo devInfo;

    /**
     * Confirm dialog shown when the user leaves during a measurement; its callback finishes the
     * activity.
     */
    VerifyDialog tipsDialog;

    /**
     * Must be in yyyyMMdd form, because getPositionByTime and the previous/next handlers parse it
     * with that pattern.
     */
    String selectTimeStr = TimeUtil.formatRequestTime(System.currentTimeMillis());
    String deviceId;

    @Override
    protected int layoutId() {
        return R.layout.win_func_bp_detection;
    }

    @Override
    protected void initView() {
        tvTitle.setText(getString(R.string.fun_blood_pressure_monitor_act_title));
        tipsDialog = new VerifyDialog(getString(R.string.warm_prompt), getString(R.string.bp_checking_exit_tips), new CallBack() {

            @Override
            public void onCall(Object data) {
                finish();
            }
        });
        // deviceId is set before the first getPositionByTime because the day request is built from
        // it.
        deviceId = LoginHelper.getLoginUser().getDefDev().getDeviceId();
        // Today's data loads through the same path as the arrows, which also sets the next-arrow
        // state and the calendar label.
        getPositionByTime(selectTimeStr);
        calendarWindow.setOnTimeSelectListener(new CalendarView.OnTimeSelectListener() {

            @Override
            public void onTimeSelect(long time) {

                // The calendar reports milliseconds, so the value is turned into the yyyyMMdd
                // string that getPositionByTime expects.
                String requestTime = TimeUtil.formatTime("yyyyMMdd", time);

                getPositionByTime(requestTime);
            }
        });

        devInfo = LoginHelper.getLoginUser().getDefDev();
        functionBPMonitorActPresenter = new FunctionBPMonitorActPresenter(devInfo);
        functionBPMonitorActPresenter.setView(this);

        // Message 803 is expected to carry a BloodPressureInfo; the activity is used as the tag so
        // onDestroy can drop this subscription.
        MessageBus.getInstance().subscribeMessage(803, new CallBack() {
            @Override
            public void onCall(Object data) {
                BloodPressureInfo bpInfo = (BloodPressureInfo) data;
                showMonitorResult(bpInfo);
            }
        }, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // During a measurement the back key opens the confirm dialog and consumes the event;
        // otherwise the default handling applies.
        if (keyCode == KeyEvent.KEYCODE_BACK && isChecking()) {
            tipsDialog.show();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing the dialog, cancelling the timer and unsubscribing keep the timeout and bus
        // callbacks from touching views after destruction.
        if (tipsDialog != null && tipsDialog.isShow()) {
            tipsDialog.dismiss();
        }
        stopCheckTimeOut();
        MessageBus.getInstance().unSubscribeByTag(this);
    }

    @OnClick({R.id.activity_bp_ivBack, R.id.activity_bp_rlCalendarBefore, R.id.activity_bp_rlCalendarNext, R.id.activity_bp_tvCalendar, R.id.activity_bp_llMonitor})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.activity_bp_ivBack:
                if (isChecking()) {
                    tipsDialog.show();
                } else {
                    finish();
                }

                break;
            case R.id.activity_bp_rlCalendarBefore:
                // Steps one day from the shown date, not from today; getPositionByTime still
                // refuses any day after today.
                getPositionByTime(TimeUtil.getBeforeDate(selectTimeStr));
                break;
            case R.id.activity_bp_rlCalendarNext:
                getPositionByTime(TimeUtil.getNextDate(selectTimeStr));
                break;
            case R.id.activity_bp_tvCalendar:
                calendarWindow.show();
                break;
            case R.id.activity_bp_llMonitor:
                // The animation call disables llMonitor first, so the screen counts as measuring
                // before the request goes out.
                statrMonitorAnimation();
                functionBPMonitorActPresenter.requestBPMonitorRate();
                break;
        }
    }

    /**
     * A disabled llMonitor means a measurement is in progress; only setCheckEnable changes it.
     */
    private boolean isChecking() {
        return !llMonitor.isEnabled();
    }

    /**
     * 开始动画
     */
    public void statrMonitorAnimation() {

        setCheckEnable(false);
        // Placeholder digits stay visible until a reading or the timeout replaces them.
        tvShrink.setText("000");
        tvDiastole.setText("00");
        ivRotate.setVisibility(View.VISIBLE);
        tvMeasure.setVisibility(View.VISIBLE);
        tvStart.setVisibility(View.INVISIBLE);
        //设置旋转动画
        Animation operatingAnim = AnimationUtils.loadAnimation(this, R.anim.tip);
        LinearInterpolator lin = new LinearInterpolator();
        // A linear interpolator keeps the spin at a constant speed instead of easing in and out.
        operatingAnim.setInterpolator(lin);
        if (operatingAnim != null) {
            ivRotate.startAnimation(operatingAnim);
        }
    }

    /**
     * 停止动画
     */
    private void stopMonitorAnimation() {
        ivRotate.clearAnimation();
        ivRotate.setVisibility(View.GONE);
        tvStart.setVisibility(View.VISIBLE);
        tvMeasure.setVisibility(View.INVISIBLE);
    }

    /**
     * 根据选中的时间位置 去请求相应日期的数据
     *
     * @param timeStr 格式：yyyyMMdd
     */
    private void getPositionByTime(String timeStr) {
        // Nothing is loaded, and nothing changes, while tvCalendar is disabled.
        if (enableLoadData()) {

            long requestTime = TimeUtil.getLongTime(timeStr, "yyyyMMdd");
            // Both sides are parsed back from yyyyMMdd, so the comparison is by day: now at 15:30
            // becomes today's midnight, and choosing today compares equal and is accepted.
            long currentTime = TimeUtil.getLongTime(TimeUtil.formatTime("yyyyMMdd", System.currentTimeMillis()), "yyyyMMdd");
            if (requestTime > currentTime) {
                // On rejection the calendar returns to the previous day and selectTimeStr is left
                // unchanged.
                calendarWindow.setSelectTime(TimeUtil.getLongTime(selectTimeStr, "yyyyMMdd"));
                ViewUtils.showToast("请选择有效的日期！");
            } else {
                selectTimeStr = timeStr;
                refreshTimeSelectArrow();

                calendarWindow.setSelectTime(requestTime);
                calendarWindow.close();
                tvCalendar.setText(TimeUtil.reFormatTime(timeStr, "yyyyMMdd", TimeUtil.FORMAT_13));

                final SPRRequest request = new SPRRequest();
                // Storing the request before start makes it the current one. If two days are
                // tapped in quick succession, the first response finds sprRequest pointing at the
                // second request and returns without changes.
                sprRequest = request;
                request.setRequestParam(deviceId, timeStr);
                request.setOnResponseListener(new Request.OnResponseListener() {
                    @Override
                    public void onSucces() {
                        if (request != sprRequest) {
                            return;
                        }

                        mBPList.clear();
                        if (!DataUtil.listIsNull(request.pressureDataList)) {

                            for (int i = 0; i < request.pressureDataList.size(); i++) {
                                BloodPressureInfo bpInfo = request.pressureDataList.get(i);
                                // Readings with a zero high or low value are left out of the list.
                                if (bpInfo.getHigh() != 0 && bpInfo.getLow() != 0) {
                                    mBPList.add(bpInfo);
                                }
                            }
                        }
                        setBPMonitorAdater();
                    }

                    @Override
                    public void onFaild(String errorMsg) {
                        if (request != sprRequest) {
                            return;
                        }
                        // On failure the list is emptied, so the previous day's rows vanish and
                        // the no-data view appears.
                        mBPList.clear();
                        setBPMonitorAdater();
                    }
                });
                request.start(this);
            }
        }
    }

    /**
     * 选中今天或之后的日期时 后一天按钮置灰不可点击
     */
    private void refreshTimeSelectArrow() {
        long currentTime = TimeUtil.getLongTime(TimeUtil.formatTime("yyyyMMdd", System.currentTimeMillis()), "yyyyMMdd");
        long selectTime = TimeUtil.getLongTime(selectTimeStr, "yyyyMMdd");
        // The next arrow is disabled when the shown day is today or later, so the user cannot step
        // into the future.
        if (selectTime >= currentTime) {
            rlCalendarNext.setEnabled(false);
        } else {
            rlCalendarNext.setEnabled(true);
        }
    }

    //是否可以加载数据
    private boolean enableLoadData() {
        return tvCalendar.isEnabled();
    }

    @Override
    protected boolean needToLogin() {
        return true;
    }

    //开启血压测量的倒计时
    public void startCheckTimeOut() {
        if (countDownTimer == null) {

            // The countdown lasts 120 seconds and ticks once a second, with no work per tick;
            // start() restarts the full countdown on each call.
            countDownTimer = new CountDownTimer(120 * 1000, 1000) {

                @Override
                public void onTick(long millisUntilFinished) {
                }

                @Override
                public void onFinish() {

                    // On timeout, passing null resets the digits to placeholders and enables
                    // measuring again.
                    showMonitorResult(null);
                    ViewUtils.showToast(getString(R.string.deetection_timeout));
                }
            };
        }
        countDownTimer.start();
    }

    //停止血压测量的倒计时
    private void stopCheckTimeOut() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * 获取到实时血压
     */
    public void showMonitorResult(BloodPressureInfo bpInfo) {
        // The timer is stopped first so a result that has already arrived cannot be overwritten
        // later by the timeout.
        stopCheckTimeOut();
        //停止动画效果
        stopMonitorAnimation();
        setCheckEnable(true);
        if (bpInfo != null) {
            //有血压数据
            if (bpInfo.getHigh() != 0 && bpInfo.getLow() != 0) {
                tvShrink.setText(String.valueOf(bpInfo.getHigh()));
                tvDiastole.setText(String.valueOf(bpInfo.getLow()));
            } else {
                TipsDialog dlg = new TipsDialog();
                dlg.show(getString(R.string.warm_prompt), getString(R.string.watch_wear_warning), new CallBack() {

                    @Override
                    public void onCall(Object data) {
                    }
                });
            }
        } else {
            //无血压数据
            tvShrink.setText("000");
            tvDiastole.setText("00");
        }
    }

    /**
     * Enabling also stops the spinner, so every path that ends a measurement restores the idle
     * view.
     */
    private void setCheckEnable(boolean checkEnable) {
        if (checkEnable) {
            stopMonitorAnimation();
        }
        llMonitor.setEnabled(checkEnable);
    }

    /**
     * recyclerview适配器设置
     */
    public void setBPMonitorAdater() {

        // The adapter is built on the first call around mBPList; later calls only notify it. In
        // both branches the no-data view shows exactly when the list is empty.
        if (adaper == null) {
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
            mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(mLayoutManager);
            recyclerView.setHasFixedSize(true);
            adaper = new BPMonitorAdapter(this, R.layout.item_bpmonitor_hist, mBPList);
            recyclerView.setAdapter(adaper);
            llNoData.setVisibility(mBPList.size() <= 0 ? View.VISIBLE : View.GONE);
        } else {
            adaper.notifyDataSetChanged();
            llNoData.setVisibility(mBPList.size() <= 0 ? View.VISIBLE : View.GONE);
        }
    }


    /**
     * Being static, the adapter holds no reference to the activity and gets its context only
     * through the constructor.
     */
    static class BPMonitorAdapter extends CommonAdapter<BloodPressureInfo> {

        public BPMonitorAdapter(Context context, int layoutId, List<BloodPressureInfo> datas) {
            super(context, layoutId, datas);
        }

        @Override
        public void convert(ViewHolder holder, BloodPressureInfo item, int position) {
            // Stored times use yyyyMMddHHmmss and show as HH:mm; for example, a time part of
            // 143005 shows as 14:30.
            String time = TimeUtil.reFormatTime(item.getTime(), "yyyyMMddHHmmss", "HH:mm");
            holder.setText(R.id.bpmonitor_bpTime, time);
            // The reading is shown as high over low, for example 120/80.
            holder.setText(R.id.bpmonitor_bpNum, item.getHigh() + "/" + item.getLow());
            String bpExpain;
            // Branches are tested in order, and the worse of the two values decides. Examples:
            // 85/70 gives low; 120/80 gives normal; 150/80 and 145/95 give elevated; 170/80 and
            // 150/115 give too high. Low and too high share the red colour.
            if (item.getHigh() < 90 || item.getLow() < 60) {
                bpExpain = "血压偏低";
                holder.setTextColor(R.id.bpmonitor_bpNum, R.color.bp_heartrate_red);
            } else if ((item.getHigh() >= 90 && item.getHigh() < 140) && (item.getLow() >= 60 && item.getLow() < 90)) {
                bpExpain = "正常血压";
                holder.setTextColor(R.id.bpmonitor_bpNum, R.color.bp_heartrate_green);
            } else if (item.getHigh() < 160 && item.getLow() < 110) {
                bpExpain = "偏高血压";
                holder.setTextColor(R.id.bpmonitor_bpNum, R.color.bp_heartrate_yellow);
            } else {
                bpExpain = "过高血压";
                holder.setTextColor(R.id.bpmonitor_bpNum, R.color.bp_heartrate_red);
            }
            holder.setText(R.id.bpmonitor_bpExplain, bpExpain);
        }
    }

}
