/*
 * Shows one selected wearable's dashboard and keeps it current from socket requests, a repeating
 * state poll and application bus messages. The host must call setCurrentAct and setCurrentFragment
 * before setCurrentDevice, because setCurrentDevice goes through startLoadData, which uses the
 * fragment's child fragment manager and starts every request with the activity. refreshView builds
 * the page from the last device-data response: the device model decides which buttons and pager
 * tabs appear. Bus handlers and poll results update the selected DevInfo and the shared data
 * object, and onDetachedFromWindow stops the poll, drops data, unsubscribes and unbinds the views.
 */
package com.mirotix.android.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mirotix.android.R;
import com.mirotix.android.activity.DevSettingsHeartRateAct;
import com.mirotix.android.activity.FenceAct;
import com.mirotix.android.activity.FunctionBloodPressureMonitorAct;
import com.mirotix.android.activity.FunctionECGMeasureAct;
import com.mirotix.android.activity.FunctionHistoricalTrackAct;
import com.mirotix.android.activity.FunctionRealTimeLocationAct;
import com.mirotix.android.activity.FunctionRemoteCareAct;
import com.mirotix.android.activity.HomeAct;
import com.mirotix.android.activity.RemindListAct;
import com.mirotix.android.activity.SetSitAlarmAct;
import com.mirotix.android.adapter.InfiniteFragmentStatePagerAdapter;
import com.mirotix.android.application.MessageBus;
import com.mirotix.android.connection.bluetooth.blecore.State;
import com.mirotix.android.connection.socket.request.Request;
import com.mirotix.android.fragment.TabBPInfoFragment;
import com.mirotix.android.fragment.TabHRInfoFragment;
import com.mirotix.android.fragment.TabSleepInfoFragment;
import com.mirotix.android.fragment.TabSportInfoFragment;
import com.mirotix.android.helper.BleConnectionHelper;
import com.mirotix.android.helper.LoginHelper;
import com.mirotix.android.model.BloodPressureInfo;
import com.mirotix.android.model.DevInfo;
import com.mirotix.android.model.HRSettingInfo;
import com.mirotix.android.model.HeartRateInfo;
import com.mirotix.android.model.SitAlarmInfo;
import com.mirotix.android.model.SleepInfo;
import com.mirotix.android.request.http.BaseRequest;
import com.mirotix.android.request.http.GetDevActivateSateRequest;
import com.mirotix.android.request.socket.NDBRequest;
import com.mirotix.android.request.socket.SASRequest;
import com.mirotix.android.request.socket.SPWRequest;
import com.mirotix.android.util.AutoTunThread;
import com.mirotix.android.util.CallBack;
import com.mirotix.android.util.MTAReportUtil;
import com.mirotix.android.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class LaoLeDeviceView extends LinearLayout implements DeviceView {

    @Bind(R.id.activateView)
    ActivateView activateView;
    @Bind(R.id.vpShopFunc)
    ViewPager vpShopFunc;
    @Bind(R.id.indicator)
    FuncShopCircleIndicator indicator;
    @Bind(R.id.txtBPModel)
    TextView txtBPModel;
    @Bind(R.id.txtHRLabel)
    TextView tvHRLabel;
    @Bind(R.id.mTogBtnAutoHeartRate)
    ToggleButton mTogBtnAutoHeartRate;
    @Bind(R.id.mTogBtnAutoUploadHeartWaves)
    ToggleButton mTogBtnAutoUploadHeartWaves;
    @Bind(R.id.mTogBtnSitAlarm)
    ToggleButton mTogBtnSitAlarm;
    @Bind(R.id.btnLayoutBP)
    RelativeLayout btnLayoutBP;
    @Bind(R.id.btnLayoutECG)
    RelativeLayout btnLayoutECG;
    @Bind(R.id.btnLayoutHR)
    RelativeLayout btnLayoutHR;
    @Bind(R.id.txtHRime)
    TextView txtHRime;
    @Bind(R.id.txtSitAlarmTime)
    TextView txtSitAlarmTime;
    @Bind(R.id.btnLayoutRemind)
    RelativeLayout btnRemind;
    @Bind(R.id.btnLayoutFence)
    RelativeLayout btnFence;
    @Bind(R.id.deviceInfoView)
    DeviceInfoView deviceInfoView;

    /**
     * Marker objects whose classes alone choose the pager tabs. The plain Object put first becomes
     * the sport tab.
     */
    List datas;
    DevInfo selectedDevice;
    Activity currentAct;
    Fragment currentFragment;
    /**
     * The last device-data response, or defaults built by refreshView. It is null after detach,
     * which makes the bus handlers skip their updates.
     */
    private NDBRequest.Data data;
    /**
     * Created once and reused by each poll, so its listener reads whichever device is selected
     * when the response arrives.
     */
    SPWRequest spwRequest;
    NDBRequest ndbRequest;
    SASRequest sasRequest;
    GetDevActivateSateRequest getDevActivateSateRequest;

    AutoTunThread getDevStateThread;


    /**
     * The layout is inflated into this view before ButterKnife.bind so that the ids can be found,
     * and initView runs after binding.
     */
    public LaoLeDeviceView(@NonNull Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.layout_laole_device, this);
        ButterKnife.bind(this);
        initView();
    }

    public LaoLeDeviceView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_laole_device, this);
        ButterKnife.bind(this);
        initView();
    }

    /**
     * Sets up the repeating state poll and the bus subscriptions. Every subscription is tagged
     * with this view so that onDetachedFromWindow can drop them all with a single call.
     */
    private void initView() {

        getDevStateThread = new AutoTunThread(true, 15000, new AutoTunThread.AutoRunCallBack() {
            @Override
            public void onDiong() {
                // Each poll tick rereads the logged-in user's device list. It requests state only
                // when that list is non-empty and still holds the selected device.
                List<DevInfo> localDevList = LoginHelper.getLoginUser().getDevList();
                if (localDevList != null && localDevList.size() > 0) {
                    //防止切换了设备
                    if (isCheckDevice(localDevList)) {
                        getDeviceState();
                    }

                }
            }

            @Override
            public void onFinish() {

            }
        });
        MessageBus.getInstance().subscribeMessage(300, new CallBack() {
            @Override
            public void onCall(Object data) {
                DevInfo connectDevice = BleConnectionHelper.getInstance().getConnectDevice();
                // The payload is cast to State and applied only when the selected device is the
                // one BleConnectionHelper reports as connected, so a connection change for another
                // device leaves this page alone.
                if (selectedDevice != null && connectDevice != null && selectedDevice.getDeviceId().equals(connectDevice.getDeviceId())) {
                    selectedDevice.setBluetoothState((State) data);
                    refreshDeviceSate(selectedDevice);
                }
            }
        }, this);
        MessageBus.getInstance().subscribeMessage(800, new CallBack() {
            @Override
            public void onCall(Object data) {
                // The payload is cast to an int power value under the same connected-device guard.
                // This keeps a live power reading separate from the polled one.
                int power = (int) data;
                DevInfo connectDevice = BleConnectionHelper.getInstance().getConnectDevice();
                if (selectedDevice == null || connectDevice == null || !selectedDevice.getDeviceId().equals(connectDevice.getDeviceId())) {
                    return;
                }
                selectedDevice.setPower(power);
                refreshDeviceSate(selectedDevice);
            }
        }, this);

        MessageBus.getInstance().subscribeMessage(802, new CallBack() {
            @Override
            public void onCall(Object data) {
                // These four handlers store heart-rate, blood-pressure, step (cast to long) and
                // sleep payloads into data. Tabs read these values when their fragment is created,
                // so an existing tab keeps the value it was given.
                if (getData() != null) {
                    getData().setHrData((HeartRateInfo) data);
                }
            }
        }, this);
        MessageBus.getInstance().subscribeMessage(803, new CallBack() {
            @Override
            public void onCall(Object data) {
                if (getData() != null) {
                    getData().setBpData((BloodPressureInfo) data);
                }
            }
        }, this);
        MessageBus.getInstance().subscribeMessage(801, new CallBack() {
            @Override
            public void onCall(Object data) {
                if (getData() != null) {
                    getData().setStep((long) data);
                }
            }
        }, this);
        MessageBus.getInstance().subscribeMessage(804, new CallBack() {
            @Override
            public void onCall(Object data) {
                SleepInfo sleepInfo = (SleepInfo) data;
                if (getData() != null) {
                    getData().setSleepData(sleepInfo);
                }
            }
        },this);
    }

    /**
     * Returns true when no device is selected, or when any entry with a non-empty id matches the
     * selected id. For example, an empty list with a device selected returns false.
     */
    public boolean isCheckDevice(List<DevInfo> localDevList) {
        if (selectedDevice != null) {
            for (int i = 0; i < localDevList.size(); i++) {
                if (!TextUtils.isEmpty(localDevList.get(i).getDeviceId()) && localDevList.get(i).getDeviceId().equals(selectedDevice.getDeviceId())) {
                    return true;
                }
            }
            return false;
        } else {
            return true;
        }
    }

    /**
     * A null argument is replaced by an empty Data with empty heart-rate and sit-alarm settings,
     * so the settings reads at the end of this method have objects to read. The switch then sets
     * button visibility, the tab list and the label for each known model.
     */
    public void refreshView(NDBRequest.Data data) {
        if (data == null) {
            data = new NDBRequest.Data();
            data.setSitAlarmSettings(new SitAlarmInfo());
            data.setHrSettings(new HRSettingInfo());
        }
        this.data = data;
        if (selectedDevice != null && selectedDevice.getDevModel().equals("LW01")) {

        }
        Log.d("LaoLeDeviceView"," refresh--> acview==nul?"+(activateView==null));
        activateView.setCurrentState(selectedDevice);
        deviceInfoView.refreshView(selectedDevice);
        datas = new ArrayList<>();
        // An unknown model enters no case: datas stays empty and the buttons keep their previous
        // visibility.
        switch (selectedDevice.getDevModel()) {
            case "YN01":
                btnLayoutBP.setVisibility(GONE);
                btnLayoutHR.setVisibility(GONE);
                btnLayoutECG.setVisibility(GONE);
                btnRemind.setVisibility(GONE);
                btnFence.setVisibility(GONE);
                // YN01 gets three tabs (sport, heart rate, sleep). LW01 and LE01 get four, adding
                // blood pressure, and LE01 also shows the heart-rate button and the combined
                // label.
                datas.add(new Object());
                datas.add(new HRSettingInfo());
                datas.add(new SleepInfo());
                tvHRLabel.setText(getContext().getString(R.string.auto_check_heartrate));
                break;
            case "LW01":
                btnLayoutBP.setVisibility(VISIBLE);
                btnLayoutHR.setVisibility(VISIBLE);
                btnLayoutECG.setVisibility(VISIBLE);
                btnRemind.setVisibility(GONE);
                btnFence.setVisibility(GONE);
                datas.add(new Object());
                datas.add(new HRSettingInfo());
                datas.add(new BloodPressureInfo());
                datas.add(new SleepInfo());
                tvHRLabel.setText(getContext().getString(R.string.auto_check_heartrate));
                break;
            case "LE01":
                btnLayoutBP.setVisibility(GONE);
                btnLayoutECG.setVisibility(GONE);
                btnLayoutHR.setVisibility(VISIBLE);
                btnRemind.setVisibility(GONE);
                btnFence.setVisibility(GONE);
                datas.add(new Object());
                datas.add(new HRSettingInfo());
                datas.add(new BloodPressureInfo());
                datas.add(new SleepInfo());
                tvHRLabel.setText(getContext().getString(R.string.auto_check_heartrate_bp));
                break;
        }
        // A new adapter is built on every refresh, so tabs are recreated with the current contents
        // of data.
        InfiniteFragmentStatePagerAdapter<Object> adapter = new InfiniteFragmentStatePagerAdapter<Object>(currentFragment.getChildFragmentManager(), datas) {
            @Override
            public Fragment getFragment(Object o, int position) {
                // The fragment is chosen by the class of datas at position, tested in order: heart
                // rate, then blood pressure, then sleep, and anything else becomes the sport tab
                // with step and target.
                return
                        datas.get(position) instanceof HRSettingInfo ? new TabHRInfoFragment()
                                .setData(getData().getHrData())
                                : datas.get(position) instanceof BloodPressureInfo ? new TabBPInfoFragment()
                                .setData(getData().getBpData())
                                : datas.get(position) instanceof SleepInfo ? new TabSleepInfoFragment()
                                .setData(getData().getSleepData())
                                : new TabSportInfoFragment().setData(getData().getStep(), getData().getTarget());
            }
        };
        vpShopFunc.setAdapter(adapter);

        indicator.setViewPager(vpShopFunc);

        // The pager starts near the middle of the adapter's count, offset by the real tab count.
        // For example, a count of 1000 with 4 real tabs gives 500 - 4 % 500 = 496.
        int startPos = adapter.getCount() / 2 - adapter.getRealCount() % (adapter.getCount() / 2);

        vpShopFunc.setCurrentItem(startPos);
        // Blood-pressure mode and the heart-wave upload switch are set only for LW01. A BP mode of
        // 0 shows the normal-mode string and any other value shows the personal one.
        if ("LW01".equals(selectedDevice.getDevModel())) {
            String bpModel;
            if (data.getBpMode() == 0) {
                bpModel = getContext().getString(R.string.mode_nomal);
            } else {
                bpModel = getContext().getString(R.string.mode_personal);
            }
            txtBPModel.setText(bpModel);
            mTogBtnAutoUploadHeartWaves.setChecked(data.getEcgSwitch() != 0);
        }
        mTogBtnAutoHeartRate.setChecked(data.getHrSettings().getEnable() != 0);
        // The interval is divided by 60 with integer division, so 1800 shows as 30 and 90 shows as
        // 1.
        txtHRime.setText(getContext().getString(R.string.check_interval_text, data.getHrSettings().getInterval() / 60));

        mTogBtnSitAlarm.setChecked(data.getSitAlarmSettings().getEnable() != 0);
        txtSitAlarmTime.setText(getContext().getString(R.string.sedentary_remind_interval_text, data.getSitAlarmSettings().getCheckInterval()));

    }

    /**
     * Each call sends a new request. A failure still refreshes the page, using the defaults.
     */
    public void loadDeviceData() {
        ndbRequest = new NDBRequest();
        ndbRequest.setOnResponseListener(new Request.OnResponseListener() {
            @Override
            public void onSucces() {
                // activateView is null after unbind, so a response that arrives after detach does
                // not touch the cleared views.
                if (activateView != null) {
                    refreshView(ndbRequest.data);
                }
            }

            @Override
            public void onFaild(String errorMsg) {
                if (activateView != null) {
                    refreshView(null);
                }
            }
        });
        ndbRequest.setDeviceID(selectedDevice.getDeviceId());
        ndbRequest.start(currentAct);
    }

    public void getDeviceState() {
        // The listener is attached only once, when the request is first created.
        if (spwRequest == null) {
            spwRequest = new SPWRequest();

            spwRequest.setOnResponseListener(new Request.OnResponseListener() {
                @Override
                public void onSucces() {
                    selectedDevice.setSignal(spwRequest.streng);
                    // Power from the server is used only while Bluetooth is not CONNECT_SUCCESS.
                    // While connected, power comes from the bus handler, and this keeps the server
                    // value from overwriting it.
                    if (selectedDevice.getBluetoothState() != State.CONNECT_SUCCESS)
                        selectedDevice.setPower(spwRequest.power);
                    refreshDeviceSate(selectedDevice);
                }

                @Override
                public void onFaild(String errorMsg) {
                    // A failed poll shows zero signal but keeps the last power value.
                    selectedDevice.setSignal(0);
                    refreshDeviceSate(selectedDevice);
                }
            });
        }

        spwRequest.setDeviceID(selectedDevice.getDeviceId());
        spwRequest.start(currentAct);
    }

    /**
     * currentAct must be a HomeAct, because both outcomes push the settings to its menu view, and
     * null on failure. callBack runs only on success, before the menu update.
     */
    public void loadDeviceSettings(CallBack callBack) {
        sasRequest = new SASRequest();
        sasRequest.setOnResponseListener(new Request.OnResponseListener() {
            @Override
            public void onSucces() {
                if (callBack != null) {
                    callBack.onCall(null);
                }
                ((HomeAct) currentAct).getMenuView().updateView(sasRequest.data);
            }

            @Override
            public void onFaild(String errorMsg) {
                ((HomeAct) currentAct).getMenuView().updateView(null);
            }
        });

        sasRequest.setDeviceID(selectedDevice.getDeviceId());
        sasRequest.start(currentAct);
    }


    /**
     * Assumes a device is selected, since selectedDevice is read without a null check.
     */
    public void onBleConnectionStateChange(State state) {
        selectedDevice.setBluetoothState(state);
        refreshDeviceSate(selectedDevice);
    }

    public void refreshDeviceSate(DevInfo devInfo) {
        if (deviceInfoView != null) {
            deviceInfoView.refreshView(devInfo);
        }
    }

    /**
     * Only an LW01 whose status is neither ready nor waiting to come online is queried. Its error
     * display is turned off and a failure is ignored.
     */
    private void checkDevActivateState(DevInfo devInfo) {
        if (devInfo != null)
            if ("LW01".equals(devInfo.getDevModel())) {
                if (devInfo.getActiveStatus() != DevInfo.DEV_STATE_READY && devInfo.getActiveStatus() != DevInfo.DEV_STATE_WAIT_ONLINE) {

                    getDevActivateSateRequest = new GetDevActivateSateRequest(devInfo.getDeviceId());
                    getDevActivateSateRequest.setIsShowErrorInfo(false);
                    getDevActivateSateRequest.setOnResponseStateListener(new BaseRequest.ResponseStateListener() {
                        @Override
                        public void onOK() {
                            // The id check drops a reply for a device that was deselected while
                            // the request was in flight.
                            if (devInfo.getDeviceId().equals(selectedDevice.getDeviceId())) {
                                //防御 切换导致错误 
                                if (("办理完成").equals(getDevActivateSateRequest.result)) {
                                    // Marks the device as waiting to come online locally, which also stops further
                                    // queries on the next selection.
                                    selectedDevice.setActiveStatus(DevInfo.DEV_STATE_WAIT_ONLINE);
                                    if (activateView != null) {
                                        activateView.setCurrentState(selectedDevice);
                                    }
                                }
                            }
                        }

                        @Override
                        public void onFail(int code) {

                        }
                    });
                    getDevActivateSateRequest.start(currentAct);
                }
            }
    }

    @OnClick({R.id.btnLayoutBP, R.id.btnLayoutECG, R.id.btnLayoutHR, R.id.btnLayoutRemind, R.id.btnLayoutFence, R.id.btnLayoutSitAlarm, R.id.btnLayoutLoc, R.id.btnLayoutHisLoc, R.id.btnLayoutCall, R.id.btnLayoutRemoteCare})
    public void onViewClicked(View view) {
        MTAReportUtil.reportKVEvent(getContext(), getResources().getResourceEntryName(view.getId()) , null);
        switch (view.getId()) {
            case R.id.btnLayoutBP:
                ViewUtils.startActivity(new Intent(currentAct, FunctionBloodPressureMonitorAct.class), currentAct);
                break;
            case R.id.btnLayoutECG:
                ViewUtils.startActivity(new Intent(currentAct, FunctionECGMeasureAct.class), currentAct);
                break;
            case R.id.btnLayoutHR:
                ViewUtils.startActivity(new Intent(currentAct, DevSettingsHeartRateAct.class), currentAct);

                break;
            case R.id.btnLayoutRemind:
                ViewUtils.startActivity(new Intent(currentAct, RemindListAct.class), currentAct);
                break;
            case R.id.btnLayoutFence:
                // The admin check uses the logged-in user's default device rather than
                // selectedDevice. A non-admin gets a toast and no screen.
                DevInfo devInfo = LoginHelper.getLoginUser().getDefDev();
                if (devInfo.getIsAdmin() == 1) {
                    ViewUtils.startActivity(new Intent(currentAct, FenceAct.class), currentAct);
                } else {
                    ViewUtils.showToast("不是管理员");
                }
                break;
            case R.id.btnLayoutSitAlarm:
                ViewUtils.startActivity(new Intent(currentAct, SetSitAlarmAct.class), currentAct);
                break;
            case R.id.btnLayoutLoc:
                ViewUtils.startActivity(new Intent(currentAct, FunctionRealTimeLocationAct.class), currentAct);
                break;
            case R.id.btnLayoutHisLoc:
                ViewUtils.startActivity(new Intent(currentAct, FunctionHistoricalTrackAct.class), currentAct);
                break;
            case R.id.btnLayoutCall:
                // ACTION_DIAL with a tel: URI built from the watch's number opens the dialer
                // already filled in, without placing the call.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:" + selectedDevice.getWatchPhone());
                intent.setData(data);
                ViewUtils.startActivity(intent, currentAct);
                break;
            case R.id.btnLayoutRemoteCare:
                ViewUtils.startActivity(new Intent(currentAct, FunctionRemoteCareAct.class), currentAct);
                break;
        }
    }

    @Override
    public void startLoadData() {
        // refreshView(null) fills the page with defaults at once. The device-data response then
        // refreshes it again, and the state poll starts last.
        refreshView(null);
        loadDeviceData();
        loadDeviceSettings(null);
        getDevStateThread.start();
    }

    @Override
    public void stopLoadData() {
    }

    @Override
    public void setCurrentDevice(DevInfo devInfo) {
        selectedDevice = devInfo;
        if (selectedDevice != null) {
            checkDevActivateState(selectedDevice);
            startLoadData();
        }
    }

    @Override
    public void setCurrentAct(Activity act) {
        currentAct = act;
    }

    @Override
    public void setCurrentFragment(Fragment fragment) {
        currentFragment = fragment;
    }

    public NDBRequest.Data getData() {
        return data;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getDevStateThread.stopRun();
        data = null;
        MessageBus.getInstance().unSubscribeByTag(this);
        ButterKnife.unbind(this);
    }
}
