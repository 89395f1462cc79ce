/*
 * Loads, shows and saves the default device's automatic heart-rate detection settings: an on/off
 * switch, a measuring interval and a daily start/end window. initView wires the widgets and both
 * time dialogs, then calls getSettingData. The SYYRequest reply goes to showResult, which fills
 * the form from the device's values or from the class defaults. On save, the form is checked and
 * the displayed "HH:mm" times and picker minutes are read back. They go out as "HHmm" strings and
 * seconds in an STTRequest, and the screen closes only when that request succeeds.
 */
package com.mirotix.android.activity;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Bind;
import butterknife.OnClick;

import com.mirotix.android.R;
import com.mirotix.android.connection.socket.request.Request;
import com.mirotix.android.dialog.TimeDialog;
import com.mirotix.android.helper.LoginHelper;
import com.mirotix.android.model.DevInfo;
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

public class DevSettingsHeartRateAct extends BaseAct{


    /**
     * Interval in minutes, used when the device reports factory state or the fetch fails; it
     * equals one of the picker entries built in initView.
     */
    public static final int DEF_INTERVAL = 10;                                  //默认间隔时间
    /**
     * Default times are kept in the device's "HHmm" form and reformatted to "HH:mm" only for
     * display.
     */
    public static final String DEF_START_TIME = "0800";                         //心率自动检测默认开始时间
    public static final String DEF_END_TIME = "2200";                           //心率自动检测默认结束时间


    @Bind(R.id.tvAutodetection)
    TextView tvAutodetection;
    @Bind(R.id.txtLocTimeStart)
    TextView txtLocTimeStart;
    @Bind(R.id.txtLocTimeEnd)
    TextView txtLocTimeEnd;
    @Bind(R.id.txtRight)
    TextView txtRight;
    @Bind(R.id.txtTitle)
    TextView txtTitle;
    @Bind(R.id.txtLocTime)
    TextView txtLocTime;
    @Bind(R.id.btnHRAuto)
    ToggleButton btnHRAuto;
    @Bind(R.id.pickViewMinute)
    PickerView pickViewMinute;
    @Bind(R.id.layoutHRTimeInfo)
    LinearLayout layoutHRTimeInfo;

    /**
     * Kept as a field because showResult reads its enable, interval and times fields after the
     * asynchronous reply arrives.
     */
    SYYRequest syyRequest;
    STTRequest sttRequest;

    /**
     * Each dialog keeps its own current time; setCurrentSelectTime seeds it so the dialog opens at
     * the value shown in its label.
     */
    TimeDialog startTimeDialog;
    TimeDialog endTimeDialog;
    DevInfo devInfo;
    String deviceId;


    @Override
    protected int layoutId() {
        return R.layout.win_set_heart_rate;
    }

