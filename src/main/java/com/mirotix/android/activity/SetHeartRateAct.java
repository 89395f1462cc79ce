package com.mirotix.android.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.mirotix.android.R;
import com.mirotix.android.connection.socket.request.Request;
import com.mirotix.android.dialog.TimeDialog;
import com.mirotix.android.helper.LoginHelper;
import com.mirotix.android.request.socket.STTRequest;
import com.mirotix.android.request.socket.SYYRequest;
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

/**
 * <p>名称：SetHeartRateAct.java</p>
 * <p>描述：心率设置</p>
 */
public class SetHeartRateAct extends BaseAct implements View.OnClickListener{

    private ToggleButton tbSwitchAuto;
    private TextView txtInterval;
    private PickerView pvInterval;

    private TextView txtStartTime;
    private TextView txtEndTime;
    private LinearLayout contentView;
    String deviceId;
    /**
     * Default window times are in the device's "HHmm" form, here 08:00 and 22:00. They are
     * reformatted before display.
     */
    public static final String DEF_START_TIME = "0800";
    public static final String DEF_END_TIME = "2200";
    /**
     * Default interval in minutes; it is one of the picker's options.
     */
    public static final int DEF_INTERVAL = 10;
    TimeDialog startTimeDialog;
    TimeDialog endTimeDialog;
    STTRequest sttRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.win_set_heart_rate);

        deviceId = LoginHelper.getLoginUser().getDefDev().getDeviceId();

        TextView txtTitle  = (TextView) findViewById(R.id.txtTitle);
        txtTitle.setText("心率设置");

        ((TextView) findViewById(R.id.txtRight)).setText("保存");
        findViewById(R.id.btnRight).setOnClickListener(this);

        findViewById(R.id.btnBack).setOnClickListener(this);

        contentView = (LinearLayout) findViewById(R.id.layoutHRTimeInfo);
        tbSwitchAuto = (ToggleButton) findViewById(R.id.btnHRAuto);
        // The time-window panel is visible only while automatic measurement is switched on.
        tbSwitchAuto.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    contentView.setVisibility(View.VISIBLE);
                }else{
                    contentView.setVisibility(View.GONE);
                }
            }
        });

        txtInterval = (TextView) findViewById(R.id.txtLocTime);
        pvInterval = (PickerView) findViewById(R.id.pickViewMinute);
        pvInterval.setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(Integer selectData) {
                txtInterval.setText("您设置了手表每" + selectData + "分钟检测一次心率");
            }
        });

        // The picker offers only these minute values.
        List<Integer> data = new ArrayList<>();
        data.add(10);
        data.add(20);
        data.add(30);
        data.add(60);
        data.add(90);
        pvInterval.setData(data);

        txtStartTime = (TextView) findViewById(R.id.txtLocTimeStart);
        txtStartTime.setOnClickListener(this);

        txtEndTime = (TextView) findViewById(R.id.txtLocTimeEnd);
        txtEndTime.setOnClickListener(this);

        startTimeDialog = new TimeDialog();
        startTimeDialog.setCallBack(new CallBack() {
            @Override
            public void onCall(Object data) {
                // The dialog reports the picked time as milliseconds. The label is written as
                // "HH:mm" because sendSettingsData parses it back with that pattern.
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

        //拉取设置数据
        getSettingData();
    }

    /**
     * Kept as a field because showResult reads enable, times and interval from this object after
     * the response arrives.
     */
    SYYRequest syyRequest;

    /**
     * 发送拉取设置数据的请求
     */
    public void getSettingData(){
        // A new request is built on every call, which replaces the object that showResult reads.
        syyRequest = new SYYRequest(deviceId);
        syyRequest.setOnResponseListener(new Request.OnResponseListener() {
            @Override
            public void onSucces() {
                showResult(1);
            }

            @Override
            public void onFaild(String errorMsg) {
                showResult(0);
            }
        });

        syyRequest.start(this);
    }

    /**
     * A result of 1 means the query succeeded, and the device values are used unless the interval
     * is 0. Any failure shows the defaults.
     */
    private void showResult(int result){
        if(result == 1){
            if(syyRequest.enable == 1){
                tbSwitchAuto.setChecked(true);
            }else{
                tbSwitchAuto.setChecked(false);
            }

            // The factory check overrides the enable value read just above, so the toggle ends up
            // unchecked.
            if(isFactorySet()){
                setDefData();
            }else{
                Map<String, String> times = syyRequest.times;
                String startTime;
                String endTime;
                // When the times map is null or empty, the default window is used. For example, a
                // map with start "0730" shows "07:30".
                if(!DataUtil.mapIsNull(syyRequest.times)){
                    startTime = times.get("start");
                    endTime = times.get("end");
                }else{
                    startTime = DEF_START_TIME;
                    endTime = DEF_END_TIME;
                }

                // The device interval is in seconds, so 1800 selects 30 minutes.
                setSelectInterval(syyRequest.interval / 60);
                txtStartTime.setText(TimeUtil.reFormatTime(startTime, "HHmm", "HH:mm"));
                txtEndTime.setText(TimeUtil.reFormatTime(endTime, "HHmm", "HH:mm"));

                // Presetting the dialogs makes them open on the time already shown in the labels.
                startTimeDialog.setCurrentSelectTime(TimeUtil.getLongTime(startTime, "HHmm"));
                endTimeDialog.setCurrentSelectTime(TimeUtil.getLongTime(endTime, "HHmm"));
            }
        }else{
            setDefData();
        }
    }

    /**
     * 是否是出厂设置
     * @return
     */
    private boolean isFactorySet(){
        // An interval of 0 is treated as a device that has never been configured.
        return syyRequest.interval == 0 ? true : false;
    }

    /**
     * 设置默认数据(出厂设置)
     */
    private void setDefData(){
        // Resets the screen to the factory state: switched off, 10 minutes and 08:00–22:00.
        tbSwitchAuto.setChecked(false);
        setSelectInterval(DEF_INTERVAL);
        txtStartTime.setText(TimeUtil.reFormatTime(DEF_START_TIME, "HHmm", "HH:mm"));
        txtEndTime.setText(TimeUtil.reFormatTime(DEF_END_TIME, "HHmm", "HH:mm"));

        startTimeDialog.setCurrentSelectTime(TimeUtil.getLongTime(DEF_START_TIME, "HHmm"));
        endTimeDialog.setCurrentSelectTime(TimeUtil.getLongTime(DEF_END_TIME, "HHmm"));
    }

    /**
     * 设置选择的间隔
     * @param interval
     */
    private void setSelectInterval(int interval){
        pvInterval.setSelected(interval);

        txtInterval.setText("您设置了手表每" + interval + "分钟检测一次心率");
    }

    /**
     * 设置的数据是否准备好了
     * @return
     */
    private boolean settingDataIsReady(){
        // Times are checked only while the switch is on. A switched-off setting is always ready,
        // even with blank times.
        boolean ready = false;
        if(tbSwitchAuto.isChecked()){
            String startTime = txtStartTime.getText().toString().trim();
            String endTime = txtEndTime.getText().toString().trim();

            if(DataUtil.stringIsNull(startTime) || DataUtil.stringIsNull(endTime)){
                ViewUtils.showToast("开始和结束时间都不能为空！");
                return ready;
            }else if(startTime.equals(endTime)){
                ViewUtils.showToast("开始和结束时间不能相同！");
                return ready;
            }
        }

        ready = true;
        return ready;
    }

    /**
     * 发送设置数据
     */
    private void sendSettingsData(){
        if(settingDataIsReady()){
            int enable = tbSwitchAuto.isChecked() ? 1 : 0;
            Map<String, String> times = new HashMap<String, String>();

            String startTime = txtStartTime.getText().toString().trim();
            String endTime = txtEndTime.getText().toString().trim();

            // The window is filled only when both labels have text. Otherwise an empty map is
            // sent, still as the single entry of the list.
            if(!StringUtil.isNull(startTime) && !StringUtil.isNull(endTime)){
                times.put("start", TimeUtil.reFormatTime(startTime, "HH:mm", "HHmm"));
                times.put("end", TimeUtil.reFormatTime(endTime, "HH:mm", "HHmm"));
            }

            List<Map<String, String>> timesList = new ArrayList<Map<String, String>>();
            timesList.add(times);

            // The picker's current selection is in minutes.
            Integer interval = (Integer) pvInterval.getCurrentSelect();

            sttRequest = new STTRequest();
            sttRequest.setOnResponseListener(new Request.OnResponseListener() {
                @Override
                public void onSucces() {
                    ViewUtils.showToast("设置成功!");
                    finish();
                }

                @Override
                public void onFaild(String errorMsg) {

                }
            });
            // Minutes are sent as seconds, so 20 becomes 1200. This matches the division by 60 in
            // showResult.
            sttRequest.setRequestParam(deviceId, enable, interval * 60, timesList);

            sttRequest.start(this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btnBack:
                finish();
                break;
            case R.id.btnRight:
                sendSettingsData();
                break;
            case R.id.txtLocTimeStart:
                startTimeDialog.show();
                break;
            case R.id.txtLocTimeEnd:
                endTimeDialog.show();
                break;
        }
    }
}
