/*
 * Shows the latest blood pressure reading of the logged-in user's default device, and lets LW01
 * devices switch between the normal and the personal (calibrated) measuring mode. On each resume
 * the activity fetches readings through SPRRequest and draws the first one with refreshView and
 * setStatus. It also reads the device mode through SICRequest. Readings pushed later on message
 * 803 of MessageBus are drawn the same way. The mode popup is built once in initMenuView and
 * opened by showMenu. A choice in it goes through setDevBpMode, which sends SSMRequest and calls
 * setMode on success, so the mode and calibration values kept on sicRequest are shared by all
 * these steps.
 */
package com.mirotix.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.mirotix.android.R;
import com.mirotix.android.adapter.PopupWindowAdaper;
import com.mirotix.android.application.AppController;
import com.mirotix.android.application.MessageBus;
import com.mirotix.android.connection.socket.request.Request;
import com.mirotix.android.dialog.BPMeasureStandardDialog;
import com.mirotix.android.dialog.TipsDialog;
import com.mirotix.android.dialog.VerifyDialog;
import com.mirotix.android.helper.HealthDataHelper;
import com.mirotix.android.helper.LoginHelper;
import com.mirotix.android.model.BloodPressureInfo;
import com.mirotix.android.model.DevInfo;
import com.mirotix.android.request.socket.SICRequest;
import com.mirotix.android.request.socket.SPRRequest;
import com.mirotix.android.request.socket.SSMRequest;
import com.mirotix.android.util.CallBack;
import com.mirotix.android.util.DataUtil;
import com.mirotix.android.util.DesityUtil;
import com.mirotix.android.util.PxUtils;
import com.mirotix.android.util.TimeUtil;
import com.mirotix.android.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 血压监测
 */
public class FunctionBloodPressureMonitorAct extends BaseAct {

    /**
     * Marks the mode as not yet known; getDevBpMode and showMenu compare sicRequest.mode with it
     * to decide whether the device must be asked first.
     */
    private static final int MODE_DEFAULT = -1;

    /**
     * Equals the personal mode value 1 that setMode handles, so passing it selects the calibrated
     * mode.
     */
    private static final int PERSONAL_MODEL_AVAILABLE = 1;

    @Bind(R.id.txtTitle)
    TextView txtTitle;

    @Bind(R.id.txtRight)
    TextView txtRight;

    @Bind(R.id.imgRight)
    ImageView imgRight;

    @Bind(R.id.txtLabel)
    TextView txtLabel;

    @Bind(R.id.layoutLabel)
    RelativeLayout layoutLabel;

    @Bind(R.id.txtBPState)
    TextView txtBPState;

    @Bind(R.id.txtBloodCheckTime)
    TextView txtBloodCheckTime;

    @Bind(R.id.txtHighPressure)
    TextView txtHighPressure;

    @Bind(R.id.txtLowPressure)
    TextView txtLowPressure;

    @Bind(R.id.txtHeartRate)
    TextView txtHeartRate;

    @Bind(R.id.txtBPLevel)
    TextView txtBPLevel;

    @Bind(R.id.imgTime)
    ImageView imgTime;

    @Bind(R.id.layoutBPImg)
    RelativeLayout layoutBPImg;

    @Bind(R.id.txtSuggest)
    TextView txtSuggest;

    @Bind(R.id.btnBloodPressureHist)
    TextView btnBloodPressureHist;

    @Bind(R.id.btnTypeCut)
    LinearLayout btnTypeCut;

    @Bind(R.id.btnBPReSet)
    TextView btnBPReSet;

    @Bind(R.id.btnBPTips)
    ImageView btnBPTips;

    @Bind(R.id.layoutBottom)
    LinearLayout layoutBottom;

    @Bind(R.id.layoutBPNoData)
    RelativeLayout layoutBPNoData;

    @Bind(R.id.txtNoDataTips)
    TextView txtNoDataTips;

    private PopupWindow mPopupWindow;

    private View menuView;

    /**
     * Mode last applied or reported (0 normal, 1 personal); setDevBpMode compares it with the
     * chosen mode so an unchanged choice sends no request.
     */
    private int currentMode = MODE_DEFAULT;

