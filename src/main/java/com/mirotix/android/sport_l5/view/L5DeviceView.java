/*
 * Shows a device dashboard for a band. It inflates a layout, binds its views and registers on the
 * default EventBus as soon as it is built. The host passes in an Activity, a HomeV2Fragment and a
 * DevInfo through the setters. setCurrentDevice then fills the screen from stored data and, at
 * connect state 3, sends a batch of sync commands through KCTBluetoothManager. Replies come back
 * as MessageEvent codes on the main thread and are saved through parser and storage helpers; the
 * sleep reply reloads storage, rebuilds the pager and ends the loading indicator.
 */
package com.mirotix.android.sport_l5.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.kct.bluetooth.KCTBluetoothManager;
import com.kct.command.BLEBluetoothManager;
import com.mirotix.android.R;
import com.mirotix.android.adapter.InfiniteFragmentStatePagerAdapter;
import com.mirotix.android.application.AppController;
import com.mirotix.android.application.MessageBus;
import com.mirotix.android.dialog.VerifyDialog;
import com.mirotix.android.fragment.HomeV2Fragment;
import com.mirotix.android.model.DevInfo;
import com.mirotix.android.model.SleepInfo;
import com.mirotix.android.sport09.activity.AppNotificationSettingAct;
import com.mirotix.android.sport09.activity.FindMyPhoneAct;
import com.mirotix.android.sport09.activity.SetDeviceUnitAct;
import com.mirotix.android.sport09.model.HealthData;
import com.mirotix.android.sport09.model.HeartRateData;
import com.mirotix.android.sport09.model.StepData;
import com.mirotix.android.sport09.request.KCTRequestManager;
import com.mirotix.android.sport09.util.Util;
import com.mirotix.android.sport_l5.activity.Le6AlarmClockListAct;
import com.mirotix.android.sport_l5.activity.Le6InfoSettingAct;
import com.mirotix.android.sport_l5.activity.Le6SedentaryAct;
import com.mirotix.android.sport_l5.activity.TakePictureAct;
import com.mirotix.android.sport_l5.fragment.L5HRInfoFragment;
import com.mirotix.android.sport_l5.fragment.L5SleepInfoFragment;
import com.mirotix.android.sport_l5.fragment.L5SportInfoFragment;
import com.mirotix.android.sport_l5.fragment.Le6BOFragment;
import com.mirotix.android.sport_l5.fragment.Le6HSFragment;
import com.mirotix.android.sport_l5.service.MessageEvent;
import com.mirotix.android.sport_l5.util.DataParser;
import com.mirotix.android.sport_l5.util.GaoLocation;
import com.mirotix.android.sport_l5.util.Le6SavaData;
import com.mirotix.android.sport_l5.util.Le6Utils;
import com.mirotix.android.sport_l5.util.SleepCalculate;
import com.mirotix.android.util.CallBack;
import com.mirotix.android.util.TimeUtil;
import com.mirotix.android.util.ViewUtils;
import com.mirotix.android.util.WXSportUtil;
import com.mirotix.android.view.DeviceView;
import com.mirotix.android.view.FuncShopCircleIndicator;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The host drives this view through the DeviceView methods; stopLoadData is empty, so only
 * startLoadData and the setters have any effect.
 */
public class L5DeviceView extends LinearLayout implements DeviceView {
    @Bind(R.id.l5_deviceInfoView)
    L5DeviceInfoView deviceInfoView;
    @Bind(R.id.l5_vpShopFunc)
    ViewPager vpShopFunc;
    @Bind(R.id.l5_indicator)
    FuncShopCircleIndicator indicator;
    @Bind(R.id.l5_btnFindPhone)
    RelativeLayout btnFindPhone;
    @Bind(R.id.l5_btnSetUnit)
    RelativeLayout btnSetUnit;
    @Bind(R.id.l5_btnSetPersonalInfo)
    RelativeLayout btnSetPersonalInfo;
    @Bind(R.id.l5_mTogBtnPhoneNotification)
    ToggleButton mTogBtnPhoneNotification;
    @Bind(R.id.l5_mTogBtnMsnNotification)
    ToggleButton mTogBtnMsnNotification;

