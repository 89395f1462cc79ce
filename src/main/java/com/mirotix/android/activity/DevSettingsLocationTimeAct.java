/*
 * Loads, shows and saves the default device's scheduled location settings: a switch, a reporting
 * interval, a daily start/end window, a weekday cycle and a location mode. Fetching and saving are
 * delegated to SetLocationTimeActPresenter, which is given this screen as its view and answers
 * through refreshData with the SOMRequest it used. The form is filled from that reply or from the
 * class defaults, and each dialog is seeded so it opens at the displayed value. On save the form
 * is validated and turned into a keyed parameter map, with times converted from "HH:mm" back to
 * "HHmm", and the map is handed to the presenter.
 */
package com.mirotix.android.activity;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Bind;
import butterknife.OnClick;

import com.mirotix.android.R;
import com.mirotix.android.dialog.CycleSettingsDialog;
import com.mirotix.android.dialog.LocTypeDialog;
import com.mirotix.android.dialog.TimeDialog;
import com.mirotix.android.helper.LoginHelper;
import com.mirotix.android.presentation.SetLocationTimeActPresenter;
import com.mirotix.android.request.socket.SOMRequest;
import com.mirotix.android.util.CallBack;
import com.mirotix.android.util.DataUtil;
import com.mirotix.android.util.StringUtil;
import com.mirotix.android.util.TimeUtil;
import com.mirotix.android.util.ViewUtils;
import com.mirotix.android.view.PickerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DevSettingsLocationTimeAct extends BaseAct {


    /**
     * Interval in minutes, used for factory state or a failed fetch; it equals one of the picker
     * entries.
     */
    public static final int DEF_INTERVAL = 10;                                  //默认间隔时间
    public static final String DEF_START_TIME = "0800";                         //定位时间默认开始时间
    public static final String DEF_END_TIME = "2200";                           //定位时间默认结束时间
    /**
     * Default cycle value, passed to CycleSettingsDialog both to select it and to render its label
     * text.
     */
    public static final int DEF_CYCLE = 127;                                    //定位时间默认周期时间
    @Bind(R.id.btnBack)
    ImageView btnBack;
    @Bind(R.id.txtTitle)
    TextView txtTitle;
    @Bind(R.id.txtRight)
    TextView txtRight;
    @Bind(R.id.btnRight)
    FrameLayout btnRight;
    @Bind(R.id.btnLayoutLocType)
    RelativeLayout btnLayoutLocType;
    @Bind(R.id.btnLocSwitch)
    ToggleButton btnLocSwitch;
    @Bind(R.id.txtInterval)
    TextView txtInterval;
    @Bind(R.id.pvMinute)
    PickerView pvMinute;
    @Bind(R.id.txtStartTime)
    TextView txtStartTime;
    @Bind(R.id.txtEndTime)
    TextView txtEndTime;
    @Bind(R.id.txtCycle)
    TextView txtCycle;
    @Bind(R.id.btnLayoutCycle)
    RelativeLayout btnLayoutCycle;
    @Bind(R.id.txtLocType)
    TextView txtLocType;
    @Bind(R.id.layoutLocInfo)
    LinearLayout layoutLocInfo;

    TimeDialog startTimeDialog;
    TimeDialog endTimeDialog;
    CycleSettingsDialog cycleSettingsDialog;
    LocTypeDialog locTypeDialog;

    /**
     * The presenter owns the fetch and save, decides factory state and reports back through
     * refreshData.
     */
    SetLocationTimeActPresenter setLocationTimeActPresenter;

    String deviceId;

    @Override
    protected int layoutId() {
        return R.layout.win_set_location_time;
    }

    @Override
    protected void initView() {

        // Every request made here targets the login user's default device.
        deviceId  = LoginHelper.getLoginUser().getDefDev().getDeviceId();
        txtTitle.setText(getString(R.string.setting_location_time_title));
        txtRight.setText(getString(R.string.btn_save));

        // The location detail section is shown only while the switch is on; programmatic
        // setChecked calls also reach this listener when they change the state.
        btnLocSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    layoutLocInfo.setVisibility(View.VISIBLE);
                }else {
                    layoutLocInfo.setVisibility(View.GONE);
                }
            }
        });

        pvMinute.setOnSelectListener(new PickerView.onSelectListener() {

            @Override
            public void onSelect(Integer selectData) {
                txtInterval.setText(getString(R.string.location_time_hint,selectData));

            }
        });

        // Picker values are minutes and are put into the save map unchanged under "int".
        List<Integer> data = new ArrayList<>();
        data.add(3);
        data.add(5);
        data.add(10);
        data.add(20);
        data.add(30);
        pvMinute.setData(data);

        startTimeDialog = new TimeDialog();
        startTimeDialog.setCallBack(new CallBack() {
            @Override
            public void onCall(Object data) {
                long selectTime = (long) data;
                txtStartTime.setText(TimeUtil.formatTime("HH:mm", selectTime));
            }
        });

        endTimeDialog = new TimeDialog();
        endTimeDialog.setCallBack(new CallBack() {
            @Override
            public void onCall(Object data) {
                long selectTime = (long) data;
                txtEndTime.setText(TimeUtil.formatTime("HH:mm", selectTime));
            }
        });

        // The dialog returns an int cycle, and its own getResultString renders it; the field is
        // assigned before any callback can run.
        cycleSettingsDialog = new CycleSettingsDialog(new CallBack() {
            @Override
            public void onCall(Object data) {
                txtCycle.setText(cycleSettingsDialog.getResultString((int) data));
            }
        });

        // The dialog returns the mode number, which setLocationType turns into label text.
        locTypeDialog = new LocTypeDialog(new CallBack() {
            @Override
            public void onCall(Object data) {
                setLocationType((int)data);
            }
        });

        // setView must come before getSettingData so the presenter has a screen to call back.
        setLocationTimeActPresenter = new SetLocationTimeActPresenter(deviceId);
        setLocationTimeActPresenter.setView(this);
        setLocationTimeActPresenter.getSettingData();
    }


    /**
     * Public because the presenter calls it; result 1 means the fetch succeeded, and any other
     * value resets the form to defaults.
     */
    public void refreshData(int result, SOMRequest somRequest) {
        if (result == 1){
            if (somRequest.enable == 1){
                btnLocSwitch.setChecked(true);
            }else {
                btnLocSwitch.setChecked(false);
            }

            // On factory state the device's enable flag is kept but everything else falls back to
            // defaults.
            if (setLocationTimeActPresenter.isFactorySet()){
                setDefData();
            }else {
                // The device interval is used as minutes directly, so 5 selects the 5 entry.
                setSelectInterval(somRequest.interval);
                txtStartTime.setText(TimeUtil.reFormatTime(somRequest.startTime,"HHmm","HH:mm"));
                txtEndTime.setText(TimeUtil.reFormatTime(somRequest.endTime,"HHmm","HH:mm"));
                startTimeDialog.setCurrentSelectTime(TimeUtil.getLongTime(somRequest.startTime,"HHmm"));
                endTimeDialog.setCurrentSelectTime(TimeUtil.getLongTime(somRequest.endTime,"HHmm"));
                // Dialogs are seeded with the device's cycle and mode so reopening them starts
                // from what the labels show.
                cycleSettingsDialog.setSelectData(somRequest.week);
                txtCycle.setText(cycleSettingsDialog.getResultString(somRequest.week));
                locTypeDialog.setSelectType(somRequest.mode);
                setLocationType(somRequest.mode);
            }
        }else {
            setDefData();
        }
    }

    /**
     * Used for factory state and failed fetches; mode 0 is the accurate type.
     */
    private void setDefData(){
        btnLocSwitch.setChecked(false);
        setSelectInterval(DEF_INTERVAL);
        txtStartTime.setText(TimeUtil.reFormatTime(DEF_START_TIME,"HHmm","HH:mm"));
        txtEndTime.setText(TimeUtil.reFormatTime(DEF_END_TIME,"HHmm","HH:mm"));
        startTimeDialog.setCurrentSelectTime(TimeUtil.getLongTime(DEF_START_TIME,"HHmm"));
        endTimeDialog.setCurrentSelectTime(TimeUtil.getLongTime(DEF_END_TIME,"HHmm"));
        txtCycle.setText(cycleSettingsDialog.getResultString(DEF_CYCLE));
        cycleSettingsDialog.setSelectData(DEF_CYCLE);
        locTypeDialog.setSelectType(0);
        setLocationType(0);
    }

    /**
     * Sets both the picker and the hint, so passing 10 selects 10 and shows its hint.
     */
    private void setSelectInterval(int interval){
        pvMinute.setSelected(interval);
        txtInterval.setText(getString(R.string.location_time_hint,interval));
    }


    /**
     * Modes 0, 1 and 2 map to the accurate, normal and saving labels; any other value leaves the
     * label as it was.
     */
    private void setLocationType(int locationType){
        switch (locationType){
            case 0:
                txtLocType.setText(getString(R.string.location_type_accurate));
                break;
            case 1:
                txtLocType.setText(getString(R.string.location_type_normal));
                break;
            case 2:
                txtLocType.setText(getString(R.string.location_type_save));
                break;
        }
    }




    /**
     * Back closes without saving, the two layouts open the cycle and mode dialogs, the time labels
     * open their time dialogs, and the save button runs validation and sending.
     */
    @OnClick({R.id.btnBack, R.id.btnRight, R.id.txtStartTime, R.id.txtEndTime,R.id.btnLayoutCycle,R.id.btnLayoutLocType})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnBack:
                finish();
                break;
            case R.id.btnLayoutCycle:
                cycleSettingsDialog.show();
                break;
            case R.id.txtStartTime:
                startTimeDialog.show();
                break;
            case R.id.txtEndTime:
                endTimeDialog.show();
                break;
            case R.id.btnLayoutLocType:
                locTypeDialog.show();
                break;
            case R.id.btnRight:
                sendSettingsData();
                break;
        }
    }

    /**
     * 检查数据是否设置正确
     */
    public boolean settingDataIsReady() {
        // Checks apply only with the switch on: both times must be set and differ as text, and a
        // cycle of 0, meaning no weekday picked, blocks saving.
        if (btnLocSwitch.isChecked()){
            String startTime = txtStartTime.getText().toString().trim();
            String endTime = txtEndTime.getText().toString().trim();
            if (DataUtil.stringIsNull(startTime) || DataUtil.stringIsNull(endTime)){
                ViewUtils.showToast(getString(R.string.start_and_end_times_not_empty));   //开始和结束时间不能为空
                return false;
            }

            if(startTime.equals(endTime)){
                ViewUtils.showToast(getString(R.string.begin_and_end_times_cannot_same));   //开始时间和结束时间不能相同
                return false;
            }


            if (cycleSettingsDialog.getSelectData() == 0){
                ViewUtils.showToast(getString(R.string.set_detection_cycle));   //请选择监测周期
                return false;
            }
        }
        return true;
    }

    private void sendSettingsData(){
        if (settingDataIsReady()){

            // The keys "mod", "enable", "int", "week", "start" and "end" are what the presenter
            // receives; start and end are left out if either label is empty.
            Map<String, Object> settingParams = new HashMap<>();
            settingParams.put("mod",locTypeDialog.getSelectType());
            settingParams.put("enable",btnLocSwitch.isChecked() ? 1 : 0);
            // The cast relies on the picker holding the Integer list set in initView.
            Integer interval = (Integer) pvMinute.getCurrentSelect();
            settingParams.put("int",interval);
            settingParams.put("week",cycleSettingsDialog.getSelectData());

            String startTime = txtStartTime.getText().toString().trim();
            String endTime = txtEndTime.getText().toString().trim();
            if (!StringUtil.isNull(startTime) && !StringUtil.isNull(endTime)){
                settingParams.put("start",TimeUtil.reFormatTime(startTime,"HH:mm","HHmm"));
                settingParams.put("end",TimeUtil.reFormatTime(endTime,"HH:mm","HHmm"));
            }

            // This screen does not close itself here; the presenter handles the request and its
            // reply.
            setLocationTimeActPresenter.setSettingData(settingParams);
        }
    }







}
