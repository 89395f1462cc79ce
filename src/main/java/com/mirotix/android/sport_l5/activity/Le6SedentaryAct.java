/*
 * Lets the user set the device's sedentary reminder: interval, start and end hour, repeat days and
 * an on/off switch. initView builds one dialog per setting whose callback writes the chosen value
 * into a field and its label, then fills both from the saved device config if one is present.
 * Saving packs those fields into a map and sends it over Bluetooth. Replies arrive as EventBus
 * messages on the main thread; the activity registers in initView and unregisters in onDestroy.
 */
package com.mirotix.android.sport_l5.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Bind;
import butterknife.OnClick;

import com.kct.bluetooth.KCTBluetoothManager;
import com.kct.command.BLEBluetoothManager;
import com.mirotix.android.R;
import com.mirotix.android.activity.BaseAct;
import com.mirotix.android.dialog.CycleSettingsDialog;
import com.mirotix.android.dialog.SitCheckIntervalSettingsDialog;
import com.mirotix.android.dialog.TimeDialog;
import com.mirotix.android.helper.LoginHelper;
import com.mirotix.android.model.DevInfo;
import com.mirotix.android.sport_l5.service.MessageEvent;
import com.mirotix.android.sport_l5.util.Le6SavaData;
import com.mirotix.android.util.CallBack;
import com.mirotix.android.util.TimeUtil;
import com.mirotix.android.util.ViewUtils;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

public class Le6SedentaryAct extends BaseAct {


    @Bind(R.id.mTogBtn)
    ToggleButton mTogBtn;
    @Bind(R.id.tv_interval)
    TextView txtInterval;
    @Bind(R.id.btn_interval)
    RelativeLayout btnInterval;
    @Bind(R.id.tv_sit_start_time)
    TextView txtStartTime;
    @Bind(R.id.btn_sit_start_time)
    RelativeLayout btnStartTime;
    @Bind(R.id.tv_sit_end_time)
    TextView txtEndTime;
    @Bind(R.id.btn_sit_end_time)
    RelativeLayout btnEndTime;
    @Bind(R.id.tv_sit_cycle)
    TextView txtCycle;
    @Bind(R.id.btn_sit_cycle)
    RelativeLayout btnCycle;
    @Bind(R.id.txtRight)
    TextView txtRight;
    @Bind(R.id.txtTitle)
    TextView txtTitle;
    @Bind(R.id.btnBack)
    ImageView btnBack;


    SitCheckIntervalSettingsDialog sitCheckIntervalSettingsDialog;

    TimeDialog startTimeDialog;
    TimeDialog endTimeDialog;
    CycleSettingsDialog cycleSettingsDialog;
    /**
     * Zero in checkTime, startTime or endTime means not chosen yet: checkParameter refuses to save
     * while any is zero, and setTextDisplay leaves the label untouched for a zero.
     */
    private int checkTime = 0;
    private int startTime = 0;
    private int endTime = 0;
    private DevInfo devInfo;
    /**
     * Seven-character repeat pattern in the order sent to the device, which is the dialog's order
     * rotated left by one place (see the cycle callback).
     */
    private String repeatCyc;

    @Override
    protected int layoutId() {
        return R.layout.win_func_sit_alarm;
    }

    @Override
    protected void initView() {
        txtTitle.setText(getString(R.string.set_sit_alarm_act_title));
        txtRight.setText(getString(R.string.btn_save));
        devInfo = LoginHelper.getLoginUser().getDefDev();
        EventBus.getDefault().register(this);

        sitCheckIntervalSettingsDialog = new SitCheckIntervalSettingsDialog(new CallBack() {
            @Override
            public void onCall(Object o) {
                checkTime = (int) o;
                sitCheckIntervalSettingsDialog.setSelectTime(checkTime);
                txtInterval.setText(checkTime + getString(R.string.minutes));
            }
        });

        startTimeDialog = new TimeDialog();
        startTimeDialog.setCallBack(new CallBack() {
            @Override
            public void onCall(Object o) {
                // The dialog reports a time as a Long; only the hour, formatted with the pattern
                // HH, is kept, so "08" parses to 8.
                startTime = Integer.parseInt(TimeUtil.formatTime("HH", (Long) o));
                txtStartTime.setText(startTime + "时");
            }
        });
        endTimeDialog = new TimeDialog();
        endTimeDialog.setCallBack(new CallBack() {
            @Override
            public void onCall(Object o) {
                endTime = Integer.parseInt(TimeUtil.formatTime("HH", (Long) o));
                txtEndTime.setText(endTime + "时");
            }
        });


        cycleSettingsDialog = new CycleSettingsDialog(new CallBack() {
            @Override
            public void onCall(Object o) {
                // Moves the first character of the dialog's pattern to the end: 1100000 becomes
                // 11000001 after the insert and 1000001 after the delete. The insert at index 7
                // needs at least seven characters.
                StringBuffer sb = new StringBuffer(cycleSettingsDialog.getCycleString((Integer) o));
                sb.insert(7, sb.charAt(0));
                sb.deleteCharAt(0);
                repeatCyc = sb.toString();
                txtCycle.setText(cycleSettingsDialog.getResultString((Integer) o));
            }
        });

        // Index 1 of the stored config array holds the sedentary settings, so a missing array or
        // one of length 0 or 1 leaves every field at its default.
        JSONArray configInfo = Le6SavaData.getDevConfig(devInfo.getAddress());

        if (configInfo != null && configInfo.length() > 1) {
            JSONObject o = configInfo.optJSONObject(1);
            setTextDisplay(o);
        }
    }

