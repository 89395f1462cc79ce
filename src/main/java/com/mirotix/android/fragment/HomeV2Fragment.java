/*
 * Shows the user's devices and the panel for the selected one, merging the server's bound-device
 * list with devices stored on the phone. getDevList fetches the server list. updateDevList merges
 * it through containExtraDevIfNeed and chooses the error, empty or device layout. onDeviceSelect
 * then moves push subscriptions and the server default to the chosen device, drops Bluetooth links
 * when the device changes, and puts a model-specific DeviceView into the scroll view. That view is
 * kept in deviceView, so clicks and lifecycle callbacks can start or stop its data loading.
 */
package com.mirotix.android.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.kct.bluetooth.KCTBluetoothManager;
import com.mirotix.android.R;
import com.mirotix.android.activity.AccountInfoAct;
import com.mirotix.android.activity.HomeAct;
import com.mirotix.android.activity.ZxingCaptureAct;
import com.mirotix.android.application.AppController;
import com.mirotix.android.application.MessageBus;
import com.mirotix.android.dialog.VerifyDialog;
import com.mirotix.android.helper.BindDevHelper;
import com.mirotix.android.helper.LoginHelper;
import com.mirotix.android.model.DevInfo;
import com.mirotix.android.request.http.BaseRequest;
import com.mirotix.android.request.http.GetBindDevListRequest;
import com.mirotix.android.request.http.SetDefaultDevRequest;
import com.mirotix.android.request.socket.SADRequest;
import com.mirotix.android.request.socket.SCARequest;
import com.mirotix.android.sport09.view.Sport09DeviceView;
import com.mirotix.android.sport_l5.view.L5DeviceView;
import com.mirotix.android.util.CallBack;
import com.mirotix.android.util.DataUtil;
import com.mirotix.android.util.LogUtil;
import com.mirotix.android.util.MTAReportUtil;
import com.mirotix.android.util.StringUtil;
import com.mirotix.android.util.ViewUtils;
import com.mirotix.android.view.BounceScrollView;
import com.mirotix.android.view.DeviceSelectView;
import com.mirotix.android.view.DeviceView;
import com.mirotix.android.view.LaoLeDeviceView;
import com.mirotix.android.view.SynDataView;

import java.util.ArrayList;
import java.util.List;

/**
 * desc: 设备展示Fragment
 */
public class HomeV2Fragment extends BaseFragment {

    @Bind(R.id.btnAccountSet)
    ImageView btnAccountSet;
    @Bind(R.id.deviceSelectView)
    DeviceSelectView deviceSelectView;
    @Bind(R.id.btnSideBarLeft)
    ImageView btnSideBarLeft;
    @Bind(R.id.scrollView)
    BounceScrollView scrollView;
    @Bind(R.id.synDataView)
    public SynDataView synDataView;
    @Bind(R.id.layoutLoadError)
    View layoutLoadError;
    @Bind(R.id.layoutNoDev)
    RelativeLayout layoutNoDev;

    /**
     * The panel for the selected device, replaced on each selection; it stays null until a device
     * has been selected.
     */
    DeviceView deviceView;
    /**
     * Both request objects are created lazily on first use and then reused, so each keeps a single
     * response listener.
     */
    private GetBindDevListRequest getBindDevListRequest;
    private SetDefaultDevRequest setDefaultDevRequest;



    public static HomeV2Fragment newInstance() {
        HomeV2Fragment fragment = new HomeV2Fragment();
        return fragment;
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_home_v2;
    }

