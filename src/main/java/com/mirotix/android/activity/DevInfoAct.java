/*
 * Shows a watch's owner profile and device details, and edits them, in one of four modes picked by
 * the "currentState" extra: viewing the bound device, or binding by box QR code, by app QR code,
 * or by manual entry. The static start() puts the DevBindInfo in a static field before launching,
 * and initView reads it from there. In view mode an HTTP request loads the owner info and decides
 * which views are locked or editable by the admin flag. It then starts a repeating socket query
 * for power and signal, and onResume/onStop start and stop that query. The right-hand button goes
 * to editOrSaveChange, which switches to edit mode or checks the fields and submits them through
 * BindDevHelper. Picked or cropped head icons come back through onActivityResult.
 */
package com.mirotix.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.volley.toolbox.NetworkImageView;
import com.mirotix.android.R;
import com.mirotix.android.application.AppController;
import com.mirotix.android.connection.socket.request.Request;
import com.mirotix.android.dialog.DateDialog;
import com.mirotix.android.dialog.GetPictureDialog;
import com.mirotix.android.dialog.TipsDialog;
import com.mirotix.android.helper.BindDevHelper;
import com.mirotix.android.helper.CropHelper;
import com.mirotix.android.model.DevBindInfo;
import com.mirotix.android.request.http.BaseRequest;
import com.mirotix.android.request.http.GetDevOnerInfoRequest;
import com.mirotix.android.request.socket.SPWRequest;
import com.mirotix.android.util.AutoTunThread;
import com.mirotix.android.util.BitmapUtil;
import com.mirotix.android.util.CallBack;
import com.mirotix.android.util.DataUtil;
import com.mirotix.android.util.PicTools;
import com.mirotix.android.util.StringUtil;
import com.mirotix.android.util.TimeUtil;
import com.mirotix.android.util.ViewUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 功能:设备与个人信息
 */
public class DevInfoAct extends BaseAct {

    //<editor-fold desc="Fields">

    /**
     * 绑定方式：-1 ,设备信息（显示绑定的个人与设备信息）
     */
    public static final int STATE_DEV_INFO = -1;
    /**
     * 状态：0，正常模式
     */
    public static final int STATE_NOMAL = 0;
    /**
     * 绑定方式：1，盒子扫码绑定
     */
    public static final int STATE_BIND_PAC_BOX_QRCODE = 1;
    /**
     * 绑定方式：2，APP 二维码绑定
     */
    public static final int STATE_BIND_APP_QRCODE = 2;
    /**
     * 绑定方式：3，手动绑定
     */
    public static final int STATE_BIND_MANUAL = 3;
    /**
     * 状态：1 ，修改模式
     */
    public static final int STATE_EDIT = 1;

