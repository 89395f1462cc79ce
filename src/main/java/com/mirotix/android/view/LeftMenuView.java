/*
 * Drives the left slide-out menu for the logged-in user's default watch. updateView fills the
 * switch and value labels from a settings snapshot and shows or hides model-specific rows.
 * onViewClicked reports each tap, then opens the matching settings screen, requests a QR code,
 * confirms an unbind, or starts LE01 SIM activation. Activation registers a broadcast receiver on
 * the host activity: GET_PHONE_INFO triggers a socket query for the watch's SIM identifiers,
 * answered by a PHONE_INFO_DATA broadcast, and WRITE_SIM_CARD splits its payload into five entries
 * written in order with SW0 to SW4 before a WRITE_SIM_CARD_RESULT broadcast. The activity captured
 * at construction is used for every string, intent and receiver, and the receiver is removed when
 * the view detaches.
 */
package com.mirotix.android.view;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.mirotix.android.R;
import com.mirotix.android.activity.DevInfoAct;
import com.mirotix.android.activity.DevSettingsCallReminderAct;
import com.mirotix.android.activity.DevSettingsFactoryResetAct;
import com.mirotix.android.activity.DevSettingsFamilyMemberAct;
import com.mirotix.android.activity.DevSettingsFamilyNumAct;
import com.mirotix.android.activity.DevSettingsLocationTimeAct;
import com.mirotix.android.activity.DevSettingsQueryChargeLW01Act;
import com.mirotix.android.activity.DevSettingsSilenceTimeAct;
import com.mirotix.android.activity.DevSettingsStepTargetAct;
import com.mirotix.android.activity.DevSettingsWatchUpdateAct;
import com.mirotix.android.activity.DevTimeSettingsAct;
import com.mirotix.android.activity.GenQrCodeAct;
import com.mirotix.android.activity.HomeAct;
import com.mirotix.android.activity.SetYN01QueryChargeAct;
import com.mirotix.android.application.AppController;
import com.mirotix.android.connection.socket.request.Request;
import com.mirotix.android.dialog.VerifyDialog;
import com.mirotix.android.helper.BindDevHelper;
import com.mirotix.android.helper.LoginHelper;
import com.mirotix.android.model.DevBindInfo;
import com.mirotix.android.model.DevInfo;
import com.mirotix.android.model.LE01SimInfo;
import com.mirotix.android.request.http.BaseRequest;
import com.mirotix.android.request.http.QRCodeCreateRequest;
import com.mirotix.android.request.socket.SASRequest;
import com.mirotix.android.request.socket.SIDRequest;
import com.mirotix.android.util.CallBack;
import com.mirotix.android.util.DataUtil;
import com.mirotix.android.util.MTAReportUtil;
import com.mirotix.android.util.StringUtil;
import com.mirotix.android.util.ViewUtils;
import com.mirotix.ynlibrary.YNUtil;
import com.solronix.kamenglib.component.PageBackListener;
import com.solronix.kamenglib.entity.web.DataEntity;
import com.solronix.kamenglib.util.KMeng;

import java.util.ArrayList;
import java.util.List;

/**
 * State is shared between clicks and broadcasts: settingsData from the last updateView, devInfo
 * reloaded from the logged-in user on each update and click, and the SIM write queue with its
 * packet index.
 */
public class LeftMenuView extends FrameLayout {

    @Bind(R.id.imgDeviceIcon)
    ImageView imgDeviceIcon;
    @Bind(R.id.txtDeviceName)
    TextView txtDeviceName;
    @Bind(R.id.txtFamilyNumSwitch)
    TextView txtFamilyNumSwitch;
    @Bind(R.id.txtLocTimeSwitch)
    TextView txtLocTimeSwitch;
    @Bind(R.id.txtQuietTimeSwitch)
    TextView txtQuietTimeSwitch;
    @Bind(R.id.txtStepTarget)
    TextView txtStepTarget;
    @Bind(R.id.txtWatchVer)
    TextView txtWatchVer;
    @Bind(R.id.btnDeviceInfo)
    RelativeLayout btnDeviceInfo;
    @Bind(R.id.btnGenQrCode)
    LinearLayout btnGenQrCode;
    @Bind(R.id.btnRemoveBind)
    RelativeLayout btnRemoveBind;
    @Bind(R.id.btnSetCallReminder)
    RelativeLayout btnSetCallReminder;
    @Bind(R.id.btnSetFactoryReset)
    RelativeLayout btnSetFactoryReset;
    @Bind(R.id.btnSetFamilyNum)
    RelativeLayout btnSetFamilyNum;
    @Bind(R.id.btnSetHomeMembers)
    RelativeLayout btnSetHomeMembers;
    @Bind(R.id.btnSetLocationTime)
    RelativeLayout btnSetLocationTime;
    @Bind(R.id.btnSetQueryCharge)
    RelativeLayout btnSetQueryCharge;
    @Bind(R.id.btnSetQuietTime)
    RelativeLayout btnSetQuietTime;
    @Bind(R.id.btnSetStepTarget)
    RelativeLayout btnSetStepTarget;


