/*
 * Device panel for the sport09 watch, driven through the DeviceView calls. The host must call
 * setCurrentAct and setCurrentFragment, with a HomeV2Fragment, before setCurrentDevice schedules
 * startLoadData. With a live link, four device requests run, and the sleep request's reply
 * triggers updateView. updateView copies the battery level, reloads stored health data into
 * healthData and rebuilds the pager and header. Without a link, only stored data is loaded. The
 * toggles and buttons save per-device flags, open setting screens or send a find request.
 * Detaching cancels every request and receiver tagged with this view.
 */
package com.mirotix.android.sport09.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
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
import com.mirotix.android.R;
import com.mirotix.android.adapter.InfiniteFragmentStatePagerAdapter;
import com.mirotix.android.application.MessageBus;
import com.mirotix.android.fragment.HomeV2Fragment;
import com.mirotix.android.model.DevInfo;
import com.mirotix.android.model.SleepInfo;
import com.mirotix.android.sport09.activity.AppNotificationSettingAct;
import com.mirotix.android.sport09.activity.SetDevicePersonalInfoAct;
import com.mirotix.android.sport09.activity.SetDeviceSosAct;
import com.mirotix.android.sport09.activity.SetDeviceUnitAct;
import com.mirotix.android.sport09.fragment.TabSport09HRInfoFragment;
import com.mirotix.android.sport09.fragment.TabSport09SleepInfoFragment;
import com.mirotix.android.sport09.fragment.TabSport09SportInfoFragment;
import com.mirotix.android.sport09.model.HealthData;
import com.mirotix.android.sport09.model.HeartRateData;
import com.mirotix.android.sport09.model.StepData;
import com.mirotix.android.sport09.request.FindMyDeviceRequest;
import com.mirotix.android.sport09.request.GetDeviceConfigRequest;
import com.mirotix.android.sport09.request.GetHeartRateDataRequest;
import com.mirotix.android.sport09.request.GetSleepDataRequest;
import com.mirotix.android.sport09.request.GetStepDataRequest;
import com.mirotix.android.sport09.request.KCTRequest;
import com.mirotix.android.sport09.request.KCTRequestManager;
import com.mirotix.android.sport09.util.Util;
import com.mirotix.android.util.ViewUtils;
import com.mirotix.android.view.DeviceView;
import com.mirotix.android.view.FuncShopCircleIndicator;

import java.util.ArrayList;
import java.util.List;

public class Sport09DeviceView extends LinearLayout implements DeviceView {
    @Bind(R.id.vpShopFunc)
    ViewPager vpShopFunc;
    @Bind(R.id.indicator)
    FuncShopCircleIndicator indicator;
    @Bind(R.id.deviceInfoView)
    Sport09DeviceInfoView deviceInfoView;
    @Bind(R.id.mTogBtnMsnNotification)
    ToggleButton mTogBtnMsnNotification;
    @Bind(R.id.mTogBtnPhoneNotification)
    ToggleButton mTogBtnPhoneNotification;
    @Bind(R.id.btnFindPhone)
    RelativeLayout btnFindPhone;
    @Bind(R.id.btnSetPersonalInfo)
    RelativeLayout btnSetPersonalInfo;
    @Bind(R.id.btnSetUnit)
    RelativeLayout btnSetUnit;

    /**
     * The four request objects are created together on the first connected load and reused by
     * later loads.
     */
    GetDeviceConfigRequest getDeviceConfigRequest;//获取硬件配置
    GetStepDataRequest getStepDataRequest;//获取运动
    GetHeartRateDataRequest getHeartRateDataRequest;//获取心率
    GetSleepDataRequest getSleepDataRequest;//获取睡眠

    /**
     * Page models in pager order: steps, heart rate, sleep. Only their types matter, because
     * getFragment uses them to pick each page's tab fragment.
     */
    List datas;

    Intent leDataServiceIntent;
    FindMyDeviceRequest findPhoneRequest;//查找手机请求
    DevInfo selectedDevice;

    /**
     * Used as the launch context for the setting screens, so it must be set before any button is
     * tapped.
     */
    Activity currentAct;
    /**
     * Cast to HomeV2Fragment to drive the sync loading indicator. It also supplies the child
     * fragment manager for the pager, so it must be set before any load.
     */
    Fragment currentFragment;

