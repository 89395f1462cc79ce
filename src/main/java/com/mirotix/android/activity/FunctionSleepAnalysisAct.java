/*
 * Shows one day's sleep record (total, deep, shallow and awake time, fall-asleep and wake times,
 * efficiency and a state label) and lets the user step back and forward a day at a time, never
 * past today. Each date change goes through getSleepInfo, which reads from the device over BLE
 * only when it is connected and the chosen day is today, and otherwise asks the server. Both paths
 * end in showResult, which either fills the views or resets them to zeros and dashes. curTime
 * holds the selected day between calls, and sleepInfoTemporary keeps the last record ending today
 * for the share button.
 */
package com.mirotix.android.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.mirotix.android.R;
import com.mirotix.android.application.AppController;
import com.mirotix.android.connection.socket.request.Request;
import com.mirotix.android.dialog.TipsDialog;
import com.mirotix.android.helper.HealthDataHelper;
import com.mirotix.android.helper.LoginHelper;
import com.mirotix.android.model.SleepInfo;
import com.mirotix.android.request.socket.SGERequest;
import com.mirotix.android.request.socket.SSPRequest;
import com.mirotix.android.request.socket.SynDataRequest;
import com.mirotix.android.util.DataUtil;
import com.mirotix.android.util.TimeUtil;
import com.mirotix.android.util.ViewUtils;

import java.util.HashMap;
import java.util.Map;

public class FunctionSleepAnalysisAct extends BaseAct {

    @Bind(R.id.txtTitle)
    TextView txtTitle;
    @Bind(R.id.imgRightShare)
    ImageView imgRightShare;
    @Bind(R.id.txtCurrentDate)
    TextView txtCurrentDate;
    @Bind(R.id.imgDayAfter)
    ImageView imgDayAfter;
    @Bind(R.id.btnDayAfter)
    RelativeLayout btnDayAfter;
    @Bind(R.id.txtAllTime)
    TextView txtAllTime;
    @Bind(R.id.txtDeepTime)
    TextView txtDeepTime;
    @Bind(R.id.txtShallTime)
    TextView txtShallTime;
    @Bind(R.id.txtSoberTime)
    TextView txtSoberTime;
    @Bind(R.id.txtFallAsleepTime)
    TextView txtFallAsleepTime;
    @Bind(R.id.txtWakeTime)
    TextView txtWakeTime;
    @Bind(R.id.txtEfficiency)
    TextView txtEfficiency;

    @Bind(R.id.txtSleepState)
    TextView txtSleepState;
    /**
     * Today's date as yyyyMMdd; showNextDay compares curTime against it to decide when the forward
     * button must be disabled again.
     */
    private String currentDate = TimeUtil.formatTime("yyyyMMdd", System.currentTimeMillis());
    /**
     * The selected day, moved by showNextDay and showLastDay; the calls below parse it as
     * yyyyMMdd.
     */
    String curTime = TimeUtil.formatRequestTime(System.currentTimeMillis());
    private String deviceID;
    /**
     * Text size passed to HealthDataHelper.changeSleepTime for every duration view.
     */
    private final int NUM_SIZE = 26;
    SGERequest sgeRequest;
    /**
     * Built on the first network fetch and reused after that; later fetches only change its
     * parameters.
     */
    SSPRequest sspRequest;
    private SleepInfo sleepInfo;
    /**
     * The last record whose end time falls on today, used by the share button. It starts as a
     * fresh SleepInfo and is replaced only in showResult, so viewing earlier days leaves it
     * unchanged.
     */
    private SleepInfo sleepInfoTemporary = new SleepInfo();

    @Override
    protected int layoutId() {
        return R.layout.win_func_sleep_new;
    }