    /**
     * Copies a saved settings object into the fields, labels, dialogs and switch; optInt and
     * optBoolean give 0 or false for missing keys, which the zero checks then treat as unset.
     */
    public void setTextDisplay(JSONObject o) {

        checkTime = o.optInt("time");
        if (checkTime != 0) {
            sitCheckIntervalSettingsDialog.setSelectTime(checkTime);
            txtInterval.setText(checkTime + getString(R.string.minutes));
        }
        startTime = o.optInt("start");
        if (startTime != 0) {
            txtStartTime.setText(startTime + "时");
        }
        endTime = o.optInt("end");
        if (endTime != 0) {
            txtEndTime.setText(endTime + "时");
        }

        // The stored repeat string is cut to seven characters and kept as is in repeatCyc, then
        // rotated right by one for display, undoing the cycle callback: 1000001 becomes 1100000.
        StringBuffer sb = new StringBuffer(o.optString("repeat"));
        if (sb.length() > 7) {
            sb.delete(7, sb.length());
            repeatCyc = sb.toString();
        } else {
            repeatCyc = sb.toString();
        }
        sb.insert(0, sb.charAt(6));
        sb.deleteCharAt(sb.length() - 1);
        txtCycle.setText(cycleSettingsDialog.getResultString2(sb.toString()));

        cycleSettingsDialog.setSelectDataStr(repeatCyc);
        mTogBtn.setChecked(o.optBoolean("enable"));

    }


    /**
     * Runs on the main thread so it can show toasts; code 37 shows a toast and asks the device for
     * its current settings, and code 47 carries a JSON string that is stored for this device
     * through the same helper class initView reads from.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageEventBus(MessageEvent event) {
        if (event == null) return;
        switch (event.getMessage()) {
            case 37:
                ViewUtils.showToast("久坐提醒设置成功!");
                KCTBluetoothManager.getInstance().sendCommand_a2d(BLEBluetoothManager.BLE_COMMAND_a2d_getBraceletSet_pack());
                break;

            case 47:
                String jsonStr = (String) event.getObject();
                Le6SavaData.saveDevConfig(jsonStr, devInfo);
                break;

        }
    }

    /**
     * Returns false with a toast for the first problem found, checked in this order: connect state
     * other than 3, then interval, start hour, end hour, then an empty cycle label.
     */
    private boolean checkParameter() {
        boolean isFine = true;
        if (KCTBluetoothManager.getInstance().getConnectState() != 3) {
            ViewUtils.showToast("蓝牙未连接,请检查...");
            return false;
        }
        if (checkTime == 0) {
            isFine = false;
            ViewUtils.showToast("请选择检测间隔");
        } else if (startTime == 0) {
            isFine = false;
            ViewUtils.showToast("请选择开始时间");
        } else if (endTime == 0) {
            isFine = false;
            ViewUtils.showToast("请选择结束时间");
        } else if (TextUtils.isEmpty(txtCycle.getText().toString())) {
            isFine = false;
            ViewUtils.showToast("请选择重复周期");
        }
        return isFine;
    }


    @OnClick({R.id.btnBack,
            R.id.btnRight,
            R.id.btn_interval,
            R.id.btn_sit_start_time,
            R.id.btn_sit_end_time,
            R.id.btn_sit_cycle,})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnBack:
                finish();
                break;
            case R.id.btnRight:
                if (KCTBluetoothManager.getInstance().getConnectState() != 3) {
                    ViewUtils.showToast("蓝牙未连接,请连接蓝牙");
                    break;
                }
                // The map keys mirror those read in setTextDisplay, plus a fixed threshold of 50;
                // repeatCyc goes out in the rotated device order.
                if (checkParameter()){
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("enable", mTogBtn.isChecked());
                    map.put("start", startTime);
                    map.put("end", endTime);
                    map.put("repeat", repeatCyc);
                    map.put("time", checkTime);
                    map.put("threshold", 50);
                    KCTBluetoothManager.getInstance().sendCommand_a2d(BLEBluetoothManager.BLE_COMMAND_a2d_setSedentary_pack(map));

                }
                break;
            case R.id.btn_interval:
                // Each row only opens its dialog; the chosen value is applied later by the
                // callback set up in initView.
                sitCheckIntervalSettingsDialog.show();
                break;
            case R.id.btn_sit_start_time:
                startTimeDialog.show();
                break;
            case R.id.btn_sit_end_time:
                endTimeDialog.show();
                break;
            case R.id.btn_sit_cycle:
                cycleSettingsDialog.show();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView so events stop reaching a destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