    @Override
    protected void initView() {
        // Both the fetch and the save target the login user's default device, through this
        // deviceId.
        devInfo = LoginHelper.getLoginUser().getDefDev();
        deviceId = devInfo.getDeviceId();
        // Model "LE01" gets the blood-pressure title and label text; other models keep the
        // heart-rate title and the layout's own label.
        if ("LE01".equals(devInfo.getDevModel())){
            txtTitle.setText(getString(R.string.setting_heart_rate_title_bp));  //血压心率
            tvAutodetection.setText(getString(R.string.Automatic_heart_rate_bp));   //血压
        }else {
            txtTitle.setText(getString(R.string.setting_heart_rate_title));
        }

        txtRight.setText(getString(R.string.btn_save));

        // The time window section is visible only while auto detection is on; setChecked calls in
        // showResult and setDefData also reach this listener whenever they change the state.
        btnHRAuto.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    layoutHRTimeInfo.setVisibility(View.VISIBLE);
                }else {
                    layoutHRTimeInfo.setVisibility(View.GONE);
                }
            }
        });

        // Keeps the hint text in step with the picked value, which is in minutes.
        pickViewMinute.setOnSelectListener(new PickerView.onSelectListener() {

            @Override
            public void onSelect(Integer selectData) {
                txtLocTime.setText(getString(R.string.heart_rate_time_hint,selectData));

            }
        });

        // Choices are minutes; the save multiplies by 60, so picking 30 sends 1800.
        List<Integer> data = new ArrayList<>();
        data.add(10);
        data.add(20);
        data.add(30);
        data.add(60);
        data.add(90);
        pickViewMinute.setData(data);

        startTimeDialog = new TimeDialog();
        startTimeDialog.setCallBack(new CallBack() {
            @Override
            public void onCall(Object data) {
                // The dialog hands back a long time value; the formatted label text is what
                // sendSettingsData later reads and converts.
                long selectTime = (long) data;
                txtLocTimeStart.setText(TimeUtil.formatTime("HH:mm", selectTime));
            }
        });

        endTimeDialog = new TimeDialog();
        endTimeDialog.setCallBack(new CallBack() {
            @Override
            public void onCall(Object data) {
                long selectTime = (long) data;
                txtLocTimeEnd.setText(TimeUtil.formatTime("HH:mm", selectTime));
            }
        });

        // Called last so that the picker and both dialogs exist before showResult touches them.
        getSettingData();
    }


    /**
     * 获取心率设置数据
     */
    public void getSettingData(){
        // A new request is built on each call; its listener maps success to 1 and failure to 0 for
        // showResult.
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
     * With result 1 the device's enable flag is always applied, then either the defaults or the
     * device's interval and window; with any other result the whole form reverts to defaults.
     */
    private void showResult(int result){
        if (result == 1){
            if (syyRequest.enable == 1){
                btnHRAuto.setChecked(true);
            }else {
                btnHRAuto.setChecked(false);
            }

            if (isFactorySet()){
                setDefData();
            }else {
                String startTime,endTime;
                Map<String,String> times = syyRequest.times;
                // If the device sent no times map, the 08:00–22:00 default window is shown while
                // the interval still comes from the device.
                if (!DataUtil.mapIsNull(syyRequest.times)){
                    startTime = times.get("start");
                    endTime = times.get("end");
                }else {
                    startTime = DEF_START_TIME;
                    endTime = DEF_END_TIME;
                }
                // The device reports seconds; for example 1200 / 60 gives 20 minutes, and integer
                // division drops any leftover seconds.
                setSelectInterval(syyRequest.interval / 60);
                txtLocTimeStart.setText(TimeUtil.reFormatTime(startTime,"HHmm","HH:mm"));
                txtLocTimeEnd.setText(TimeUtil.reFormatTime(endTime,"HHmm","HH:mm"));
                startTimeDialog.setCurrentSelectTime(TimeUtil.getLongTime(startTime,"HHmm"));
                endTimeDialog.setCurrentSelectTime(TimeUtil.getLongTime(endTime,"HHmm"));
            }
        }else {
            setDefData();
        }
    }



    /**
     * An interval of 0 is read as never configured; the caller has already applied the enable flag
     * before this check.
     */
    private boolean isFactorySet(){
        return syyRequest.interval == 0;
    }

    /**
     * Also used when the fetch fails; unchecking the switch hides the time window section.
     */
    private void setDefData(){
        btnHRAuto.setChecked(false);
        setSelectInterval(DEF_INTERVAL);
        txtLocTimeStart.setText(TimeUtil.reFormatTime(DEF_START_TIME,"HHmm","HH:mm"));
        txtLocTimeEnd.setText(TimeUtil.reFormatTime(DEF_END_TIME,"HHmm","HH:mm"));
        startTimeDialog.setCurrentSelectTime(TimeUtil.getLongTime(DEF_START_TIME,"HHmm"));
        endTimeDialog.setCurrentSelectTime(TimeUtil.getLongTime(DEF_END_TIME,"HHmm"));
    }

    /**
     * Sets both the picker and the hint, so passing 10 selects the 10 entry and shows its hint.
     */
    private void setSelectInterval(int interval){
        pickViewMinute.setSelected(interval);
        txtLocTime.setText(getString(R.string.heart_rate_time_hint,interval));
    }




    /**
     * Back closes without saving; the save button runs validation and sending; each time label
     * opens its own dialog.
     */
    @OnClick({R.id.btnBack, R.id.btnRight,R.id.txtLocTimeStart,R.id.txtLocTimeEnd})
    public void onViewClicked(View view) {
        switch (view.getId()) {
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

    /**
     * 检查数据是否设置正确
     */
    private boolean settingDataIsReady() {
        // Checks run only with auto detection on; the labels are compared as text, so an equal
        // start and end is rejected, while a start after the end, such as 22:00 to 08:00, passes.
        if (btnHRAuto.isChecked()){
            String startTime = txtLocTimeStart.getText().toString().trim();
            String endTime = txtLocTimeEnd.getText().toString().trim();
            if (DataUtil.stringIsNull(startTime) || DataUtil.stringIsNull(endTime)){
                ViewUtils.showToast(getString(R.string.start_and_end_times_not_empty));   //开始和结束时间不能为空
                return false;
            }

            if(startTime.equals(endTime)){
                ViewUtils.showToast(getString(R.string.begin_and_end_times_cannot_same));   //开始时间和结束时间不能相同
                return false;
            }
        }
        return true;
    }


    private void sendSettingsData(){
        if (settingDataIsReady()){

            int enable = btnHRAuto.isChecked() ? 1 : 0;
            Map<String,String> times = new HashMap<>();
            String startTime = txtLocTimeStart.getText().toString().trim();
            String endTime = txtLocTimeEnd.getText().toString().trim();
            // If either label is empty the map stays empty but is still added to the list and
            // sent.
            if (!StringUtil.isNull(startTime) && !StringUtil.isNull(endTime)){
                times.put("start",TimeUtil.reFormatTime(startTime,"HH:mm","HHmm"));
                times.put("end",TimeUtil.reFormatTime(endTime,"HH:mm","HHmm"));
            }
            // The request takes a list of windows; this screen always sends exactly one.
            List<Map<String,String>> timesList = new ArrayList<>();
            timesList.add(times);

            // The cast relies on the picker holding the Integer list set in initView.
            Integer interval = (Integer) pickViewMinute.getCurrentSelect();

            sttRequest = new STTRequest();
            sttRequest.setOnResponseListener(new Request.OnResponseListener() {
                @Override
                public void onSucces() {
                    ViewUtils.showToast(getString(R.string.toast_set_up_success));   //设置成功
                    finish();
                }

                // On failure nothing is shown and the screen stays open, so the user can press
                // save again.
                @Override
                public void onFaild(String errorMsg) {
                }
            });
            // interval * 60 turns minutes back into the seconds that showResult divided by 60.
            sttRequest.setRequestParam(deviceId,enable,interval * 60,timesList);
            sttRequest.start(this);
        }
    }


}