    @Bind(R.id.txtCallReminder)
    TextView txtCallReminder;
    @Bind(R.id.btnDeviceTime)
    View btnDeviceTime;
    @Bind(R.id.btnLe01Activate)
    View btnLe01Activate;
    @Bind(R.id.btnSetWatchUpgrade)
    RelativeLayout btnSetWatchUpgrade;

    /** 二维码生成请求接口 */
    private com.mirotix.android.request.http.QRCodeCreateRequest qrCodeCreateRequest;

    /**
     * Last non-null snapshot given to updateView; the call reminder click reads its bell mode, and
     * while it is still null that screen opens without extras.
     */
    SASRequest.Data settingsData;
    /**
     * These three values are passed to KMeng.register when LE01 activation starts.
     */
    String USER_ID = "123";
    String APP_ID = "YOUR_KMENG_APP_ID";
    String APP_KEY = "YOUR_KMENG_APP_KEY";
    /**
     * Set by initReceiver and checked in onDetachedFromWindow so both receivers are unregistered
     * only after a registration, then cleared.
     */
    private boolean isReceiver = false;
    /**
     * One instance for the view's lifetime, so the object unregistered on detach is the same one
     * that was registered.
     */
    MBroadcastReceiver mBroadcastReceiver = new MBroadcastReceiver();

    public LeftMenuView(@NonNull Context context) {
        // Delegates with no attributes, so inflation, binding and activity capture all happen in
        // the two-argument constructor.
        this(context, null);
    }

