/*
 * Reads the device's sitting-reminder settings through a presenter and shows them: on/off toggle,
 * check interval, start and end times, and repeat cycle. Each value is edited in its own dialog,
 * which writes the choice to its label. Saving first validates the values when the toggle is on.
 * It then reads the interval and cycle from the dialogs and the times from the labels, and hands
 * them to the presenter. When the device reports no usable settings, the defaults below are shown
 * instead.
 */
package com.mirotix.android.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Bind;
import butterknife.OnClick;

import com.mirotix.android.R;
import com.mirotix.android.dialog.CycleSettingsDialog;
import com.mirotix.android.dialog.SitCheckIntervalSettingsDialog;
import com.mirotix.android.dialog.TimeDialog;
import com.mirotix.android.helper.LoginHelper;
import com.mirotix.android.model.DevInfo;
import com.mirotix.android.presentation.SetSitAlarmActPresenter;
import com.mirotix.android.util.CallBack;
import com.mirotix.android.util.DataUtil;
import com.mirotix.android.util.TimeUtil;
import com.mirotix.android.util.ViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 久坐提醒设置
 */
public class SetSitAlarmAct extends BaseAct {

    /*每间隔*/
    @Bind(R.id.btn_interval)
    RelativeLayout btnInterval;//每间隔控件
    @Bind(R.id.tv_interval)
    TextView txtInterval; //每间隔间隔时间

    /*开始时间/结束时间*/
    @Bind((R.id.btn_sit_start_time))
    RelativeLayout btnStartTime;//选择开始时间控件

    @Bind((R.id.tv_sit_start_time))
    TextView txtStartTime;//开始时间

    @Bind((R.id.btn_sit_end_time))
    RelativeLayout btnEndTime;//选择结束时间控件

    @Bind((R.id.tv_sit_end_time))
    TextView txtEndTime;//结束时间

    @Bind((R.id.btn_sit_cycle))
    RelativeLayout btnCycle;//选择循环控件

    @Bind((R.id.tv_sit_cycle))
    TextView txtCycle;//循环周期

    @Bind(R.id.btnBack)
    ImageView btnBack;//返回按钮

    @Bind(R.id.txtTitle)
    TextView txtTitle;//标题

    @Bind(R.id.txtRight)
    TextView txtRight;//保存文本

    @Bind(R.id.mTogBtn)
    ToggleButton mTogBtn;  //提醒开关

    public static final int DEF_INTERVAL = 30;//默认间隔30分钟
    public static final String DEF_START_TIME = "0900";//默认开始时间
    public static final String DEF_END_TIME = "1700";//默认结束时间
    public static final int DEF_CYCLE = 127;//默认循环周期

    /**
     * The interval and cycle dialogs keep the selected values that saving reads. The time dialogs
     * only keep a preselected time.
     */
    SitCheckIntervalSettingsDialog sitCheckIntervalSettingsDialog;
    TimeDialog startTimeDialog;
    TimeDialog endTimeDialog;
    CycleSettingsDialog cycleSettingsDialog;
    private DevInfo devInfo;
    SetSitAlarmActPresenter presenter;

    @Override
    protected int layoutId() {
        return R.layout.win_func_sit_alarm;
    }

    @Override
    protected void initView() {
        // The default device is the only one this screen configures.
        devInfo = LoginHelper.getLoginUser().getDefDev();
        presenter = new SetSitAlarmActPresenter(devInfo);
        presenter.setView(this);
        presenter.getSettingData();
        txtTitle.setText(getString(R.string.set_sit_alarm_act_title));
        txtRight.setText(getString(R.string.btn_save));

        // Stores the picked interval in the dialog and shows it with the minutes suffix. Saving
        // reads the dialog, not the label.
        sitCheckIntervalSettingsDialog = new SitCheckIntervalSettingsDialog(new CallBack() {
            @Override
            public void onCall(Object result) {
                int time = (int) result;
                sitCheckIntervalSettingsDialog.setSelectTime(time);
                txtInterval.setText(time + getString(R.string.minutes));
            }
        });

        startTimeDialog = new TimeDialog();
        startTimeDialog.setCallBack(new CallBack() {
            @Override
            public void onCall(Object result) {
                long millis = (long) result;
                // Only the label changes; saving later parses this HH:mm text back.
                txtStartTime.setText(TimeUtil.formatTime("HH:mm",millis));
            }
        });

        endTimeDialog = new TimeDialog();
        endTimeDialog.setCallBack(new CallBack() {
            @Override
            public void onCall(Object result) {
                long millis = (long) result;
                txtEndTime.setText(TimeUtil.formatTime("HH:mm",millis));
            }
        });

        cycleSettingsDialog = new CycleSettingsDialog(new CallBack() {
            @Override
            public void onCall(Object result) {
                int cycle = (int) result;
                // The dialog turns the cycle value into display text. Saving reads the value
                // through getSelectData.
                txtCycle.setText(cycleSettingsDialog.getResultString(cycle));
            }
        });


    }

    /**
     * An interval of 0 counts as unset.
     */
    private boolean isFactorySet(int interval) {
        if (interval == 0)
            return true;
        return false;

    }