    /**
     * Recomputed on every getCurrentBPData call, but it only goes into the request parameters when
     * sprRequest is first created.
     */
    String requestTime;

    private SPRRequest sprRequest;

    private SSMRequest ssmRequest;

    private SICRequest sicRequest;

    /**
     * Keeps the readings from the last successful fetch; index 0 is the reading on screen, and the
     * whole list feeds the averages sent to the share screen.
     */
    private List<BloodPressureInfo> bpInfoTemlist = new ArrayList<BloodPressureInfo>();
    DevInfo devInfo;

    @Override
    protected int layoutId() {
        return R.layout.win_func_blood_pressure_detection;
    }

    @Override
    protected void initView() {
        // The device id for every request in this activity comes from the logged-in user's default
        // device, read once here.
        devInfo = LoginHelper.getLoginUser().getDefDev();
        txtTitle.setText(getString(R.string.fun_blood_pressure_monitor_act_title));
        // Stays disabled until setMode sees that sicRequest.calibration is 1.
        btnBPReSet.setEnabled(false);
        initMenuView();
        // Readings pushed under id 803 are cast to BloodPressureInfo and redrawn directly, so new
        // data shows without a new fetch.
        MessageBus.getInstance().subscribeMessage(
                803, new CallBack() {
                    @Override
                    public void onCall(Object data) {
                        BloodPressureInfo bloodPressureInfo = (BloodPressureInfo) data;
                        refreshView(bloodPressureInfo);
                    }
                }, this);
        // 仅 LW01 设备显示重新标定按钮
        if(devInfo.getDevModel().equals("LW01")){
            btnBPReSet.setVisibility(View.VISIBLE);
        }else{
            btnBPReSet.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A result code of 1000 marks the device as calibrated and switches the screen to the
        // personal mode.
        if (resultCode == 1000) {
            sicRequest.calibration = 1;
            setMode(PERSONAL_MODEL_AVAILABLE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The reading fetch and the mode query run independently; whichever answers first updates
        // its part of the screen.
        getCurrentBPData();
        // The callback fires only when a mode request is actually sent, which happens only while
        // the mode is still MODE_DEFAULT; after that, resuming leaves the mode display as it was.
        getDevBpMode(new CallBack() {
            @Override
            public void onCall(Object data) {
                setMode(sicRequest.mode);
            }
        });
    }

    /**
     * 请求当前血压数据
     */
    private void getCurrentBPData() {
        requestTime = TimeUtil.formatRequestTime(System.currentTimeMillis());
        // The request and its listener are created once and reused, so its parameters are set only
        // on the first call.
        if (sprRequest == null) {
            sprRequest = new SPRRequest();
            sprRequest.setRequestParam(devInfo.getDeviceId(), requestTime);
            sprRequest.setOnResponseListener(new Request.OnResponseListener() {
                @Override
                public void onSucces() {
                    // On a non-empty list the cache is replaced and the first entry is drawn; an
                    // empty list, null or a failure all fall back to the no-data view.
                    if (!DataUtil.listIsNull(sprRequest.pressureDataList)) {
                        bpInfoTemlist.clear();
                        bpInfoTemlist.addAll(sprRequest.pressureDataList);
                        refreshView(sprRequest.pressureDataList.get(0));
                    } else {
                        refreshView(null);
                    }
                }

                @Override
                public void onFaild(String errorMsg) {
                    refreshView(null);
                }
            });
        }
        // Sends the request only while no readings have been received, so once a list has arrived
        // later resumes do not fetch again.
        if (DataUtil.listIsNull(sprRequest.pressureDataList)) {
            sprRequest.start(this);
        }
    }

    /**
     * 刷新血压页面
     * @param bloodPressureInfo
     */
    private void refreshView(BloodPressureInfo bloodPressureInfo) {
        // A reading's state comes from HealthDataHelper.getBPstate on systolic and diastolic
        // values; the time string is converted from the compact yyyyMMddHHmmss form to FORMAT_8.
        if (bloodPressureInfo != null) {
            int bpState = HealthDataHelper.getBPstate(bloodPressureInfo.getHigh(), bloodPressureInfo.getLow());
            setStatus(bpState);
            String time = TimeUtil.reFormatTime(bloodPressureInfo.getTime(), "yyyyMMddHHmmss",
                    TimeUtil.FORMAT_8);
            txtBloodCheckTime.setText(time);
            txtHighPressure.setText(bloodPressureInfo.getHigh() + "");
            txtLowPressure.setText(bloodPressureInfo.getLow() + "");
            txtHeartRate.setText(bloodPressureInfo.getRate() + "");
        } else {
            txtHighPressure.setText("--");
            txtLowPressure.setText("--");
            txtHeartRate.setText("--");
            String timeShow = TimeUtil.formatTime(TimeUtil.FORMAT_8,
                    System.currentTimeMillis());
            txtBloodCheckTime.setText(timeShow);
            layoutBPNoData.setVisibility(View.VISIBLE);
            setStatus(4);
        }
    }

    /**
     * Flags 0 to 3 are the states returned by getBPstate and hide the no-data layout; 4 (no data)
     * and 5 (faulty measurement) leave it as it is and fill its label and tip instead. Any other
     * flag changes nothing.
     */
    private void setStatus(int flag) {
        if (flag == 0) {// 低血压
            layoutBPNoData.setVisibility(View.GONE);
            layoutBPImg.setBackground(this.getResources().getDrawable(
                    R.drawable.icon_bp_1));
            txtBPLevel.setText("");
            txtBPState.setText(this.getString(R.string.bp_state_low_text));
            txtSuggest.setText(R.string.bp_state_low_tips);
            txtBPState.setTextColor(this.getResources().getColor(R.color.bp_one_below));
            txtSuggest.setVisibility(View.VISIBLE);
        } else if (flag == 1) {// 正常血压
            layoutBPNoData.setVisibility(View.GONE);
            layoutBPImg.setBackground(this.getResources().getDrawable(
                    R.drawable.icon_bp_2));
            txtBPLevel.setText("");
            txtBPLevel.setTextColor(this.getResources().getColor(
                    R.color.bp_two_top));
            txtBPState.setText(this.getString(R.string.bp_state_normal_text));
            txtSuggest.setText(R.string.bp_state_normal_tips);
            txtBPState.setTextColor(this.getResources().getColor(
                    R.color.bp_two_below));
            txtSuggest.setVisibility(View.VISIBLE);
        } else if (flag == 2) {// 高血压
            layoutBPNoData.setVisibility(View.GONE);
            layoutBPImg.setBackground(this.getResources().getDrawable(
                    R.drawable.icon_bp_3));
            txtBPLevel.setText("");
            txtBPLevel.setTextColor(this.getResources().getColor(
                    R.color.bp_three_top));
            txtBPState.setText(this.getString(R.string.bp_state_high_text));
            txtSuggest.setText(R.string.bp_state_high_tips);
            txtBPState.setTextColor(this.getResources().getColor(
                    R.color.bp_three_below));
            txtSuggest.setVisibility(View.VISIBLE);
        } else if (flag == 3) {// 危险级别
            layoutBPNoData.setVisibility(View.GONE);
            layoutBPImg.setBackground(this.getResources().getDrawable(
                    R.drawable.icon_bp_4));
            txtBPLevel.setText("");
            txtBPLevel.setTextColor(this.getResources().getColor(
                    R.color.bp_four_top));
            txtBPState.setText(this.getString(R.string.bp_state_too_high_text));
            txtSuggest.setText(R.string.bp_state_too_high_tips);
            txtBPState.setTextColor(this.getResources().getColor(
                    R.color.bp_four_below));
            txtSuggest.setVisibility(View.VISIBLE);
        }else if(flag == 4){//无数据
            layoutBPImg.setBackground(this.getResources().getDrawable(
                    R.drawable.icon_bp_4));
            txtBPLevel.setText("");
            txtBPState.setText("--");
            txtLabel.setText(this.getString(R.string.bp_state_empty_text));
            txtNoDataTips.setText(this.getString(R.string.bp_state_empty_tips));
            txtBPState.setTextColor(this.getResources().getColor(
                    R.color.bp_one_below));
        }else if(flag == 5){//异常测量，按钮显示出来
            layoutBPImg.setBackground(this.getResources().getDrawable(
                    R.drawable.icon_bp_4));
            txtBPLevel.setText("");
            txtBPState.setText("--");
            txtLabel.setText(this.getString(R.string.bp_state_error_text));
            txtNoDataTips.setText(this.getString(R.string.bp_state_error_tips));
            btnBPTips.setVisibility(View.VISIBLE);
            txtHighPressure.setTextColor(this.getResources().getColor(R.color.bp_four_below));
            txtLowPressure.setTextColor(this.getResources().getColor(R.color.bp_four_below));
            txtBPState.setTextColor(this.getResources().getColor(
                    R.color.bp_one_below));
        }
    }

    /**
     * Opens the screen from whatever activity is currently on top and puts the id under the extra
     * key deviceID.
     */
    public static void start(String deviceID) {
        Activity curAct = AppController.getInstance().getTopAct();
        Intent it = new Intent(curAct, FunctionBloodPressureMonitorAct.class);
        it.putExtra("deviceID", deviceID);
        ViewUtils.startActivity(it, curAct);
    }
    @Override
    protected boolean needToLogin() {
        return true;
    }

    /**
     * Builds the popup content once; its two entries either send a mode change or, for the
     * personal mode without calibration, offer to open the calibration screen first.
     */
    private void initMenuView() {
        menuView = View.inflate(this, R.layout.bp_monitor_mode_popup_menu, null);
        menuView.findViewById(R.id.btnNormalMode).setOnClickListener(new View.OnClickListener() {//普通模式
            @Override
            public void onClick(View v) {
                setDevBpMode(0);
            }
        });
        menuView.findViewById(R.id.btnCalibrationMode).setOnClickListener(new View.OnClickListener() {//标定模式
            @Override
            public void onClick(View v) {
                // sicRequest.calibration must be 1 before mode 1 can be sent; otherwise the dialog
                // can open BPCalibrationAct and close the popup.
                if(sicRequest.calibration != 1){//没有标定不能进入
                    new VerifyDialog().show(getString(R.string.warm_prompt),
                            getString(R.string.calibration_tips),
                            getString(R.string.calibration), new CallBack() {
                        @Override
                        public void onCall(Object data) {
                            BPCalibrationAct.start();
                            mPopupWindow.dismiss();
                        }
                    });
                }else {
                    setDevBpMode(1);
                }
            }
        });
    }

    /**
     * While the mode is unknown, this asks the device first and calls itself again from the
     * callback, so the popup opens only once a mode has been reported; mPopupWindow is set only on
     * that second pass.
     */
    private void showMenu() {
        if (sicRequest.mode == MODE_DEFAULT) {
            getDevBpMode(new CallBack() {
                @Override
                public void onCall(Object data) {
                    setMode(currentMode);
                    showMenu();
                }
            });
        } else {
            // The popup is anchored to layoutLabel at its top right, offset by 12 dp and 214 dp.
            this.mPopupWindow = PopupWindowAdaper.getPopupWindowAtLocation(menuView, layoutLabel,
                    Gravity.RIGHT | Gravity.TOP, PxUtils.dip2Px(12), PxUtils.dip2Px(214));
        }
    }

    /**
     * 设置血压测量模式
     *
     * @param mode
     */
    public void setMode(int mode) {
        // Values other than 0 and 1 are stored but leave the menu marks and the title text
        // unchanged.
        currentMode = mode;
        if (mode == 0) {
            menuView.findViewById(R.id.imgNormal).setVisibility(View.VISIBLE);
            menuView.findViewById(R.id.imgCalibration).setVisibility(View.GONE);
            txtRight.setText(getString(R.string.mode_nomal));
        } else if (mode == 1) {
            menuView.findViewById(R.id.imgCalibration).setVisibility(View.VISIBLE);
            menuView.findViewById(R.id.imgNormal).setVisibility(View.GONE);
            txtRight.setText(getString(R.string.mode_personal));
        }
        // Once calibration is 1, the reset button is enabled and restyled with 12 dp vertical
        // padding; nothing here disables it again.
        if (sicRequest.calibration == 1) {
            btnBPReSet.setBackgroundResource(R.drawable.icon_button);
            btnBPReSet.setEnabled(true);
            btnBPReSet.setPadding(DesityUtil.dp2px(this, 0), DesityUtil.dp2px(this, 12), DesityUtil.dp2px(this, 0),
                    DesityUtil.dp2px(this, 12));
        }
    }


    /**
     * Reuses one SICRequest per screen and replaces its listener on each call, so only the latest
     * callback runs when the answer arrives; on success currentMode copies the reported mode
     * before the callback.
     */
    private void getDevBpMode(final CallBack callBack) {
        if(sicRequest == null){
            sicRequest = new SICRequest(devInfo.getDeviceId());
        }
        sicRequest.setOnResponseListener(new Request.OnResponseListener() {
            @Override
            public void onSucces() {
                currentMode = sicRequest.mode;
                if (callBack != null) callBack.onCall(null);
            }

            @Override
            public void onFaild(String errorMsg) {

            }
        });
        // Once a mode other than MODE_DEFAULT is known, no request is sent and the callback is not
        // called.
        if(sicRequest.mode == MODE_DEFAULT) {
            sicRequest.start(this);
        }
    }

    /**
     * Called only from the popup entries, so mPopupWindow is already set when either branch
     * dismisses it.
     */
    private void setDevBpMode(final int mode) {
        if (ssmRequest == null) ssmRequest = new SSMRequest();
        ssmRequest.setOnResponseListener(new Request.OnResponseListener() {
            @Override
            public void onSucces() {
                // The screen changes mode only after the device confirms; on failure the popup
                // stays open and nothing changes.
                setMode(mode);
                mPopupWindow.dismiss();
            }

            @Override
            public void onFaild(String errorMsg) {

            }
        });
        if (currentMode == mode) {
            mPopupWindow.dismiss();
        } else {
            ssmRequest.setRequestParam(devInfo.getDeviceId(), mode);
            ssmRequest.start(this);
        }
    }

    @OnClick({R.id.btnBack, R.id.btnBloodPressureHist,R.id.btnBPReSet,
            R.id.btnShare,R.id.btnTypeCut,R.id.layoutBPImg,R.id.btnBPTips})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnBPTips:
                new TipsDialog().show(getString(R.string.warning), getString(R.string.warning_tips),
                        new CallBack() {
                            @Override
                            public void onCall(Object data) {
                            }
                        });
                break;
            case R.id.btnBack:
                finish();
                break;
            case R.id.btnBloodPressureHist:
                ViewUtils.startActivity(new Intent(this, FunctionBloodPressureHistAct.class), this);
                break;
            // Averages use integer division over all cached readings; for 120/80 and 130/90 the
            // totals are 250 and 170, so "125/85" is sent with count "2" and the first reading
            // "120/80". The list is checked for emptiness first, so the count is never zero.
            case R.id.btnShare:
                if (DataUtil.listIsNull(bpInfoTemlist)) {
                    ViewUtils.showToast(getString(R.string.bp_state_empty_text));
                } else {
                    int high = bpInfoTemlist.get(0).getHigh();
                    int low = bpInfoTemlist.get(0).getLow();
                    int allBPHighData = 0;
                    int allBPLowData = 0;
                    int bpTotal = 0;
                    for (int i = 0; i < bpInfoTemlist.size(); i++) {
                        int bpHigh = bpInfoTemlist.get(i).getHigh();
                        int bpLow = bpInfoTemlist.get(i).getLow();
                        allBPHighData = allBPHighData + bpHigh;
                        allBPLowData = allBPLowData + bpLow;
                    }
                    bpTotal = bpInfoTemlist.size();

                    ShareBPAct.start(high + "/" + low,
                            HealthDataHelper.getBPstate(high, low), bpTotal + "",
                            (allBPHighData / bpTotal) + "/" + (allBPLowData / bpTotal));
                }

                break;
            case R.id.btnBPReSet:
                ViewUtils.startActivity(new Intent(this, BPCalibrationAct.class), this);
                break;
            case R.id.btnTypeCut:
                // The mode menu is only offered to LW01 devices, matching the visibility rule for
                // the reset button in initView.
                if(devInfo.getDevModel().equals("LW01")) {
                    showMenu();
                }
                break;
            case R.id.layoutBPImg://血压测量标准
                new BPMeasureStandardDialog().show();
                break;
        }
    }
}