    /**
     * The device whose stored values and notification flags are read and written; while it is
     * null, startLoadData returns at once and setCurrentDevice loads nothing.
     */
    DevInfo selectedDevice;
    /**
     * Must be a HomeV2Fragment before any sync starts, because loadDataFromDevice and updateView
     * cast it to reach synDataView; refreshView also builds the pager on its child fragment
     * manager.
     */
    Fragment currentFragment;
    /**
     * Used to start activities from taps and from events 81 and 70, so setCurrentAct has to run
     * before any of these arrive.
     */
    Activity currentAct;
    /**
     * The page labels, rebuilt on each refreshView; the adapter's getFragment reads this field
     * each time it creates a page.
     */
    List datas;

    Intent leDataServiceIntent;
    /**
     * Set to true when the history requests go out; no code in this class sets it back.
     */
    public boolean historyRefresh = false;
    //数据是否更新
    public static boolean isRepeatRefresh = false;
    /**
     * Holds the heart rate, step and sleep records that loadLocalData reads; refreshView passes
     * only the sleep record on to a page.
     */
    HealthData healthData = new HealthData();

    public L5DeviceView(Context context) {
        this(context, null);
    }

    public L5DeviceView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Inflating with this view as root attaches the layout's children directly to this
        // LinearLayout, and binding has to come after it because the ids exist only once the
        // layout is inflated.
        LayoutInflater.from(context).inflate(R.layout.layout_l5_device, this);
        // The EventBus registration below runs once per instance and is undone in
        // onDetachedFromWindow, so a view that is detached and then attached again gets no more
        // events.
        ButterKnife.bind(this);
        //注册事件
        EventBus.getDefault().register(this);

    }


    /**
     * Unlike setCurrentDevice, this re-syncs without reloading stored data first, and at any
     * connect state other than 3 it does nothing.
     */
    @Override
    public void startLoadData() {
        //如果当前设备为空 则不会刷新数据
        if (selectedDevice == null) {
            return;
        }
        //蓝牙未连接的情况下就不刷新数据
        if (KCTBluetoothManager.getInstance().getConnectState() == 3) {
            loadDataFromDevice();
        }

    }

    //暂时不用
    @Override
    public void stopLoadData() {
    }

    @Override
    public void setCurrentDevice(DevInfo deviceData) {
        selectedDevice = deviceData;
        // Stored data loads first at every connect state, so the screen shows saved values before
        // any device reply arrives; a null device only clears the field.
        if (selectedDevice != null) {

            if (KCTBluetoothManager.getInstance().getConnectState() == 3) {

                loadLocalData();
                loadDataFromDevice();
            } else {
                loadLocalData();
            }

        }
    }

    @Override
    public void setCurrentAct(Activity act) {
        this.currentAct = act;

    }

    @Override
    public void setCurrentFragment(Fragment fragment) {
        this.currentFragment = fragment;
    }

    /**
     * 通过蓝牙加载数据
     */
    private void loadDataFromDevice() {
        if (KCTBluetoothManager.getInstance().getConnectState() == 3) {
            // Nothing is sent while the shared flag is true, so a second call from this or another
            // instance does not resend the batch; otherwise the host's loading indicator starts
            // here and only updateView stops it.
            if (!isRepeatRefresh) {
                ((HomeV2Fragment) currentFragment).synDataView.startLoading();

                deviceInfoView.refreshView(selectedDevice);
                // Current time in the given pattern, passed as the reference time to the TimeUtil
                // date helpers below.
                String synDate = TimeUtil.formatTime("yyyy-MM-dd-HH-mm-ss", System.currentTimeMillis());
                // Real-time packs 2 and 3 go out on every call that gets past the flag check.
                KCTBluetoothManager.getInstance().sendCommand_a2d(BLEBluetoothManager.BLE_COMMAND_a2d_synRealData_pack(2));
                KCTBluetoothManager.getInstance().sendCommand_a2d(BLEBluetoothManager.BLE_COMMAND_a2d_synRealData_pack(3));
                // Inside this branch isRepeatRefresh is already false, so this test passes, and
                // both flags are raised before the history commands are queued.
                if (!historyRefresh || !isRepeatRefresh) {
                    historyRefresh = true;
                    isRepeatRefresh = true;

                    // History pack 1 uses the date from getLE6BeforeDate, while packs 2, 3 and 4
                    // use getLE6Before5DayDate of the same timestamp.
                    KCTBluetoothManager.getInstance().sendCommand_a2d(BLEBluetoothManager.BLE_COMMAND_a2d_synData_pack(1, TimeUtil.getLE6BeforeDate(synDate)));

                    KCTBluetoothManager.getInstance().sendCommand_a2d(BLEBluetoothManager.BLE_COMMAND_a2d_synData_pack(2, TimeUtil.getLE6Before5DayDate(synDate)));
                    KCTBluetoothManager.getInstance().sendCommand_a2d(BLEBluetoothManager.BLE_COMMAND_a2d_synData_pack(3, TimeUtil.getLE6Before5DayDate(synDate)));
                    //同步设备和app时间使一致
                    KCTBluetoothManager.getInstance().sendCommand_a2d(BLEBluetoothManager.BLE_COMMAND_a2d_setSystemData_pack(getContext()));
                    KCTBluetoothManager.getInstance().sendCommand_a2d(BLEBluetoothManager.BLE_COMMAND_a2d_synData_pack(4, TimeUtil.getLE6Before5DayDate(synDate)));
                    KCTBluetoothManager.getInstance().sendCommand_a2d(BLEBluetoothManager.BLE_COMMAND_a2d_getBraceletSet_pack());
                    if (!Le6Utils.isBLEPair()) {
                        //只在没有配对信息时设置时间
                        KCTBluetoothManager.getInstance().sendCommand_a2d(BLEBluetoothManager.BLE_COMMAND_a2d_settime_pack());
                        // The HID connection and the location request fall under the same
                        // no-pairing test as setting the time, so a paired band skips all three.
                        KCTBluetoothManager.getInstance().hidConnect(KCTBluetoothManager.getInstance().getConnectDevice());
                        //启动定位
                        new GaoLocation().startLocation(getContext());
                    }


                }

            }

        }
    }

    /**
     * Called only for event -94. loadLocalData already ends with refreshView, so the pager is
     * built twice before the loading indicator is stopped.
     */
    private void updateView() {
        loadLocalData();
        refreshView();
        ((HomeV2Fragment) currentFragment).synDataView.onLoadingComplete();
    }

    /**
     * 加载本地数据
     */
    private void loadLocalData() {
        // Reads the three stored records for selectedDevice into healthData; the pager is then
        // redrawn from them.
        HeartRateData heartRateData = Util.getHeartRateData(selectedDevice);
        StepData stepData = Util.getStepData(selectedDevice);
        SleepInfo sleepInfo = Util.getSleepData(selectedDevice);
        healthData.setHeartRateData(heartRateData);
        healthData.setStepData(stepData);
        healthData.setSleepInfo(sleepInfo);
        this.refreshView();
        // Runs on every local load, so while notification access stays off the dialog comes back
        // whenever the device is set or a sleep reply arrives.
        checkNotificationPermission(getContext());
    }

    public void refreshView() {

        // After onDetachedFromWindow unbinds the views, deviceInfoView is null and the whole
        // refresh is skipped, so calls made after detach do nothing.
        if (this.deviceInfoView != null) {
            boolean phoneNotificationEnable = Util.getPhoneNotificationEnable(selectedDevice);
            boolean msnNotificationEnable = Util.getMsnNotificationEnable(selectedDevice);

            // The toggles show the per-device flags that onViewClicked writes.
            this.mTogBtnPhoneNotification.setChecked(phoneNotificationEnable);
            this.mTogBtnMsnNotification.setChecked(msnNotificationEnable);

            this.deviceInfoView.refreshView(selectedDevice);

            // Five page labels; their order sets the page order, and getFragment maps each label
            // back to a fragment.
            datas = new ArrayList();
            datas.add("计步");
            datas.add("运动");
            datas.add("心率");
            datas.add("血氧");
            datas.add("睡眠");
            // Every refresh replaces the adapter with a new one on currentFragment's child
            // fragment manager, so the pages are recreated and the sleep page gets the latest
            // healthData.
            adapter = new InfiniteFragmentStatePagerAdapter<Object>(this.currentFragment.getChildFragmentManager(), this.datas) {
                @Override
                public Fragment getFragment(Object item, int pos) {
                    // Matching on the label picks the fragment: in order the labels give
                    // L5SportInfoFragment, Le6HSFragment, L5HRInfoFragment, Le6BOFragment and
                    // L5SleepInfoFragment. Only the sleep page is given data (the current sleep
                    // record), and any other label falls back to L5SportInfoFragment.
                    return datas.get(pos).equals("计步") ? new L5SportInfoFragment().setData() : datas.get(pos).equals("运动") ? new Le6HSFragment().setData() : datas.get(pos).equals("心率") ? new L5HRInfoFragment().setData() : datas.get(pos).equals("血氧") ? new Le6BOFragment().setData() :
                            datas.get(pos).equals("睡眠") ? new L5SleepInfoFragment().setData(healthData.getSleepInfo()) : new L5SportInfoFragment().setData();
                }
            };
            vpShopFunc.setAdapter(adapter);
            indicator.setViewPager(vpShopFunc);
            // The start page lands near the middle of the adapter's range. For example, if
            // getCount() returned 1000 with five real items, half is 500 and 500 - 5 % 500 gives
            // 495, a multiple of 5. A getCount() below 2 makes the divisor zero and throws
            // ArithmeticException.
            int position = adapter.getCount() / 2 - adapter.getRealCount() % (adapter.getCount() / 2);
            vpShopFunc.setCurrentItem(position);


        }
    }

    /**
     * 更新页面事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageEventBus(MessageEvent event) {
        // Delivered on the main thread; each case handles one message code, and codes not listed
        // are ignored.
        if (event != null) {
            Object obj = event.getObject();
            switch (event.getMessage()) {
                case 80:
                    ViewUtils.showToast("查找设备中...");
                    break;
                // Saves the history sport payload through DataParser as its string form.
                case -91:
                    String actionData = obj.toString();
                    DataParser.savaHistorySportData(actionData);
                    break;
                case -92:
                    // Payloads whose string form has four or fewer characters are dropped; longer
                    // ones go to DataParser as the raw object, and the step case below works the
                    // same way.
                    if (obj != null && obj.toString().length() > 4) {
                        DataParser.savaHRData(obj);
                    }
                    break;
                case -94:
                    if (obj != null && obj.toString().length() > 4) {
                        // SleepCalculate reduces the sleep payload string to one SleepInfo, which
                        // is then stored.
                        SleepInfo sleepInfo = new SleepCalculate().totalSleep(obj.toString());
                        Util.saveSleepData(sleepInfo);
                    }
                    // updateView runs even when the payload was too short, so this reply always
                    // reloads stored data, rebuilds the pager and ends the loading indicator.
                    updateView();
                    break;
                case -93:
                    if (obj != null && obj.toString().length() > 4) {
                        DataParser.savaStepData(obj);
                    }
                    break;
                // The intent is built on AppController's context and started through currentAct
                // with FLAG_ACTIVITY_NEW_TASK; the photo case below does the same.
                case 81:
                    Intent intent = new Intent(AppController.getInstance(), FindMyPhoneAct.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    this.currentAct.startActivity(intent);
                    break;
                case 70:
                    Intent phintent = new Intent(AppController.getInstance(), TakePictureAct.class);
                    phintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    this.currentAct.startActivity(phintent);
                    break;
                // The payload is cast to String, so any other type throws ClassCastException; the
                // text is stored against selectedDevice.
                case 47:
                    String configData = (String) obj;
                    //本地保存解析完的数据
                    Le6SavaData.saveDevConfig(configData, selectedDevice);
                    break;
            }
        }
    }

    /**
     * Every id in the list is wired to this method, so view.getId() picks the action; the screen
     * buttons start an activity from currentAct through ViewUtils.
     */
    @OnClick({R.id.l5_btnAlarmClock, R.id.l5_btnAppNotification, R.id.l5_mTogBtnPhoneNotification, R.id.l5_mTogBtnMsnNotification, R.id.l5_btnSetPersonalInfo, R.id.l5_btnSetUnit, R.id.l5_btnFindPhone, R.id.l5_btnTakePhoto, R.id.l5_btnLayoutSitAlarm, R.id.l5_btnWXbind})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.l5_btnAlarmClock:
                ViewUtils.startActivity(new Intent(this.currentAct, Le6AlarmClockListAct.class), this.currentAct);
                break;
            case R.id.l5_btnAppNotification:
                ViewUtils.startActivity(new Intent(this.currentAct, AppNotificationSettingAct.class), this.currentAct);
                break;
            case R.id.l5_btnSetPersonalInfo:
                ViewUtils.startActivity(new Intent(this.currentAct, Le6InfoSettingAct.class), this.currentAct);
                break;

            case R.id.l5_btnSetUnit:
                ViewUtils.startActivity(new Intent(this.currentAct, SetDeviceUnitAct.class), this.currentAct);
                break;

            case R.id.l5_mTogBtnPhoneNotification:
                // CompoundButton toggles before click listeners run, so isChecked is already the
                // new state; it is stored per device and later read back by refreshView.
                boolean isChecked = ((ToggleButton) view).isChecked();
                Util.setPhoneNotificationEnable(selectedDevice, isChecked);
                break;
            case R.id.l5_mTogBtnMsnNotification:
                boolean isContentChecked = ((ToggleButton) view).isChecked();
                Util.setMsnNotificationEnable(selectedDevice, isContentChecked);
                break;
            case R.id.l5_btnFindPhone:
                // The find and photo commands are sent only at connect state 3; otherwise a toast
                // is shown and nothing is sent.
                if (KCTBluetoothManager.getInstance().getConnectState() == 3) {
                    KCTBluetoothManager.getInstance().sendCommand_a2d(BLEBluetoothManager.BLE_COMMAND_a2d_findDevice_pack());
                } else {
                    ViewUtils.showToast("蓝牙未连接，请连接蓝牙");
                }
                break;

            case R.id.l5_btnTakePhoto:
                if (KCTBluetoothManager.getInstance().getConnectState() == 3) {
                    KCTBluetoothManager.getInstance().sendCommand_a2d(BLEBluetoothManager.BLE_COMMAND_a2d_setTakePhoto_pack(1));
                } else {
                    ViewUtils.showToast("蓝牙未连接，请连接蓝牙");
                }
                break;
            case R.id.l5_btnLayoutSitAlarm:
                ViewUtils.startActivity(new Intent(this.currentAct, Le6SedentaryAct.class), this.currentAct);
                break;
            case R.id.l5_btnWXbind:
                WXSportUtil wxSportUtil = new WXSportUtil();
                wxSportUtil.getWXSubscribeMessage();
                break;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // unbind nulls the bound fields, which is what makes refreshView skip its work afterwards.
        ButterKnife.unbind(this);
        // Drops the EventBus subscription taken in the constructor, plus any MessageBus
        // subscriptions, requests and push receivers tagged with this view.
        EventBus.getDefault().unregister(this);
        MessageBus.getInstance().unSubscribeByTag(this);
        KCTRequestManager.getInstance().removeRequestByTag(this);
        KCTRequestManager.getInstance().removePushMessageReceiverByTag(this);
        // Any exception from stopService is ignored, so detaching goes on either way.
        try {
            this.getContext().stopService(this.leDataServiceIntent);

        } catch (Exception e) {
        }
    }

    /**
     * Replaced on every refreshView, which also reads its counts to choose the start page.
     */
    InfiniteFragmentStatePagerAdapter<Object> adapter;

    /**
     * Static, so any caller with a Context can run the check; the dialog shows only when the app's
     * package is missing from the enabled notification listener packages.
     */
    public static void checkNotificationPermission(Context context) {
        Set<String> listenerPackages = NotificationManagerCompat.getEnabledListenerPackages(context);
        if (!listenerPackages.contains(context.getPackageName())) {
            new VerifyDialog().show(context.getString(R.string.notification), context.getString(R.string.notification_tips), new CallBack() {
                @Override
                public void onCall(Object obj) {
                    // The settings screen opens from AppController's top activity, not from the
                    // given context, and only once the dialog's callback fires.
                    AppController.getInstance().getTopAct().startActivity(new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"));
                }
            });
        }
    }
}