    @Bind(R.id.btnBack)
    ImageView btnBack;
    @Bind(R.id.txtTitle)
    TextView txtTitle;
    @Bind(R.id.btnRight)
    FrameLayout btnRight;
    @Bind(R.id.txtRight)
    TextView txtRight;
    @Bind(R.id.imgRight)
    ImageView imgRight;
    @Bind(R.id.imgRightShare)
    ImageView imgRightShare;
    @Bind(R.id.eTxtName)
    EditText eTxtName;
    @Bind(R.id.rgpSex)
    RadioGroup rgpSex;
    @Bind(R.id.btnSexMan)
    RadioButton btnSexMan;
    @Bind(R.id.btnSexWonman)
    RadioButton btnSexWonman;
    @Bind(R.id.txtBirth)
    TextView txtBirth;
    @Bind(R.id.eTxtHeight)
    EditText eTxtHeight;
    @Bind(R.id.eTxtWeight)
    EditText eTxtWeight;
    @Bind(R.id.eTxtPhoneNo)
    EditText eTxtPhoneNo;
    @Bind(R.id.eTxtRelation)
    EditText eTxtRelation;
    @Bind(R.id.eTxtImei)
    EditText eTxtImei;
    @Bind(R.id.txtDeviceModel)
    TextView txtDeviceModel;
    @Bind(R.id.eTxtWatchPhone)
    EditText eTxtWatchPhone;
    @Bind(R.id.imgHeadIcon)
    NetworkImageView imgHeadIcon;
    @Bind(R.id.layoutTips)
    RelativeLayout layoutTips;
    @Bind(R.id.btnEditTips)
    ImageView btnEditTips;
    @Bind(R.id.imgCamera)
    ImageView imgCamera;
    @Bind(R.id.imgLabel)
    ImageView imgLabel;
    @Bind(R.id.txtLabel)
    TextView txtLabel;
    @Bind(R.id.txtPower)
    TextView txtPower;
    @Bind(R.id.imgPower)
    ImageView imgPower;
    @Bind(R.id.imgSignal)
    ImageView imgSignal;
    @Bind(R.id.layoutDevStatus)
    LinearLayout layoutDevStatus;
    @Bind(R.id.layoutPower)
    LinearLayout layoutPower;
    /**
     * 绑定得手表信息
     */
    public static DevBindInfo mDevBindInfo;
    /**
     * 当前界面状态，默认 -1
     */
    public int currentState = STATE_DEV_INFO;
    /**
     * 状态：0, 正常模式, 1, 修改模式
     */
    public int editState = STATE_NOMAL;
    /**
     * Trimmed field texts taken by uploadArgsIsReady just before they are checked and copied into
     * mDevBindInfo.
     */
    private String name;
    private String birthday;
    private String height;
    private String weight;
    private String imei;
    private String watchPhone;
    private String qPhoneNo;
    private String relation;
    /**
     * 待上传的头像文件
     */
    File headIconFile;
    /**
     * 性別：1,男
     */
    private int sex = 1;
    private String watchType;
    /**
     * lockViews stay disabled for the whole screen; editableViews start disabled in view mode and
     * only editOrSaveChange turns them on. In app-QR mode only lockViews is created.
     */
    List<View> lockViews, editableViews;

    /**
     * 默认文字颜色
     */
    final int DEFAULT_TEXT_COLOR = 0xff999999;

    /**
     * 获取绑定人信息请求接口
     */
    private GetDevOnerInfoRequest getDevOnerInfoRequest;

    /**
     * Default birthday in yyyyMMdd form: box and manual binding show it as yyyy-MM-dd ("19700101"
     * becomes "1970-01-01") and load it into dateDialog.
     */
    final String DEFAULT_BIRTHDAY = "19700101";
    /**
     * 获取设备最新状态线程
     */
    AutoTunThread getDevStateThread;
    /**
     * 获取设备信号与电量
     */
    SPWRequest spwRequest;
    /**
     * 获取照片功能
     */
    GetPictureDialog getPictureDialog;
    /**
     * 时间选择对话框
     */
    DateDialog dateDialog;

    //</editor-fold>

    @Override
    protected int layoutId() {
        return R.layout.win_watch_msg;
    }