    @Override
    protected void initView() {

        // A selection hands back the whole reordered list; it is saved, and its first entry
        // becomes the selected device. A null or empty list is ignored.
        deviceSelectView.setOnDeviceSelectListener(new DeviceSelectView.OnDeviceSelectListener() {
            @Override
            public void onDeviceSelect(List<DevInfo> deviceList) {
                if (!DataUtil.listIsNull(deviceList)) {
                    LoginHelper.saveDevList(deviceList);
                    HomeV2Fragment.this.onDeviceSelect(deviceList.get(0));
                }
            }
        });
        deviceSelectView.setOnDeviceLongCilckListener(new DeviceSelectView.OnDeviceLongCilckListener() {
            @Override
            public void onDeviceSelect(final DevInfo device,final boolean isSport09) {

                // Unbinding happens only after the user confirms. Devices that are not SPORT09 are
                // unbound through BindDevHelper. SPORT09 devices are removed only from the local
                // list, matched by address, and then the list is reloaded.
                new VerifyDialog().show(getActivity().getString(R.string.dialog_unbind_title),
                        getActivity().getString(R.string.dialog_unbind_hint), new CallBack() {
                            @Override
                            public void onCall(Object data) {
                                if(!isSport09) {
                                    new BindDevHelper().unBindDevice(device.getDeviceId(), new CallBack() {
                                        @Override
                                        public void onCall(Object data) {
                                            // The toast is shown when BindDevHelper calls back.
                                            ViewUtils.showToast(getActivity().getString(R.string.toast_unbind_succeed));
                                        }
                                    });
                                }
                                else
                                {
                                    LoginHelper.updataSport09DevList(device.getAddress());
                                    getDevList();
                                }
                            }
                        });
            }
        });
        // Subscriptions are tagged with the activity. On message 600, the host activity closes if
        // no user is logged in any more.
        MessageBus.getInstance().subscribeMessage(600, new CallBack() {
            @Override
            public void onCall(Object data) {
                if (LoginHelper.getLoginUser() == null) {
                    getActivity().finish();
                }
            }
        }, getActivity());

        // Message 500 triggers a fresh fetch of the device list from the server.
        MessageBus.getInstance().subscribeMessage(500, new CallBack() {
            @Override
            public void onCall(Object data) {
                getDevList();
            }
        }, getActivity());

        MessageBus.getInstance().subscribeMessage(502, new CallBack() {
            @Override
            public void onCall(Object data) {
                // Message 502 redraws from the list held by the last fetch without asking the
                // server again.
                updateDevList(getBindDevListRequest.devList);
            }
        }, getActivity());
    }

    /**
     * The merge decides which layout shows: null (no logged-in user, or a failed fetch with no
     * local devices) shows the load-error layout; an empty list shows the no-device layout;
     * otherwise the device panel shows and the first entry is selected.
     */
    private void updateDevList(List<DevInfo> devList) {
        List<DevInfo> list = containExtraDevIfNeed(devList);
        deviceSelectView.refreshView(list);
        if (list == null) {
            layoutLoadError.setVisibility(View.VISIBLE);
            layoutNoDev.setVisibility(View.GONE);
            scrollView.setVisibility(View.GONE);
        } else if (list.size() == 0) {
            layoutLoadError.setVisibility(View.GONE);
            layoutNoDev.setVisibility(View.VISIBLE);
            scrollView.setVisibility(View.GONE);
        } else {


            layoutLoadError.setVisibility(View.GONE);
    layoutNoDev.setVisibility(View.GONE);
    scrollView.setVisibility(View.VISIBLE);
            onDeviceSelect(list.get(0));

    }
    }

