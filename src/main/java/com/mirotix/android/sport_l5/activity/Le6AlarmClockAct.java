/*
 * Edits one alarm, or appends a new one, to the band's alarm list received through the intent,
 * then sends the whole list to the band over Bluetooth. initView reads "alarmClockData", "isAdd"
 * and "index", fills and presets the hour and minute wheels, and builds the repeat-day dialog.
 * Save works only in connect state 3. EventBus reply 33 ends loading and requests the band
 * settings. Reply 47 stores those settings for the default device, sets result 666 and finishes.
 * The EventBus registration in initView is undone in onDestroy.
 */
package com.mirotix.android.sport_l5.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.kct.bluetooth.KCTBluetoothManager;
import com.kct.command.BLEBluetoothManager;
import com.mirotix.android.R;
import com.mirotix.android.activity.BaseAct;
import com.mirotix.android.dialog.CycleSettingsDialog;
import com.mirotix.android.helper.LoginHelper;
import com.mirotix.android.model.DevInfo;
import com.mirotix.android.sport_l5.model.AlarmClockModel;
import com.mirotix.android.sport_l5.service.MessageEvent;
import com.mirotix.android.sport_l5.util.Le6SavaData;
import com.mirotix.android.sport_l5.view.WheelView;
import com.mirotix.android.util.CallBack;
import com.mirotix.android.util.ViewUtils;
import com.mirotix.android.view.LoadingView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class Le6AlarmClockAct extends BaseAct {

    @Bind(R.id.alarmclock_tvTitle)
    TextView tvTitle;
    @Bind(R.id.alarmclock_hour)
    WheelView mWheelHour;
    @Bind(R.id.alarmclock_minute)
    WheelView mWheelMinute;
    @Bind(R.id.alarmclock_llCycle)
    LinearLayout llCycle;
    @Bind(R.id.alarmclock_tvCycle)
    TextView tvCycle;
    @Bind(R.id.alarmclock_loadingView)
    LoadingView loadingView;
    private DevInfo devInfo;


    /**
     * savaAlarmClock walks this list in both modes, so the intent must carry it even when adding.
     * In edit mode the entry at index is changed in place.
     */
    private List<AlarmClockModel> datas;

    /**
     * Preset 09:30 for a new alarm. In edit mode these are overwritten from the stored entry, and
     * wheel endSelect callbacks update them.
     */
    private int mHour = 9;
    private int mMinute = 30;
    /**
     * One character per day, seven in all. It is rotated after the dialog and otherwise copied
     * from the stored alarm.
     */
    private String repeatCyc = "0000000";
    private int index;
    private boolean isAdd;

    @Override
    protected int layoutId() {
        return R.layout.activity_alarmclock;
    }

    @Override
    protected void initView() {
        devInfo = LoginHelper.getLoginUser().getDefDev();
        EventBus.getDefault().register(this);
        datas = (List<AlarmClockModel>)this.getIntent().getSerializableExtra("alarmClockData");
        isAdd = getIntent().getBooleanExtra("isAdd",false);
        // Index defaults to 0. It is only read when isAdd is false.
        index = getIntent().getIntExtra("index",0);

        mWheelHour.setData(getHourData());
        mWheelMinute.setData(getMinuteData());
        mWheelHour.setOnSelectListener(mHourListener);
        mWheelMinute.setOnSelectListener(mMinuteListener);
        if(isAdd){
            // The wheels take a position. This works because getHourData and getMinuteData put
            // value i at position i.
            mWheelHour.setDefault(mHour);
            mWheelMinute.setDefault(mMinute);
        }else{
            mWheelHour.setDefault(datas.get(index).getHour());
            mWheelMinute.setDefault(datas.get(index).getMinute());
            mHour = datas.get(index).getHour();
            mMinute = datas.get(index).getMinute();
            repeatCyc = datas.get(index).getRepeat();

        }

        cycleSettingsDialog = new CycleSettingsDialog(new CallBack() {
            @Override
            public void onCall(Object data) {
                // Moves the first character to the end, which needs exactly seven characters. For
                // example, "1000001" becomes "0000011".
                StringBuffer sb = new StringBuffer(cycleSettingsDialog.getCycleString((int)data));
                // 将首位移到末尾
                sb.insert(7, sb.charAt(0));
                sb.deleteCharAt(0);
                repeatCyc = sb.toString();

                String week = cycleSettingsDialog.getResultString((int) data);
                // An empty result means no day is chosen, so the label shows once only.
                if (!TextUtils.isEmpty(week)) {
                    tvCycle.setText(week);
                }
                else {
                    tvCycle.setText("仅一次");
                }
            }
        });
    }

    private CycleSettingsDialog cycleSettingsDialog;

    /**
     * Builds zero-padded "00" to "23", keeping position equal to the number for setDefault and
     * endSelect.
     */
    private ArrayList<String> getHourData() {
        ArrayList<String> list = new ArrayList<>();
        for (int i = 0; i < 24; i++) {
            if (i < 10) {
                list.add("0" + i);
            }
            else {
                list.add("" + i);
            }
        }
        return list;
    }

    /**
     * Same scheme for "00" to "59".
     */
    private ArrayList<String> getMinuteData() {
        ArrayList<String> list = new ArrayList<>();
        for (int i = 0; i < 60; i++) {
            if (i < 10) {
                list.add("0" + i);
            }
            else {
                list.add("" + i);
            }
        }
        return list;
    }

    private WheelView.OnSelectListener mHourListener = new WheelView.OnSelectListener() {
        @Override
        public void endSelect(int hour, String text) {
            // The position is stored directly as the hour, based on the position-equals-value
            // layout above.
            mHour = hour;
        }

        @Override
        public void selecting(int day, String text) {
        }
    };

    private WheelView.OnSelectListener mMinuteListener = new WheelView.OnSelectListener() {
        @Override
        public void endSelect(int min, String text) {
            mMinute = min;
        }

        @Override
        public void selecting(int day, String text) {
        }
    };

    @OnClick({R.id.alarmclock_ivBack, R.id.alarmclock_ivSava, R.id.alarmclock_llCycle})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.alarmclock_ivBack:
                finish();
                break;
            case R.id.alarmclock_ivSava:
                // 3: 已连接
                if (KCTBluetoothManager.getInstance().getConnectState() != 3) {
                    ViewUtils.showToast("蓝牙未连接，请连接蓝牙");
                    break;
                }
                startLoadingAmin();
                //添加操作时在发送的闹钟列表末尾追加新闹钟,否则修改datas里对应数据
                if (isAdd) {
                    // Uses the same keys as the maps savaAlarmClock builds for existing alarms.
                    // New alarms are enabled with type 0.
                    HashMap<String, Object> map = new HashMap<String, Object>();
                    map.put("enable", true);
                    map.put("hour", mHour);
                    map.put("minute",  mMinute);
                    map.put("repeat",repeatCyc);
                    map.put("type",0);

                    savaAlarmClock(isAdd, map);
                }
                else {
                    // The stored entry is edited in place, so the list sent below already holds
                    // the new time and repeat.
                    datas.get(index).setEnable(true);
                    datas.get(index).setHour(mHour);
                    datas.get(index).setMinute(mMinute);
                    datas.get(index).setRepeat(repeatCyc);
                    savaAlarmClock(isAdd, null) ;
                }
                break;
            case R.id.alarmclock_llCycle:
                cycleSettingsDialog.show();
                break;
        }
    }

    /**
     * Builds one map per stored alarm in list order, adds addmap last when adding, and sends the
     * complete list in a single command. datas itself never gains the new alarm.
     */
    public void savaAlarmClock(boolean isAdd, HashMap<String, Object> addmap) {
        List<HashMap<String, Object>> lsitData = new ArrayList<>();
        for (int i = 0; i < datas.size(); i++) {
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("enable", datas.get(i).isEnable());
            map.put("hour", datas.get(i).getHour());
            map.put("minute", datas.get(i).getMinute());
            map.put("repeat",datas.get(i).getRepeat());
            map.put("type",datas.get(i).getType());
            lsitData.add(map);
        }
        if(isAdd){
            lsitData.add(addmap);
        }
        KCTBluetoothManager.getInstance().sendCommand_a2d(BLEBluetoothManager.BLE_COMMAND_a2d_setAlarmClock_pack(lsitData));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageEventBus(MessageEvent messageEvent) {
        if (messageEvent != null) {
            switch (messageEvent.getMessage()) {
                // Loading stops here, but the screen stays open until reply 47 carries the band
                // settings.
                case 33: // 闹钟设置完成
                    if(isAdd){
                        ViewUtils.showToast("添加成功!");

                    }
                    else {
                        ViewUtils.showToast("修改成功!");
                    }
                    stopLoadingAmin();
                    KCTBluetoothManager.getInstance().sendCommand_a2d(BLEBluetoothManager.BLE_COMMAND_a2d_getBraceletSet_pack());
                    break;
                case 47: // 手环设置数据返回
                    // The payload is cast to String and saved against the login user's default
                    // device read in initView.
                    Le6SavaData.saveDevConfig((String) messageEvent.getObject(),devInfo);
                    setResult(666);
                    finish();
                    break;
            }
        }
    }

    private void startLoadingAmin() {
        loadingView.startLoading();
    }

    private void stopLoadingAmin() {
        loadingView.onLoadingComplete();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register in initView, so no events arrive after destruction.
        EventBus.getDefault().unregister(this);
    }

}