    /**
     * Status 1 with a nonzero interval applies the device values. For example, interval 45 with
     * start "0830" shows "45" plus the minutes suffix and "08:30". Any other status, or an
     * interval of 0, shows the defaults.
     */
    public void showResult(int status, int enable, int timeInterval, Map<String, String> times, int repeat) {

        if (status == 1) {
            if (isFactorySet(timeInterval)) {
                setDefaultData();
            } else {

                int isOpen = enable;
                // Only 1 checks the toggle.
                if (isOpen == 1) {
                    mTogBtn.setChecked(true);
                } else {
                    mTogBtn.setChecked(false);
                }

                txtInterval.setText(timeInterval + getString(R.string.minutes));
                sitCheckIntervalSettingsDialog.setSelectTime(timeInterval);

                String currStart = DEF_START_TIME;
                String currEnd = DEF_END_TIME;
                // When the times map is null or empty (as judged by DataUtil.mapIsNull), the
                // default 0900 to 1700 window is kept.
                if (!DataUtil.mapIsNull(times)) {
                    currStart = times.get("start");
                    currEnd = times.get("end");
                }

                txtStartTime.setText(TimeUtil.reFormatTime(currStart, "HHmm", "HH:mm"));
                // Preselects the same time in the dialog so that reopening it starts from the
                // shown value.
                startTimeDialog.setCurrentSelectTime(TimeUtil.getLongTime(currStart, "HHmm"));

                txtEndTime.setText(TimeUtil.reFormatTime(currEnd, "HHmm", "HH:mm"));
                endTimeDialog.setCurrentSelectTime(TimeUtil.getLongTime(currEnd, "HHmm"));

                cycleSettingsDialog.setSelectData(repeat);

                txtCycle.setText(cycleSettingsDialog.getResultString(repeat));
            }
        } else {
            setDefaultData();
        }
    }

    private void setDefaultData() {
        mTogBtn.setChecked(false);
        // The literal "30" matches DEF_INTERVAL, which is written to the dialog on the next line.
        txtInterval.setText("30" + getString(R.string.minutes));
        sitCheckIntervalSettingsDialog.setSelectTime(DEF_INTERVAL);

        txtStartTime.setText(TimeUtil.reFormatTime(DEF_START_TIME, "HHmm", "HH:mm"));
        startTimeDialog.setCurrentSelectTime(TimeUtil.getLongTime(DEF_START_TIME, "HHmm"));

        txtEndTime.setText(TimeUtil.reFormatTime(DEF_END_TIME, "HHmm", "HH:mm"));
        endTimeDialog.setCurrentSelectTime(TimeUtil.getLongTime(DEF_END_TIME, "HHmm"));

        cycleSettingsDialog.setSelectData(DEF_CYCLE);
        txtCycle.setText(cycleSettingsDialog.getResultString(DEF_CYCLE));
    }

    //提醒开关为开时检查设置的数据准备
    private boolean settingDataIsReady() {

        // With the toggle off, validation is skipped and the current values are saved as they are.
        if (!mTogBtn.isChecked())
            return true;

        int timeInter = sitCheckIntervalSettingsDialog.getSelectTime();
        if (timeInter == 0) {
            ViewUtils.showToast(getString(R.string.set_check_interval_tips));
            return false;
        }

        String currStartTime = txtStartTime.getText().toString();
        String currEndTime = txtEndTime.getText().toString();
        // Compares the displayed HH:mm strings, so "09:00" for both start and end is rejected.
        if (currStartTime.equals(currEndTime)) {
            ViewUtils.showToast(getString(R.string.start_time_and_end_time_can_not_be_same));
            return false;
        }
        int cycleData = cycleSettingsDialog.getSelectData();
        // A cycle of 0 means no repeat was chosen, which is rejected.
        if (cycleData == 0) {
            ViewUtils.showToast(getString(R.string.set_check_cycle_tips));
            return false;
        }

        return true;
    }

    private void setSitAlarmSettingData() {
        if (settingDataIsReady()) {
            int swich = mTogBtn.isChecked() ? 1 : 0;
            int timeInter = sitCheckIntervalSettingsDialog.getSelectTime();
            int cycleData = cycleSettingsDialog.getSelectData();
            // Turns the label back into the stored format, so "09:00" becomes "0900".
            String start = TimeUtil.reFormatTime(txtStartTime.getText().toString(), "HH:mm", "HHmm");
            String end = TimeUtil.reFormatTime(txtEndTime.getText().toString(), "HH:mm", "HHmm");
            Map<String, String> map = new HashMap<String, String>();
            map.put("start", start);
            map.put("end", end);
            // The presenter takes a list of time windows, but only one start/end pair is ever
            // sent.
            List<Map<String, String>> remindList = new ArrayList<Map<String, String>>();
            remindList.add(map);
            presenter.setSettingData(swich, timeInter, remindList, cycleData);

        }
    }


    @OnClick({R.id.btn_interval, R.id.btn_sit_end_time, R.id.btn_sit_start_time, R.id.btn_sit_cycle, R.id.btnBack, R.id.btnRight})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_interval://时间间隔设置
                sitCheckIntervalSettingsDialog.show();
                break;
            case R.id.btn_sit_start_time://开始时间设置
                startTimeDialog.show();
                break;
            case R.id.btn_sit_end_time://结束时间设置
                endTimeDialog.show();
                break;
            case R.id.btn_sit_cycle://循环周期设置
                cycleSettingsDialog.show();
                break;

            case R.id.btnBack://返回
                finish();
                break;
            case R.id.btnRight:
                // Saving does nothing beyond a toast when validation fails.
                setSitAlarmSettingData();
                break;
        }
    }
}