    @Override
    protected void initView() {
        // A null mDevBindInfo means start() gave no device info, so the user is sent home and no
        // view is set up; every branch below reads that static field.
        if (mDevBindInfo == null) {
            ViewUtils.toHome(this);
        } else {
            // The date dialog is capped at the current time, so no future birthday can be picked.
            // The callback shows the chosen millis as yyyy-MM-dd and stores them as current, so
            // the dialog reopens on the last pick.
            dateDialog = new DateDialog();
            dateDialog.setMaxCalendar(System.currentTimeMillis());
            dateDialog.setCallBack(new CallBack() {
                @Override
                public void onCall(Object data) {
                    Long selectTime = (Long) data;
                    txtBirth.setText(TimeUtil.formatTime("yyyy-MM-dd", selectTime));
                    dateDialog.setCurrentCalendar(selectTime);
                }
            });
            // The man button gives sex 1 and any other checked button gives 2. Calls to setChecked
            // in the setup methods go through this listener too, which keeps sex in step with the
            // gender shown; uploadArgsIsReady copies this field, not the radio state.
            rgpSex.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    if (checkedId == btnSexMan.getId()) sex = 1;
                    else sex = 2;
                }
            });
            imgHeadIcon.setBackground(null);
            /** 改变默认选项为缩放模式,使图片能完整显示出来*/
            imgHeadIcon.setScaleType(ImageView.ScaleType.FIT_XY);

            // A missing extra gives STATE_DEV_INFO, and any value not in a case, STATE_NOMAL (0)
            // included, also falls to the default and shows the bound info.
            currentState = getIntent().getIntExtra("currentState", STATE_DEV_INFO);
            switch (currentState) {
                case STATE_BIND_PAC_BOX_QRCODE://盒子扫码绑定
                    showBindByPacBox();
                    break;
                case STATE_BIND_APP_QRCODE://APP扫码绑定
                    showBindByAppQRCode();
                    break;
                case STATE_BIND_MANUAL://手动绑定
                    setBindByManualInfo();
                    break;
                default://设备信息
                    showBindInfo();
                    break;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // getDevStateThread exists only after owner info has loaded in view mode; in the binding
        // modes it stays null and nothing is started.
        if (getDevStateThread != null) getDevStateThread.start();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops the status polling while the screen is not visible; onResume starts it again.
        if (getDevStateThread != null) getDevStateThread.stopRun();
    }


    /**
     * 显示设备与个人信息
     */
    private void showBindInfo() {
        // In view mode the right button shows an edit icon instead of text; the power row stays
        // hidden until a status reply comes back online.
        txtTitle.setText(getString(R.string.setting_dev_info_title));
        txtRight.setText("");//编辑
        imgRight.setVisibility(View.VISIBLE);
        imgRight.setImageResource(R.drawable.icon_msg_edit);
        layoutPower.setVisibility(View.GONE);
        lockViews = new ArrayList<>();
        editableViews = new ArrayList<>();
        //获取绑定人信息
        getDevOnerInfoRequest = new GetDevOnerInfoRequest(mDevBindInfo.getDeviceId());
        getDevOnerInfoRequest.setOnResponseStateListener(new BaseRequest.ResponseStateListener() {
            @Override
            public void onOK() {
                DevBindInfo devBindInfo = getDevOnerInfoRequest.devInfo;
                // getIsAdmin() 0 marks a regular user: every profile field is locked, and only the
                // guardian phone and relation can become editable.
                if (devBindInfo.getIsAdmin() == 0) {
                    //普通用户 锁定
                    lockViews.add(eTxtName);
                    lockViews.add(btnSexMan);
                    lockViews.add(btnSexWonman);
                    lockViews.add(txtBirth);
                    lockViews.add(eTxtHeight);
                    lockViews.add(eTxtWeight);
                    lockViews.add(eTxtWatchPhone);
                    lockViews.add(txtDeviceModel);
                    lockViews.add(eTxtImei);
                    lockViews.add(imgHeadIcon);
                    //普通用户可编辑项
                    editableViews.add(eTxtPhoneNo);
                    editableViews.add(eTxtRelation);
                } else {
                    //管理员  锁定
                    lockViews.add(eTxtImei);
                    lockViews.add(txtDeviceModel);
                    if ("LW01".equals(devBindInfo.getDevModel())) {
                        lockViews.add(eTxtWatchPhone);//LW01锁定编辑 其他型号可以编辑
                    } else editableViews.add(eTxtWatchPhone);
                    //管理员 可编辑项
                    editableViews.add(imgHeadIcon);
                    editableViews.add(eTxtName);
                    editableViews.add(btnSexMan);
                    editableViews.add(btnSexWonman);
                    editableViews.add(txtBirth);
                    editableViews.add(eTxtHeight);
                    editableViews.add(eTxtWeight);
                    editableViews.add(eTxtPhoneNo);
                    editableViews.add(eTxtRelation);
                }
                //锁定可编辑项
                ViewUtils.setEnable(editableViews, false);
                //锁定锁定项
                ViewUtils.setEnable(lockViews, false);

                ViewUtils.setImageByUrl(imgHeadIcon, devBindInfo.getOwnerAvatarImage(), R.drawable.icon_watch_head3, 1, 5);
                ViewUtils.setText(eTxtName, devBindInfo.getOwnerName());
                txtBirth.setText(devBindInfo.getOwnerBirth());
                //保存旧的选择时间到对话框中
                dateDialog.setCurrentCalendar(TimeUtil.getLongTime(devBindInfo.getOwnerBirth(), "yyyy-MM-dd"));
                // Gender 1 checks man and any other value checks woman; through the group listener
                // this also sets sex.
                if (devBindInfo.getOwnerGender() == 1) btnSexMan.setChecked(true);
                else btnSexWonman.setChecked(true);
                // Height and weight are numbers, so + "" turns them into text for the fields.
                ViewUtils.setText(eTxtHeight, devBindInfo.getOwnerHeight() + "");
                ViewUtils.setText(eTxtWeight, devBindInfo.getOwnerWeight() + "");
                ViewUtils.setText(eTxtImei, devBindInfo.getImei());
                ViewUtils.setText(eTxtWatchPhone, devBindInfo.getWatchPhone());
                ViewUtils.setText(eTxtPhoneNo, devBindInfo.getqPhone());
                ViewUtils.setText(eTxtRelation, devBindInfo.getRelation());
                txtDeviceModel.setText(devBindInfo.getDevModel());
                // The admin flag and the model are copied into the shared info because
                // editOrSaveChange() and uploadArgsIsReady() read them from there.
                mDevBindInfo.setIsAdmin(devBindInfo.getIsAdmin());
                mDevBindInfo.setDevModel(devBindInfo.getDevModel());
                // Polling starts only after owner info loads; on failure getDevStateThread stays
                // null, so onResume/onStop do nothing.
                getDevCurrentState();
            }

            @Override
            public void onFail(int code) {
                ViewUtils.showToast(getString(R.string.toast_get_bind_info_fail));
            }
        });
        getDevOnerInfoRequest.start(this);
    }

    /**
     * 获取设备最新状态
     * 发送socket 请求 15S后在获取一次最新状态
     */
    private void getDevCurrentState() {
        // AutoTunThread is built with true and 15000 and calls onDiong for each round. SPWRequest
        // is created on the first round and reused after that, so its listener is attached once
        // and power/streng hold the latest reply.
        getDevStateThread = new AutoTunThread(true, 15000, new AutoTunThread.AutoRunCallBack() {
            @Override
            public void onDiong() {
                if (spwRequest == null) {
                    spwRequest = new SPWRequest(mDevBindInfo.getDeviceId());
                    spwRequest.setOnResponseListener(new Request.OnResponseListener() {
                        @Override
                        public void onSucces() {
                            // A power of 0 or more counts as online; a reply with power of -1 or
                            // less, or a failed request, shows the device as offline.
                            if (spwRequest.power > -1) showDevStatus(1);
                            else showDevStatus(0);
                        }

                        @Override
                        public void onFaild(String errorMsg) {
                            showDevStatus(0);
                        }
                    });
                }
                spwRequest.start(DevInfoAct.this);
            }

            @Override
            public void onFinish() {

            }
        });
        getDevStateThread.start();
    }

    /**
     * 显示设备最新状态
     */
    private void showDevStatus(int status) {
        // Power buckets: 0–10 gives icon 0, 11–25 icon 1, 26–50 icon 2, 51–80 icon 3, 81–100 icon
        // 4. For example, power 42 fails the first two tests, matches 25 < 42 <= 50 and shows
        // icon_power_2 with "42%". Power above 100 leaves powerIcon at 0.
        if (status == 1) {//在线
            layoutPower.setVisibility(View.VISIBLE);
            //显示电量
            int powerIcon = 0;
            if (spwRequest.power >= 0 && spwRequest.power <= 10) powerIcon = R.drawable.icon_power_0;
            else if (10 < spwRequest.power && spwRequest.power <= 25)
                powerIcon = R.drawable.icon_power_1;
            else if (25 < spwRequest.power && spwRequest.power <= 50)
                powerIcon = R.drawable.icon_power_2;
            else if (50 < spwRequest.power && spwRequest.power <= 80)
                powerIcon = R.drawable.icon_power_3;
            else if (80 < spwRequest.power && spwRequest.power <= 100)
                powerIcon = R.drawable.icon_power_4;
            imgPower.setImageResource(powerIcon);
            txtPower.setText(spwRequest.power + "%");
            //显示信号
            int signalIcon = 0;
            // Signal uses the same bucket limits as power; streng is not checked by the caller, so
            // a value outside 0–100 leaves signalIcon at 0.
            if (spwRequest.streng >= 0 && spwRequest.streng <= 10) signalIcon = R.drawable.icon_signal_0;
            else if (10 < spwRequest.streng && spwRequest.streng <= 25)
                signalIcon = R.drawable.icon_signal_1;
            else if (25 < spwRequest.streng && spwRequest.streng <= 50)
                signalIcon = R.drawable.icon_signal_2;
            else if (50 < spwRequest.streng && spwRequest.streng <= 80)
                signalIcon = R.drawable.icon_signal_3;
            else if (80 < spwRequest.streng && spwRequest.streng <= 100)
                signalIcon = R.drawable.icon_signal_4;
            imgSignal.setImageResource(signalIcon);
        } else {//离线
            // Offline hides the power row and shows the weakest signal icon.
            layoutPower.setVisibility(View.GONE);
            imgSignal.setImageResource(R.drawable.icon_signal_0);
        }
    }

    /**
     * 填写设备与个人信息，APP二维码扫描绑定
     * 直接提交信息进行绑定
     */
    private void showBindByAppQRCode() {
        // App-QR binding: setStateBinding turns the screen into edit state with a save button, the
        // fields are filled from the scanned info, and then everything but guardian phone and
        // relation is disabled. No new head icon is needed in this mode.
        setStateBinding();
        ViewUtils.setImageByUrl(imgHeadIcon, mDevBindInfo.getOwnerAvatarImage(), R.drawable.icon_watch_head3, 1, 5);
        ViewUtils.setText(eTxtName, mDevBindInfo.getOwnerName());
        txtBirth.setText(mDevBindInfo.getOwnerBirth());
        ViewUtils.setText(eTxtHeight, mDevBindInfo.getOwnerHeight() + "");
        ViewUtils.setText(eTxtWeight, mDevBindInfo.getOwnerWeight() + "");
        ViewUtils.setText(eTxtImei, mDevBindInfo.getImei());
        txtDeviceModel.setText(mDevBindInfo.getDevModel());
        ViewUtils.setText(eTxtWatchPhone, mDevBindInfo.getWatchPhone());
        ViewUtils.setText(eTxtPhoneNo, mDevBindInfo.getqPhone());
        ViewUtils.setText(eTxtRelation, mDevBindInfo.getRelation());
        if (mDevBindInfo.getOwnerGender() == 1) btnSexMan.setChecked(true);
        else btnSexWonman.setChecked(true);

        lockViews = new ArrayList<>();
        lockViews.add(eTxtName);
        lockViews.add(btnSexMan);
        lockViews.add(btnSexWonman);
        lockViews.add(txtBirth);
        lockViews.add(eTxtHeight);
        lockViews.add(eTxtWeight);
        lockViews.add(eTxtWatchPhone);
        lockViews.add(eTxtImei);
        lockViews.add(imgHeadIcon);
        ViewUtils.setEnable(lockViews, false);
    }

    /**
     * 填写设备与个人信息,盒子扫码绑定
     */
    private void showBindByPacBox() {
        // Box-QR binding: the camera hint is shown because uploadArgsIsReady requires a head icon
        // here. The name comes from the scan, and gender and birthday start at man and the default
        // date.
        imgCamera.setVisibility(View.VISIBLE);
        eTxtName.setText(mDevBindInfo.getOwnerName());
        btnSexMan.setChecked(true);
        txtBirth.setText(TimeUtil.reFormatTime(DEFAULT_BIRTHDAY, "yyyyMMdd", "yyyy-MM-dd"));
        dateDialog.setCurrentCalendar(TimeUtil.getLongTime(DEFAULT_BIRTHDAY, "yyyyMMdd"));
        txtDeviceModel.setText(mDevBindInfo.getDevModel());
        ViewUtils.setText(eTxtImei, mDevBindInfo.getImei());
        // The IMEI always comes from the scanned info and cannot be changed.
        eTxtImei.setEnabled(false);
        eTxtWatchPhone.setText(mDevBindInfo.getWatchPhone());
        // The LW01 watch phone stays locked; other models get an editable field with a hint and
        // the tips button.
        if ("LW01".equals(mDevBindInfo.getDevModel())) eTxtWatchPhone.setEnabled(false);
        else {
            eTxtWatchPhone.setEnabled(true);
            eTxtWatchPhone.setHint(getString(R.string.toast_input_watch_num));
            btnEditTips.setVisibility(View.VISIBLE);
        }
        setStateBinding();
    }

    /**
     * 填写设备与个人信息,手动绑定
     */
    private void setBindByManualInfo() {
        // Manual binding works like box binding but shows txtRight and does not fill in the name;
        // a head icon is also required.
        txtRight.setVisibility(View.VISIBLE);
        imgCamera.setVisibility(View.VISIBLE);
        btnSexMan.setChecked(true);
        txtBirth.setText(TimeUtil.reFormatTime(DEFAULT_BIRTHDAY, "yyyyMMdd", "yyyy-MM-dd"));
        dateDialog.setCurrentCalendar(TimeUtil.getLongTime(DEFAULT_BIRTHDAY, "yyyyMMdd"));
        ViewUtils.setText(eTxtImei, mDevBindInfo.getImei());
        eTxtImei.setEnabled(false);
        txtDeviceModel.setText(mDevBindInfo.getDevModel());
        ViewUtils.setText(eTxtWatchPhone, mDevBindInfo.getWatchPhone());
        if ("LW01".equals(mDevBindInfo.getDevModel())) eTxtWatchPhone.setEnabled(false);
        else {
            eTxtWatchPhone.setEnabled(true);
            eTxtWatchPhone.setHint(getString(R.string.toast_input_watch_num));
            btnEditTips.setVisibility(View.VISIBLE);
        }
        setStateBinding();
    }

    /**
     * 设置绑定状态界面UI样式
     */
    private void setStateBinding() {
        txtTitle.setText(getString(R.string.device_bind));
        txtRight.setText(getString(R.string.btn_save));
        txtRight.setBackground(null);
        // Binding screens start in edit state, and the device status block is hidden because no
        // status is polled during binding.
        editState = STATE_EDIT;
        layoutTips.setVisibility(View.VISIBLE);
        layoutTips.setVisibility(View.VISIBLE);
        layoutDevStatus.setVisibility(View.GONE);
    }


    /**
     * 验证待提交参数合法性
     */
    private boolean uploadArgsIsReady() {
        // Reads every field, then checks them in a fixed order and shows a toast for the first
        // failure only. Values are written into mDevBindInfo only when all checks pass. For
        // example, height "300" passes the empty check, fails heightRange, shows the "reasonable
        // height" toast and returns false with nothing written.
        boolean isReady = false;
        name = eTxtName.getText().toString().trim();
        birthday = txtBirth.getText().toString().trim();
        height = eTxtHeight.getText().toString().trim();
        weight = eTxtWeight.getText().toString().trim();
        imei = eTxtImei.getText().toString().trim();
        watchPhone = eTxtWatchPhone.getText().toString().trim();
        qPhoneNo = eTxtPhoneNo.getText().toString().trim();
        relation = eTxtRelation.getText().toString().trim();

        if (StringUtil.isNull(name)) ViewUtils.showToast(getString(R.string.toast_input_name));
        else if (StringUtil.isNull(birthday)) ViewUtils.showToast(getString(R.string.toast_choose_brith));
        else if (StringUtil.isNull(height)) ViewUtils.showToast(getString(R.string.toast_input_height));
        else if (!heightRange(height))
            ViewUtils.showToast(getString(R.string.toast_input_reasonable_height));
        else if (StringUtil.isNull(weight)) ViewUtils.showToast(getString(R.string.toast_input_weight));
        else if (!weightRange(weight))
            ViewUtils.showToast(getString(R.string.toast_input_reasonable_weight));
        else if (StringUtil.isNull(imei)) ViewUtils.showToast(getString(R.string.toast_inputimei));
        else if ("YN01".equals(mDevBindInfo.getDevModel()) && StringUtil.isNull(watchPhone))
            ViewUtils.showToast(getString(R.string.toast_input_watch_num));
        else if ("YN01".equals(mDevBindInfo.getDevModel()) && !StringUtil.isMobileNO(watchPhone))
            ViewUtils.showToast(getString(R.string.toast_input_correct_watch_num));
        else if (StringUtil.isNull(qPhoneNo))
            ViewUtils.showToast(getString(R.string.toast_input_your_phone_num));
        else if (!StringUtil.isMobileNO(qPhoneNo))
            ViewUtils.showToast(getString(R.string.toast_input_correct_phone_num));
        else if (StringUtil.isNull(relation)) ViewUtils.showToast(getString(R.string.toast_input_relation));
        else if ((currentState == STATE_BIND_MANUAL || currentState == STATE_BIND_PAC_BOX_QRCODE) && headIconFile == null)
            ViewUtils.showToast(getString(R.string.toast_choose_head_icon));
        else {
            isReady = true;
            mDevBindInfo.setOwnerName(name);
            mDevBindInfo.setOwnerBirth(birthday);
            // Integer.valueOf cannot fail here, because heightRange and weightRange have already
            // parsed the same strings.
            mDevBindInfo.setOwnerHeight(Integer.valueOf(height));
            mDevBindInfo.setOwnerWeight(Integer.valueOf(weight));
            mDevBindInfo.setImei(imei);
            mDevBindInfo.setWatchPhone(watchPhone);
            mDevBindInfo.setqPhone(qPhoneNo);
            mDevBindInfo.setRelation(relation);
            mDevBindInfo.setOwnerGender(sex);
        }
        return isReady;
    }

    /**
     * 验证身高范围
     */
    private boolean heightRange(String height) {
        // Accepts 80 to 250 inclusive (80 passes, 79 fails); Integer.parseInt throws
        // NumberFormatException for text that is not a whole number, such as "170.5".
        int h = Integer.parseInt(height);
        return h <= 250 && h >= 80;
    }

    /**
     * 验证体重范围
     */
    private boolean weightRange(String weight) {
        // Accepts 25 to 200 inclusive; non-integer text throws in Integer.parseInt, as in
        // heightRange.
        int h = Integer.parseInt(weight);
        return h <= 200 && h >= 25;
    }

    /**
     * 编辑与保存数据
     */
    private void editOrSaveChange() {
        // In the binding modes each tap checks the fields and, if they pass, submits them with
        // currentState so BindDevHelper knows the bind type. In view mode the first tap enters
        // edit state, and later taps check the fields and send a change.
        switch (currentState) {
            case STATE_BIND_MANUAL:
            case STATE_BIND_PAC_BOX_QRCODE:
            case STATE_BIND_APP_QRCODE:
                if (uploadArgsIsReady()) {
                    new BindDevHelper().submitBindInfo(mDevBindInfo, headIconFile, currentState);
                }
                break;
            case STATE_DEV_INFO:
                if (editState == STATE_EDIT) {//编辑状态下的保存更改操作
                    if (uploadArgsIsReady()) {
                        new BindDevHelper().changeBindInfo(mDevBindInfo, headIconFile);
                    }
                } else { //进入编辑状态
                    editState = STATE_EDIT;
                    txtRight.setText(getString(R.string.btn_save));
                    layoutTips.setVisibility(View.VISIBLE);
                    imgRight.setVisibility(View.GONE);
                    // Only admins get the camera hint, and only YN01 admins get the watch-phone
                    // tips button.
                    if (mDevBindInfo.getIsAdmin() == 1) {
                        imgCamera.setVisibility(View.VISIBLE);
                        if ("YN01".equals(mDevBindInfo.getDevModel())) {
                            btnEditTips.setVisibility(View.VISIBLE);
                        }
                    }
                    // Greys the text of the locked views so they read as fixed while the rest
                    // become editable.
                    setAllTextColor(lockViews, DEFAULT_TEXT_COLOR);
                    txtRight.setBackground(null);
                    layoutDevStatus.setVisibility(View.GONE);


                    // Enables only editableViews; lockViews stay disabled from showBindInfo.
                    ViewUtils.setEnable(editableViews, true);
                }
                break;
        }
    }

    /**
     * 批量设置textview 文字颜色
     */
    private void setAllTextColor(List<View> views, int color) {
        // A null or empty list is skipped; any view derived from TextView gets the color and other
        // views are left alone.
        if (!DataUtil.listIsNull(views)) {
            for (View view : views) {
                if (view instanceof TextView) ((TextView) view).setTextColor(color);
                else if (view instanceof EditText) ((EditText) view).setTextColor(color);
                else if (view instanceof RadioButton) ((RadioButton) view).setTextColor(color);
            }
        }
    }

    /**
     * Entry point: the Intent carries only the bind type, so the DevBindInfo goes through the
     * static field that initView checks. The launch starts from AppController's top activity.
     */
    public static void start(DevBindInfo devBindInfo, int bindType) {
        mDevBindInfo = devBindInfo;
        Intent it = new Intent();
        it.putExtra("currentState", bindType);
        Activity curAct = AppController.getInstance().getTopAct();
        it.setClass(curAct, DevInfoAct.class);
        ViewUtils.startActivity(it, curAct);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent result) {

        // Request code 9162 (gallery) crops the returned Uri and 9163 (camera) crops PicTools'
        // output file. The crop result, code 6709, is passed on whatever its resultCode and
        // handled by CropHelper.
        if (requestCode == 9162 && resultCode == RESULT_OK)//相册选图
            CropHelper.beginCrop(result.getData());
        else if (requestCode == 9163 && resultCode == RESULT_OK)//拍照
            CropHelper.beginCrop(Uri.fromFile(PicTools.getOutputPhotoFile()));
        else if (requestCode == 6709) {//裁剪结果
            CropHelper.handleCrop(resultCode, result, new CallBack() {
                @Override
                public void onCall(Object data) {
                    // The cropped file becomes headIconFile, which uploadArgsIsReady requires in
                    // manual/box binding and BindDevHelper uploads with the info.
                    headIconFile = (File) data;
                    imgHeadIcon.setImageBitmap(BitmapUtil.getImg(DevInfoAct.this, (File) data));
                }
            }, 0);
        }
    }

    @OnClick({R.id.btnBack, R.id.imgHeadIcon, R.id.txtBirth, R.id.btnEditTips, R.id.btnRight})
    public void onViewClicked(View view) {
        // One click handler for the bound views; a disabled view such as a locked imgHeadIcon or
        // txtBirth does not get here.
        switch (view.getId()) {
            case R.id.btnBack:
                finish();
                break;
            case R.id.btnEditTips:
                // Only shows the watch-phone tips; the empty callback ignores the result.
                new TipsDialog().show(getString(R.string.dialog_tips_title), getString(R.string.watch_phone_num_dialog_tips_info), new CallBack() {
                    @Override
                    public void onCall(Object data) {

                    }
                });
                break;
            case R.id.btnRight:
                editOrSaveChange();
                break;
            case R.id.imgHeadIcon:
                // The picture dialog is built on the first tap and reused after that.
                if (getPictureDialog == null) getPictureDialog = new GetPictureDialog(false);
                getPictureDialog.show();
                break;
            case R.id.txtBirth:
                // Opens the birthday picker; its callback writes the chosen date into txtBirth.
                dateDialog.show();
                break;
        }
    }
}