    private void onDeviceSelect(DevInfo selectedDevice) {
        // The old default is read before saveDefDev below overwrites it, so its push subscription
        // can be cancelled and a device change can be detected. This assumes a logged-in user.
        DevInfo device_def = LoginHelper.getLoginUser().getDefDev();
        if (device_def != null && !StringUtil.isNull(device_def.getDeviceId())) {
            unSubscribePushMessage(device_def.getDeviceId());
        }
        // A device without an id is not made default on the server and gets no push subscription,
        // but it is still shown.
        if (!StringUtil.isNull(selectedDevice.getDeviceId())) {
            changeDefaultDev(selectedDevice.getDeviceId());
            subscribePushMessage(selectedDevice.getDeviceId());
        }
        // The Bluetooth LE and audio links are dropped only when the selection differs from the
        // previous default, so choosing the same device again keeps the connection.
        if (device_def != null && !device_def.equals(selectedDevice)) {
            AppController.bleRequestManager.disConnect();
            KCTBluetoothManager.getInstance().disConnect_a2d();
            LogUtil.getInstance().LogDebug(HomeV2Fragment.class, "---------------------设备切换,断开LE设备连接！------------------------");
        }
        LoginHelper.saveDefDev(selectedDevice);
        // 清除当前控件,并重新加入设备控件
        if (scrollView.getChildCount() > 0) {
            scrollView.removeAllViews();
        }
        // getDevModel must not be null, because a switch on a null String throws
        // NullPointerException. SPORT09 and LE6 show the sync button and hide the side-bar button.
        // Every other model gets LaoLeDeviceView, with the side bar shown and sync hidden.
        switch (selectedDevice.getDevModel()) {
            case "SPORT09":
                Sport09DeviceView sport09DeviceView = new Sport09DeviceView(getActivity());
                deviceView = sport09DeviceView;
                scrollView.addView(sport09DeviceView);
                ((View) btnSideBarLeft.getParent()).setVisibility(View.GONE);
                ((View) synDataView.getParent()).setVisibility(View.VISIBLE);
                break;
            case "LE6":
                L5DeviceView room02DeviceView = new L5DeviceView(getActivity());
                deviceView = room02DeviceView;
                scrollView.addView(room02DeviceView);
                ((View) btnSideBarLeft.getParent()).setVisibility(View.GONE);
                ((View) synDataView.getParent()).setVisibility(View.VISIBLE);
                break;
            default:
                LaoLeDeviceView laoLeDeviceView = new LaoLeDeviceView(getActivity());
                deviceView = laoLeDeviceView;
                scrollView.addView(laoLeDeviceView);
                ((View) btnSideBarLeft.getParent()).setVisibility(View.VISIBLE);
                ((View) synDataView.getParent()).setVisibility(View.GONE);
                break;
        }

        // The view needs its activity, fragment and device before loading starts in onResume or
        // from the sync button.
        deviceView.setCurrentAct(getActivity());
        deviceView.setCurrentFragment(this);
        deviceView.setCurrentDevice(selectedDevice);

    }

    //合并服务器设备以及手机端设备
    private List<DevInfo> containExtraDevIfNeed(List<DevInfo> serverDevList) {
        List<DevInfo> finalDevices;
        // With no logged-in user, the result is null, which updateDevList shows as a load error.
        if(LoginHelper.getLoginUser() == null)
        {
            finalDevices = null;
            return finalDevices;
        }
        // finalDevices starts as the caller's list itself, so the SPORT09 and LE6 moves below
        // change serverDevList in place.
        finalDevices = serverDevList;
        List<DevInfo> localDevices = LoginHelper.getLoginUser().getDevList();
        //服务器有返回设备
        if (!DataUtil.listIsNull(serverDevList)) {
            //本地有设备
            if(!DataUtil.listIsNull(localDevices)) {
                // A local SPORT09 entry is moved to its local position. Example: server [A, B],
                // and SPORT09 S at local index 0. Any S in the server list is removed, then S is
                // inserted at min(0, 2) = 0, giving [S, A, B]. At local index 3 it would go at
                // min(3, 2) = 2, the end.
                int index = localDevices.indexOf(new DevInfo("SPORT09"));
                if (index != -1) {
                    int index2 = localDevices.indexOf(new DevInfo("SPORT09"));
                    if(index2 != -1) {
                        DevInfo dev = localDevices.get(index2);
                        if (finalDevices.contains(dev)) {
                            finalDevices.remove(dev);
                        }
                        finalDevices.add(Math.min(index2, finalDevices.size()), localDevices.get(index2));
                    }
                }
                // The LE6 entry is placed the same way. It works on the list already changed by
                // the SPORT09 step.
                index = localDevices.indexOf(new DevInfo("LE6"));
                if (index != -1) {
                    int index2 = localDevices.indexOf(new DevInfo("LE6"));
                    if(index2 != -1) {
                        DevInfo dev = localDevices.get(index2);
                        if (finalDevices.contains(dev)) {
                            finalDevices.remove(dev);
                        }
                        finalDevices.add(Math.min(index2, finalDevices.size()), localDevices.get(index2));
                    }
                }
            }
        }
        //本地有设备，服务器无返回设备
        else
        {
            // When the server returns nothing, including a failed fetch that passes null, a copy
            // of the local list is used. If both lists are empty, the server's null or empty value
            // passes through.
            if(!DataUtil.listIsNull(localDevices))
            {
                finalDevices = new ArrayList<>();
                finalDevices.addAll(localDevices);
            }
        }
        // The merged result is saved as the user's device list, so later merges and
        // needToRefreshDeviceInfo see it.
        LoginHelper.saveDevList(finalDevices);
        return finalDevices;
    }