    @Override
    protected void initView() {
        txtTitle.setText(getString(R.string.fun_sleep_analysis_title));
        imgRightShare.setVisibility(View.VISIBLE);
        deviceID = LoginHelper.getLoginUser().getDefDev().getDeviceId();

        // The page opens on today, so stepping forward stays disabled until showLastDay enables
        // it.
        btnDayAfter.setEnabled(false);
        // Puts the views in the empty state before the asynchronous fetch answers.
        showResult(0, null);
        getSleepInfo(curTime);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * BLE is used only for today and only while connected; any earlier day, or today without a
     * connection, goes to the server.
     */
    private void getSleepInfo(String selectTime) {
        if (AppController.bleRequestManager.isConnected() && TimeUtil.isToDay(selectTime, "yyyyMMdd")) {
            getSleepInfoByBle();
        } else {
            getSleepInfoByNetWork(selectTime);
        }
    }

    /**
     * 网络请求获取睡眠信息
     *
     * @param selectTime
     */
    private void getSleepInfoByNetWork(String selectTime) {
        // The listener is attached only once and reads sspRequest.sleepDataList, so the same
        // instance must be kept for its answers.
        if (null == sspRequest) {
            sspRequest = new SSPRequest();
            sspRequest.setOnResponseListener(new Request.OnResponseListener() {
                @Override
                public void onSucces() {
                    if (!DataUtil.listIsNull(sspRequest.sleepDataList)) {
                        // Only the first record of the returned list is shown, and a record with
                        // an allTime of zero or less counts as no data.
                        sleepInfo = sspRequest.sleepDataList.get(0);
                        if (sleepInfo.getAllTime() > 0) {
                            showResult(1, sleepInfo);
                        } else {
                            showResult(0, null);
                        }
                    } else {
                        showResult(0, null);
                    }
                }

                @Override
                public void onFaild(String errorMsg) {
                    showResult(0, null);
                }
            });
        }
        sspRequest.setRequestParam(deviceID, selectTime);
        sspRequest.start(this);
    }

    /**
     * BLE方式获取睡眠信息
     */
    private void getSleepInfoByBle() {
        // A new request is built on every BLE fetch, so the listeners below always refer to the
        // current instance.
        sgeRequest = new SGERequest();
        sgeRequest.setDataSynRequest(new SynDataRequest() {
            @Override
            protected String getSettingData() {
                // Builds the JSON body for the PSP command from the device id and the times and
                // durations of sgeRequest.sleepInfo, which is read at the moment this method is
                // called.
                Map<String, Object> params = new HashMap<>();
                SleepInfo sleepInfo = sgeRequest.sleepInfo;
                params.put("deviceID", deviceID);
                params.put("timestamp", sleepInfo.getTimestamp());
                params.put("timeST", sleepInfo.getTimeST());
                params.put("timeED", sleepInfo.getTimeED());
                params.put("shallow", sleepInfo.getShallow());
                params.put("deep", sleepInfo.getDeep());
                params.put("allTime", sleepInfo.getAllTime());
                return new Gson().toJson(params);
            }

            @Override
            public String getRequestCmd() {
                return "PSP";
            }
        });
        sgeRequest.setOnResponseListener(new Request.OnResponseListener() {
            @Override
            public void onSucces() {
                if (null != sgeRequest.sleepInfo && sgeRequest.sleepInfo.getAllTime() > 0) {
                    showResult(1, sgeRequest.sleepInfo);
                } else {
                    showResult(0, null);
                }
            }

            @Override
            public void onFaild(String errorMsg) {
                showResult(0, null);
            }


        });
        sgeRequest.addParamas("setting", "sleep");
        sgeRequest.start(this);
    }

    /**
     * Status 1 fills every view from sleepInfo; any other status resets the views and ignores
     * sleepInfo, which callers then pass as null.
     */
    private void showResult(int status, SleepInfo sleepInfo) {
        if (status == 1) {
            // Today and the record's end time are both reformatted to FORMAT_7 so they can be
            // compared as dates. This local currentDate shadows the field.
            String currentDate = TimeUtil.reFormatTime(TimeUtil.formatTime("yyyyMMdd", System.currentTimeMillis()), "yyyyMMdd", TimeUtil.FORMAT_7);
            if (currentDate.equals(TimeUtil.reFormatTime(sleepInfo.getTimeED(), "yyyyMMddHHmmss", TimeUtil.FORMAT_7))) {
                this.sleepInfoTemporary = sleepInfo;
            }
            txtAllTime.setText(TimeUtil.changeTime(sleepInfo.getAllTime()));
            HealthDataHelper.changeSleepTime(txtAllTime, sleepInfo.getAllTime(), NUM_SIZE);
            txtDeepTime.setText(TimeUtil.changeTime(sleepInfo.getDeep()));
            HealthDataHelper.changeSleepTime(txtDeepTime, sleepInfo.getDeep(), NUM_SIZE);
            txtShallTime.setText(TimeUtil.changeTime(sleepInfo.getShallow()));
            HealthDataHelper.changeSleepTime(txtShallTime, sleepInfo.getShallow(), NUM_SIZE);
            // Awake time is whatever is left of allTime after deep and shallow; for example,
            // allTime 480 with deep 120 and shallow 240 gives 120.
            txtSoberTime.setText(TimeUtil.changeTime(sleepInfo.getAllTime() - sleepInfo.getDeep() - sleepInfo.getShallow()));
            HealthDataHelper.changeSleepTime(txtSoberTime, sleepInfo.getAllTime() - sleepInfo.getDeep() - sleepInfo.getShallow(), NUM_SIZE);
            txtFallAsleepTime.setText(TimeUtil.reFormatTime(sleepInfo.getTimeST(), "yyyyMMddHHmmss", "HH:mm"));
            txtWakeTime.setText(TimeUtil.reFormatTime(sleepInfo.getTimeED(), "yyyyMMddHHmmss", "HH:mm"));
            // Efficiency is the asleep share of allTime; with the numbers above, that is 360 of
            // 480.
            txtEfficiency.setText(DataUtil.getPercent(sleepInfo.getDeep() + sleepInfo.getShallow(), sleepInfo.getAllTime()) + "%");
            // The guard prevents division by zero. Integer division truncates, so 360*100/480
            // gives 75 and 359*100/480 gives 74, and getSleepState turns that number into the
            // label.
            if (sleepInfo.getAllTime() > 0) {
                int sleepEfficiency = (sleepInfo.getDeep() + sleepInfo.getShallow()) * 100 / sleepInfo.getAllTime();
                String sleepState = HealthDataHelper.getSleepState(sleepEfficiency);
                txtSleepState.setText(sleepState);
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

    @OnClick({R.id.btnMeasureInstructions, R.id.btnDayAfter, R.id.btnDayBefore, R.id.btnBack, R.id.btnRight})
    public void onViewClicked(View view) {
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
            case R.id.btnMeasureInstructions:
                new TipsDialog().show("温馨提示",
                        "1.睡眠检测为自动检测,需睡觉时佩戴手表" +
                                "\n2.检测期间请保持手表开机且有网络" +
                                "\n3.睡眠检测功能只检测夜间睡眠");
                break;
            case R.id.btnRight:
                // Sharing needs a record that ends today; when its allTime is 0, only a toast is
                // shown.
                if (sleepInfoTemporary.getAllTime() == 0) {
                    ViewUtils.showToast("今日暂无睡眠数据");
                } else {
                    ShareSleepAct.start(sleepInfoTemporary.getAllTime(), sleepInfoTemporary.getDeep(), sleepInfoTemporary.getShallow());
                }
                break;
        }
    }

    /**
     * Moves forward one day. On reaching today, the label reads today and the forward button is
     * greyed out and disabled, which matches the state the page starts in.
     */
    private void showNextDay() {
        curTime = TimeUtil.getNextDate(curTime);
        if (curTime.equals(currentDate)) {
            txtCurrentDate.setText(getString(R.string.today));
            imgDayAfter.setBackgroundResource(R.drawable.icon_right2_dis);
            btnDayAfter.setEnabled(false);
        } else {
            txtCurrentDate.setText(TimeUtil.reFormatTime(curTime, "yyyyMMdd", TimeUtil.FORMAT_7));
        }
        getSleepInfo(curTime);

    }

    /**
     * Moving back always leaves a later day to return to, so the forward button is enabled again
     * before the date changes.
     */
    private void showLastDay() {
        imgDayAfter.setBackgroundResource(R.drawable.icon_right2);
        btnDayAfter.setEnabled(true);
        curTime = TimeUtil.getBeforeDate(curTime);
        txtCurrentDate.setText(TimeUtil.reFormatTime(curTime, "yyyyMMdd", TimeUtil.FORMAT_7));
        getSleepInfo(curTime);
    }


}