    public LeftMenuView(@NonNull Context context, @Nullable AttributeSet attrs) {
        // The layout must be inflated into this view before ButterKnife.bind, otherwise the ids
        // would not be found among its children; curAct is the top activity at construction time
        // and is assumed to stay the host.
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.menu_left, this);
        ButterKnife.bind(this);
        curAct = AppController.getInstance().getTopAct();
    }

    /**
     * A null snapshot is ignored and leaves the labels as they were; otherwise the step target is
     * also copied into the stored default device and saved before the labels are refreshed.
     */
    public void updateView(SASRequest.Data data) {
        if (data != null) {
            this.settingsData = data;

            devInfo = LoginHelper.getLoginUser().getDefDev();
            devInfo.setDeviceStepTarget(data.getStepTarget());
            LoginHelper.saveDefDev(devInfo);

            // YN01 watches hide the upgrade row; LE01 watches are the only ones that show the
            // device time and activation rows.
            if ("YN01".equals(devInfo.getDevModel())) {
                btnSetWatchUpgrade.setVisibility(GONE);
            } else {
                btnSetWatchUpgrade.setVisibility(VISIBLE);
            }

            if ("LE01".equals(devInfo.getDevModel())) {
                btnDeviceTime.setVisibility(VISIBLE);
                btnLe01Activate.setVisibility(VISIBLE);
            } else {
                btnDeviceTime.setVisibility(GONE);
                btnLe01Activate.setVisibility(GONE);

            }

            // A whitelist switch of 0 reads as closed and any other value as open; the same 0 test
            // is used for the position and quiet time switches below.
            ViewUtils.setText(txtFamilyNumSwitch,
                    data.getWhiteListSwitch() == 0 ? curAct.getString(R.string.whitelist_close) : curAct.getString(R.string.whitelist_open));
            // The position and quiet time labels change only when their sub-settings are present,
            // so a snapshot missing them keeps the previous text.
            if (data.getPosSettings() != null) {
                ViewUtils.setText(txtLocTimeSwitch,
                        data.getPosSettings().getEnable() == 0 ? curAct.getString(R.string.close_text) : curAct.getString(R.string.open_text));
            }
            if (data.getQuietTimeSettings() != null) {
                ViewUtils.setText(txtQuietTimeSwitch,
                        data.getQuietTimeSettings().getEnable() == 0 ? curAct.getString(R.string.close_text) : curAct.getString(R.string.open_text));
            }
            // A step target of 0 or less shows an empty label; 8000 shows "8000" followed by a
            // space and the step unit string.
            ViewUtils.setText(txtStepTarget, data.getStepTarget() <= 0 ? "" : data.getStepTarget() + " " + curAct.getString(R.string.step_unit));
            ViewUtils.setText(txtWatchVer, data.getSoftVersion());
            ViewUtils.setText(txtCallReminder, DevSettingsCallReminderAct.getRemindTypeName(data.getBellmode()));

            ViewUtils.setText(txtDeviceName, devInfo.getName());
            // Falls back to icon_watch_head2 when the avatar cannot be shown.
            ViewUtils.setImageByUrl(imgDeviceIcon, devInfo.getOwnerAvatarImage(), R.drawable.icon_watch_head2, 1, 200);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // If activation was started, this view's receiver and YNUtil's receiver are both removed
        // here, with the flag cleared first.
        super.onDetachedFromWindow();
        ButterKnife.unbind(this);

        if (isReceiver) {
            isReceiver = false;
            YNUtil.getInstance().unregisterReceiver();
            curAct.unregisterReceiver(mBroadcastReceiver);
        }
    }


    Activity curAct;
    @OnClick({R.id.btnDeviceInfo,  R.id.btnLe01Activate,
            R.id.btnSetFamilyNum, R.id.btnSetHomeMembers, R.id.btnSetLocationTime, R.id.btnSetWatchUpgrade,
            R.id.btnSetQuietTime, R.id.btnSetStepTarget, R.id.btnSetFactoryReset, R.id.btnSetCallReminder,
            R.id.btnDeviceTime, R.id.btnRemoveBind, R.id.btnSetQueryCharge, R.id.btnGenQrCode})
    public void onViewClicked(View view) {
        // The event key is the resource entry name of the tapped id, for example btnGenQrCode, so
        // renaming an id in the layout changes the reported key.
        MTAReportUtil.reportKVEvent(getContext(), getResources().getResourceEntryName(view.getId()), null);

        DevBindInfo devBindInfo = new DevBindInfo();
        // Reloads the default device on every tap so devInfo, and the device id in devBindInfo,
        // follow the currently selected watch.
        devInfo = LoginHelper.getLoginUser().getDefDev();
        devBindInfo.setDeviceId(devInfo.getDeviceId());
        switch (view.getId()) {
            case R.id.btnDeviceInfo:
                DevInfoAct.start(devBindInfo, -1);
                break;
            case R.id.btnGenQrCode:
                String deviceId = LoginHelper.getLoginUser().getDefDev().getDeviceId();// 设备ID
                /*********** Qr Code create. ***********/
                qrCodeCreateRequest = new QRCodeCreateRequest(deviceId);
                // On success GenQrCodeAct opens only when a non-empty code came back; a failure
                // code is ignored and nothing is shown.
                qrCodeCreateRequest.setOnResponseStateListener(new BaseRequest.ResponseStateListener() {
                    @Override
                    public void onOK() {
                        if (!StringUtil.isNull(qrCodeCreateRequest.getQrcode())) {
                            GenQrCodeAct.start(qrCodeCreateRequest.getQrcode());
                        }
                    }

                    @Override
                    public void onFail(int errorCode) {

                    }
                });
                qrCodeCreateRequest.start(curAct);
                break;
            case R.id.btnSetWatchUpgrade:
                ViewUtils.startActivity(new Intent(curAct, DevSettingsWatchUpdateAct.class), curAct);
                break;
            case R.id.btnRemoveBind:
                // unbind device
                new VerifyDialog().show(curAct.getString(R.string.dialog_unbind_title), curAct.getString(R.string.dialog_unbind_hint), new CallBack() {
                    @Override
                    public void onCall(Object data) {
                        BindDevHelper helper = new BindDevHelper();
                        helper.unBindDevice(devInfo.getDeviceId(), new CallBack() {
                            @Override
                            public void onCall(Object data) {
                                ViewUtils.showToast(curAct.getString(R.string.toast_unbind_succeed));

                                ((HomeAct)curAct).closeLeftMenu();
                            }
                        });
                    }
                });
                break;
            case R.id.btnSetFactoryReset:
                ViewUtils.startActivity(new Intent(curAct, DevSettingsFactoryResetAct.class), curAct);
                break;
            case R.id.btnSetCallReminder:
                Intent it = new Intent(curAct, DevSettingsCallReminderAct.class);
                // The current bell mode is passed as "type" only once a snapshot has arrived.
                if (settingsData != null) {
                    Bundle remindData = new Bundle();
                    remindData.putInt("type", settingsData.getBellmode());
                    it.putExtras(remindData);
                }
                ViewUtils.startActivity(it, curAct);
                break;
            case R.id.btnSetFamilyNum:
                ViewUtils.startActivity(new Intent(curAct, DevSettingsFamilyNumAct.class), curAct);
                break;
            case R.id.btnSetHomeMembers:
                ViewUtils.startActivity(new Intent(curAct, DevSettingsFamilyMemberAct.class), curAct);
                break;
            case R.id.btnSetLocationTime:
                ViewUtils.startActivity(new Intent(curAct, DevSettingsLocationTimeAct.class), curAct);
                break;
            case R.id.btnSetQuietTime:
                ViewUtils.startActivity(new Intent(curAct, DevSettingsSilenceTimeAct.class), curAct);
                break;
            case R.id.btnSetStepTarget:
                ViewUtils.startActivity(new Intent(curAct, DevSettingsStepTargetAct.class), curAct);
                break;
            case R.id.btnSetQueryCharge:
                // Only LW01 gets its own charge query screen; every other model, not only YN01,
                // opens SetYN01QueryChargeAct.
                if ("LW01".equals(devInfo.getDevModel())) {
                    ViewUtils.startActivity(new Intent(curAct, DevSettingsQueryChargeLW01Act.class), curAct);
                } else {
                    ViewUtils.startActivity(new Intent(curAct, SetYN01QueryChargeAct.class), curAct);
                }
                break;
            case R.id.btnDeviceTime:
                ViewUtils.startActivity(new Intent(curAct, DevTimeSettingsAct.class), curAct);
                break;
            case R.id.btnLe01Activate:
                // Registers this view's receiver and YNUtil's before handing over device name,
                // power and Bluetooth state and opening the phone number page, so broadcasts sent
                // later during the flow are received.
                initReceiver();
                YNUtil.getInstance().registerReceiver(curAct);
                YNUtil.getInstance().setDeviceInfo(null);
                YNUtil.getInstance().setDeviceName(devInfo.getName());
                // A power of 0 is passed as an empty string rather than "0".
                YNUtil.getInstance().setElectricQuantity(devInfo.getPower() == 0 ? "" : String.valueOf(devInfo.getPower()));
                boolean bluconn = AppController.bleRequestManager
                        .isConnected();
                YNUtil.getInstance().isDeviceConnected(bluconn);

                KMeng.register(APP_ID, APP_KEY, USER_ID);
                selectPhonedNo();
                break;
        }
    }

    private void initReceiver() {
        // Only the two actions handled in MBroadcastReceiver are registered, and a sender must
        // hold the package name plus YNUtil.RECEIVER_PERMISSION; the flag is set before
        // registering so detach always attempts cleanup.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("con.mirotix.android.GET_PHONE_INFO");
        intentFilter.addAction("con.mirotix.android.WRITE_SIM_CARD");
        isReceiver = true;
        curAct.registerReceiver(mBroadcastReceiver, intentFilter, curAct.getPackageName() + YNUtil.RECEIVER_PERMISSION, null);
    }

    private void selectPhonedNo() {
        // The DataEntity handed back by the page is not used here.
        KMeng.goSelectPhoneNumberPage(curAct, new PageBackListener() {
            @Override
            public void back(DataEntity dataEntity) {

            }
        });
    }

    /**
     * Refreshed from the logged-in user in updateView and onViewClicked; the unbind callback reads
     * it when the confirmation arrives.
     */
    DevInfo devInfo;
    SIDRequest sidRequest;
    /**
     * Copies of the identifiers from the last successful SIM query.
     */
    String imsi;
    String smsp;
    String iccid;

    // 获取SIM卡信息
    private void getSimCardInfo() {
        // Queries the watch by IMEI; either outcome answers with a PHONE_INFO_DATA broadcast, with
        // nulls after a failure, so the listener always gets a reply.
        DevInfo devInfo = LoginHelper.getLoginUser().getDefDev();
        sidRequest = new SIDRequest();
        sidRequest.setRequestParam(devInfo.getImei());
        sidRequest.setOnResponseListener(new Request.OnResponseListener() {

            @Override
            public void onSucces() {
                imsi = sidRequest.imsi;
                smsp = sidRequest.smsp;
                iccid = sidRequest.iccid;
                AppController.bleRequestManager
                        .isConnected();
                sendSimInfo(sidRequest.imsi, sidRequest.smsp, sidRequest.iccid);
            }

            @Override
            public void onFaild(String failedDesc) {
                ViewUtils.showToast("加载设备SIM卡信息失败！");
                sendSimInfo(null, null, null);
            }
        });
        sidRequest.start(this);
    }

    /**
     * Index of the entry being written; it also forms the command suffix, so it must not change
     * while a write is pending.
     */
    private int currentPacket;
    List<LE01SimInfo> le01SimInfos;

    // 写入SIM卡信息
    private void writeSimCard(String simData) {

        try {
            // The payload is split on "|" and each part on ","; "a,b" becomes LE01SimInfo(b, a)
            // and any other shape keeps only the first field with "" as its first argument, so
            // "a,b|c" gives (b, a) and ("", c).
            currentPacket = 0;
            le01SimInfos = new ArrayList<>();
            String[] simDatas = simData.split("\\|");
            for (String s : simDatas) {
                String[] item = s.split(",");
                if (item.length == 2) {
                    le01SimInfos.add(new LE01SimInfo(item[1], item[0]));
                } else {
                    le01SimInfos.add(new LE01SimInfo("", item[0]));
                }
            }

            // Exactly five entries are required; an empty string yields one entry and is reported
            // as failure (0) without any write.
            if (!DataUtil.listIsNull(le01SimInfos) && le01SimInfos.size() == 5) {
                writeItem(le01SimInfos.get(0));
            } else {
                sendWriteSimResult(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void writeItem(final LE01SimInfo le01SimInfo) {
        // getRequestCmd reads currentPacket when the request is sent, so the first entry goes out
        // as SW0 and the fifth as SW4.
        Request request = new Request() {

            @Override
            public void fire(String result) {

            }

            @Override
            public int getRequestType() {
                return 2;
            }

            @Override
            public String getRequestCmd() {
                return "SW" + currentPacket;
            }

            @Override
            public String getRequestValues() {
                return new Gson().toJson(le01SimInfo);
            }

            @Override
            protected boolean isShowLoadingDialog() {
                return false;
            }
        };
        request.setOnResponseListener(new Request.OnResponseListener() {
            @Override
            public void onSucces() {
                // Success advances to the next entry until index size minus one, 4 for five
                // entries, then reports 1; any failure stops the chain and reports 0.
                if (currentPacket < le01SimInfos.size() - 1) {
                    currentPacket++;
                    writeItem(le01SimInfos.get(currentPacket));
                } else {
                    sendWriteSimResult(1);
                }
            }

            @Override
            public void onFaild(String failedDesc) {
                sendWriteSimResult(0);
            }
        });
        // The view itself is the argument to start, the same as in getSimCardInfo.
        request.start(this);
    }

    private void sendSimInfo(String imsi, String smsp, String iccid) {
        Intent it = new Intent();
        it.setAction("con.mirotix.android.PHONE_INFO_DATA");
        // setPackage limits delivery to this app's own receivers.
        it.setPackage(curAct.getPackageName());
        it.putExtra("imsi", imsi);
        it.putExtra("smsp", smsp);
        it.putExtra("iccid", iccid);
        curAct.sendBroadcast(it);
    }

    private void sendWriteSimResult(int result) {
        Intent it = new Intent();
        // The result extra is 1 after all five entries were written and 0 on a bad payload or any
        // failed write, matching RESULT_SUCCESS and RESULT_FAILED.
        it.setAction("con.mirotix.android.WRITE_SIM_CARD_RESULT");
        it.setPackage(curAct.getPackageName());
        it.putExtra("result", result);
        curAct.sendBroadcast(it);
    }

    /**
     * Mirror the values passed to sendWriteSimResult, which uses the literals directly.
     */
    private final int RESULT_SUCCESS = 1;
    private final int RESULT_FAILED = 0;

    class MBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Logs the data extra for every action, though only WRITE_SIM_CARD uses it.
            Log.d("onReceive", "-->" + intent.getStringExtra("data"));
            // Registered with the filter from initReceiver, which lets only these two actions
            // through; callbacks run on the main thread because no handler was given.
            switch (intent.getAction()) {
                case "con.mirotix.android.GET_PHONE_INFO":
                    getSimCardInfo();
                    break;
                case "con.mirotix.android.WRITE_SIM_CARD":
                    writeSimCard(intent.getStringExtra("data"));
                    break;
            }
        }
    }
}