    public void getDevList() {
        if (getBindDevListRequest == null) {
            getBindDevListRequest = new GetBindDevListRequest();
            getBindDevListRequest.setOnResponseStateListener(new BaseRequest.ResponseStateListener() {
                @Override
                public void onOK() {
                    updateDevList(getBindDevListRequest.devList);
                }

                @Override
                public void onFail(int responseMsg) {
                    // On failure, a null list goes through the merge, so local devices can still
                    // be shown.
                    updateDevList(null);
                }
            });
        }
        // Error popups are turned off because failures are shown through the load-error layout.
        getBindDevListRequest.setIsShowErrorInfo(false);
        getBindDevListRequest.start(getActivity());
    }

    /**
     * The server response is ignored; both callbacks are empty.
     */
    public void changeDefaultDev(String newDeviceId) {
        if(setDefaultDevRequest == null)
        {
            setDefaultDevRequest = new SetDefaultDevRequest();
            setDefaultDevRequest.setOnResponseStateListener(new BaseRequest.ResponseStateListener() {
                @Override
                public void onOK() {
                }

                @Override
                public void onFail(int responseMsg) {
                }
            });
        }
        setDefaultDevRequest.setDefaultDev(newDeviceId);
        setDefaultDevRequest.start(getActivity());
    }


    /**
     * Each call builds a new socket request for the given device id, and does the same for
     * cancelling below.
     */
    public void subscribePushMessage(String deviceID) {
        new SADRequest().setdeviceID(deviceID).start();
    }

    public void unSubscribePushMessage(String deviceID) {
        new SCARequest().setdeviceID(deviceID).start();
    }

    //判断用户是否应该刷新设备
    private boolean needToRefreshDeviceInfo() {
        if(LoginHelper.getLoginUser() == null ||
                getBindDevListRequest == null || getBindDevListRequest.devList == null)
        {
                return true;
        }

        if (LoginHelper.getLoginUser() == null || DataUtil.listIsNull(LoginHelper.getLoginUser().getDevList())) {
            for (DevInfo devInfo : getBindDevListRequest.devList) {
                if ("LW01".equals(devInfo.getDevModel()) && devInfo.getActiveStatus() != DevInfo.DEV_STATE_READY) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @OnClick({R.id.btnAccountSet, R.id.btnRefresh,
            R.id.btnSideBarLeft, R.id.synDataView, R.id.btnToBindDev})
    public void onViewClicked(View view) {
        // Every click is reported under the clicked view's resource entry name before it is
        // handled.
        MTAReportUtil.reportKVEvent(getActivity(), getResources().getResourceEntryName(view.getId()), null);
        switch (view.getId()) {

            case R.id.btnAccountSet:
                ViewUtils.startActivity(new Intent((HomeAct) getActivity(), AccountInfoAct.class),
                        ((HomeAct) getActivity()));
                break;
            case R.id.btnToBindDev:
                ZxingCaptureAct.start(null);
                break;
            case R.id.btnRefresh:
                getDevList();
                break;
            case R.id.btnSideBarLeft:
                // The side menu opens only once a default device exists.
                if(LoginHelper.getLoginUser().getDefDev() != null)
                    ((HomeAct) getActivity()).openLeftMenu();
                break;
            case R.id.synDataView:
                // Sync starts only when the Bluetooth manager reports connect state 3 and the sync
                // view is not already loading. isRepeatRefresh is reset first, and deviceView must
                // already be set.
                if (KCTBluetoothManager.getInstance().getConnectState() == 3
                        && !synDataView.isLoading()) {
                    L5DeviceView.isRepeatRefresh = false;
                    deviceView.startLoadData();
                }
                break;
            default:
                break;
        }
    }

    //开始加载窗口
    @Override
    public void onResume() {
        super.onResume();
        // Work happens only when the host's current tab is 0, so this fragment does nothing while
        // another tab shows.
        if (((HomeAct) getActivity()).fragmentContorler.getCurrentTab() == 0) {
            if (needToRefreshDeviceInfo()) {
                getDevList();
            }
            if (deviceView != null) {
                deviceView.startLoadData();
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (deviceView != null) {
            // Loading stops when the fragment leaves the screen and starts again in onResume.
            deviceView.stopLoadData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The Bluetooth LE connection is dropped when the fragment is destroyed.
        AppController.bleRequestManager.disConnect();
    }

}