    /**
     * Filled by loadLocalData and read when pager pages are created, so each page shows whatever
     * was stored at the last load.
     */
    HealthData healthData = new HealthData();

    public Sport09DeviceView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_sport09_device, this);
        ButterKnife.bind(this);
    }

    public Sport09DeviceView(@NonNull Context context) {
        this(context, null);
    }

    /**
     * Called on every load path. It ends the host's loading indicator, syncs both toggles from the
     * stored per-device flags, and pushes the device to the header. It then builds a fresh adapter
     * each time, so pages pick up the current healthData.
     */
    public void refreshView() {
        ((HomeV2Fragment) currentFragment).synDataView.onLoadingComplete();
        // ButterKnife.unbind clears the bound views, so after detach this skips all widget work.
        if (deviceInfoView != null) {
            boolean isPhoneNotification = Util.getPhoneNotificationEnable(selectedDevice);
            boolean isMsnNotification = Util.getMsnNotificationEnable(selectedDevice);
            mTogBtnPhoneNotification.setChecked(isPhoneNotification);
            mTogBtnMsnNotification.setChecked(isMsnNotification);
            deviceInfoView.refreshView(selectedDevice);

            datas = new ArrayList();
            datas.add(new StepData());
            datas.add(new HeartRateData());
            datas.add(new SleepInfo());
            InfiniteFragmentStatePagerAdapter pageAdapter = new InfiniteFragmentStatePagerAdapter(currentFragment.getChildFragmentManager(), datas) {
                @Override
                public Fragment getFragment(Object o, int position) {

                    // HeartRateData gets the heart-rate tab and SleepInfo gets the sleep tab.
                    // Anything else, here the StepData entry, gets the sport tab, and each tab
                    // receives its own slice of healthData.
                    return datas.get(position) instanceof HeartRateData ? new TabSport09HRInfoFragment().setData
                            (healthData.getHeartRateData()) : datas.get(position) instanceof SleepInfo ?
                            new TabSport09SleepInfoFragment().setData(healthData.getSleepInfo())
                            : new TabSport09SportInfoFragment().setData(healthData.getStepData());
                }
            };
            vpShopFunc.setAdapter(pageAdapter);
            indicator.setViewPager(vpShopFunc);

            // Starts near the middle of the adapter's range and steps back by the real page count
            // modulo half the range. For example, if getCount were 300 with 3 real pages, the
            // result is 150 − 3 % 150 = 147.
            int currentPos = pageAdapter.getCount() / 2;

            currentPos -= pageAdapter.getRealCount() % (pageAdapter.getCount() / 2);

            vpShopFunc.setCurrentItem(currentPos);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        ButterKnife.unbind(this);
        MessageBus.getInstance().unSubscribeByTag(this);
        // Covers the loads and any find request started with this view as the tag, so their
        // callbacks no longer reach a detached view.
        KCTRequestManager.getInstance().removeRequestByTag(Sport09DeviceView.this);
        KCTRequestManager.getInstance().removePushMessageReceiverByTag(this);
        // Any exception from stopping the service is swallowed so that detaching always completes.
        try {
            getContext().stopService(leDataServiceIntent);
        } catch (Exception e) {

        }
    }

    /**
     * Runs only while connected. It shows the host's loading indicator and then starts the config,
     * heart-rate, step and sleep requests, all tagged with this view.
     */
    private void loadDataFromDevice() {
        // 3: connected
        if (KCTBluetoothManager.getInstance().getConnectState() == 3) {
            ((HomeV2Fragment) currentFragment).synDataView.startLoading();
            // Only the config request is checked because all four are always created together.
            if(getDeviceConfigRequest==null){
                getDeviceConfigRequest = new GetDeviceConfigRequest();
                getHeartRateDataRequest = new GetHeartRateDataRequest();
                getStepDataRequest = new GetStepDataRequest();
                getSleepDataRequest = new GetSleepDataRequest();
            }
            getDeviceConfigRequest.start(Sport09DeviceView.this);
            getHeartRateDataRequest.start(Sport09DeviceView.this);
            getStepDataRequest.start(Sport09DeviceView.this);
            // Only the sleep request gets a listener here, and it starts last. Its success or
            // failure alone triggers updateView, which ends the loading indicator in either case.
            getSleepDataRequest.setOnResponseListener(new KCTRequest.OnResponseListener() {
                @Override
                public void onSucces(Object result) {
                    updateView();
                }

                @Override
                public void onFaild(int error) {
                    updateView();
                }
            });
            getSleepDataRequest.setRequestType(1);
            getSleepDataRequest.start(Sport09DeviceView.this);
        }
    }

    /**
     * Depends on loadDataFromDevice having created the config request. When that request produced
     * no info, the device keeps its earlier power value; otherwise the new battery level reaches
     * the header through refreshView.
     */
    private void updateView() {
        if (getDeviceConfigRequest.configInfo != null) {
            selectedDevice.setPower(getDeviceConfigRequest.configInfo.getBattery());
        }
        loadLocalData();
        refreshView();
        ((HomeV2Fragment) currentFragment).synDataView.onLoadingComplete();
    }

    /**
     * 加载本地数据
     */
    private void loadLocalData() {
        // Reads the data stored for the selected device. The final refreshView then rebuilds the
        // pager, so these values become the pages' content.
        HeartRateData heartRateData = Util.getHeartRateData(selectedDevice);
        StepData stepData = Util.getStepData(selectedDevice);
        SleepInfo sleepData = Util.getSleepData(selectedDevice);

        healthData.setHeartRateData(heartRateData);
        healthData.setStepData(stepData);
        healthData.setSleepInfo(sleepData);

        refreshView();
    }

    @OnClick({R.id.mTogBtnPhoneNotification, R.id.mTogBtnMsnNotification, R.id.btnSetSosInfo,
            R.id.btnAppNotification, R.id.btnSetPersonalInfo, R.id.btnSetUnit, R.id.btnFindPhone})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mTogBtnPhoneNotification:
                // Saves the toggle's new checked state for the selected device; refreshView reads
                // it back to restore the toggle.
                Util.setPhoneNotificationEnable(selectedDevice, ((ToggleButton) view).isChecked());
                break;
            case R.id.mTogBtnMsnNotification:
                Util.setMsnNotificationEnable(selectedDevice, ((ToggleButton) view).isChecked());
                break;
            case R.id.btnSetSosInfo:
                // Each of these screens is started from currentAct.
                ViewUtils.startActivity(new Intent(currentAct, SetDeviceSosAct.class), currentAct);
                break;
            case R.id.btnAppNotification:
                ViewUtils.startActivity(new Intent(currentAct, AppNotificationSettingAct.class), currentAct);
                break;
            case R.id.btnSetPersonalInfo:
                ViewUtils.startActivity(new Intent(currentAct, SetDevicePersonalInfoAct.class), currentAct);
                break;
            case R.id.btnSetUnit:
                ViewUtils.startActivity(new Intent(currentAct, SetDeviceUnitAct.class), currentAct);
                break;
            case R.id.btnFindPhone:
                findPhone();
                break;
        }
    }

    private void findPhone() {
        // A new request is created on each tap, with a loading dialog shown. The result is
        // reported only by toast.
        findPhoneRequest = new FindMyDeviceRequest();
        findPhoneRequest.setShowLoadingDialog(true);
        findPhoneRequest.setOnResponseListener(new KCTRequest.OnResponseListener() {
            @Override
            public void onSucces(Object result) {
                ViewUtils.showToast("指令发送成功！");
            }

            @Override
            public void onFaild(int error) {
                ViewUtils.showToast("指令发送失败！");
            }
        });
        // The view is the tag, so detaching cancels a request that is still pending.
        findPhoneRequest.start(Sport09DeviceView.this);
    }

    @Override
    public void startLoadData() {
        // Does nothing without a device. The connected branch checks the link state again inside
        // loadDataFromDevice.
        if (selectedDevice != null) {
            if (KCTBluetoothManager.getInstance().getConnectState() == 3) {
                loadDataFromDevice();
            } else {
                loadLocalData();
            }
        }
    }

    @Override
    public void stopLoadData() {

    }

    @Override
    public void setCurrentDevice(final DevInfo devInfo) {
        this.selectedDevice = devInfo;
        // Loading runs 200 ms later on the UI thread. The runnable reads the field when it runs,
        // so two calls within the delay both load the newer device.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                startLoadData();
            }
        }, 200L);
    }

    @Override
    public void setCurrentAct(Activity act) {
        currentAct = act;
    }

    @Override
    public void setCurrentFragment(Fragment fragment) {
        currentFragment = fragment;
    }
}
