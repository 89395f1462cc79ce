/*
 * Lets the user create or edit one reminder: a type chosen with four radio buttons, up to three
 * HH:mm times in a list, a repeat value from a cycle dialog and, for type 6, a recorded audio
 * file. initView reads the intent to pick between add and edit and fills the views. onViewClicked
 * then dispatches each button, and saving chooses a transport from ViewUtils.devStateResult:
 * socket requests (PCR, PUR, PDR) for 1, HTTP requests for 2. The handlers share remindType,
 * remindRepeat, remindFile, mFileName and the adapter's list, which getRemindTime joins into the
 * time string that every add or update request carries.
 */
package com.mirotix.android.activity;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.mirotix.android.R;
import com.mirotix.android.adapter.CommonAdaper;
import com.mirotix.android.adapter.ViewHolder;
import com.mirotix.android.application.AppConstants;
import com.mirotix.android.application.Config;
import com.mirotix.android.application.MessageBus;
import com.mirotix.android.connection.socket.request.Request;
import com.mirotix.android.dialog.CycleSettingsDialog;
import com.mirotix.android.dialog.RemindRecordDialog;
import com.mirotix.android.dialog.TimeDialog;
import com.mirotix.android.dialog.VerifyDialog;
import com.mirotix.android.helper.LoginHelper;
import com.mirotix.android.model.RemindModel;
import com.mirotix.android.request.http.BaseRequest;
import com.mirotix.android.request.http.FileDownLoadRequest;
import com.mirotix.android.request.http.remind.AddRemindRequest;
import com.mirotix.android.request.http.remind.DelRemindRequest;
import com.mirotix.android.request.http.remind.GetRemindIdRequest;
import com.mirotix.android.request.http.remind.UpdataRemindRequest;
import com.mirotix.android.request.http.remind.UploadRecordRequest;
import com.mirotix.android.request.socket.SynDataRequest;
import com.mirotix.android.request.socket.remind.PCRRequest;
import com.mirotix.android.request.socket.remind.PDRRequest;
import com.mirotix.android.request.socket.remind.PURRequest;
import com.mirotix.android.util.CallBack;
import com.mirotix.android.util.TimeUtil;
import com.mirotix.android.util.ViewUtils;
import com.mirotix.android.view.LoadingView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 编辑提醒信息
 */
public class RemindAct extends BaseAct {

    @Bind(R.id.remind_tvDel)
    TextView remind_tvDel;
    @Bind(R.id.remind_radioGroup)
    RadioGroup radioGroup;
    @Bind(R.id.remind_rbTM)
    RadioButton rbTm;
    @Bind(R.id.remind_rbDrinking)
    RadioButton rbDrinking;
    @Bind(R.id.remind_rbPickupChild)
    RadioButton rbPickupChild;
    @Bind(R.id.remind_rbCustomize)
    RadioButton rbCustomize;
    @Bind(R.id.remind_lvtime)
    ListView lvTime;
    @Bind(R.id.remind_ivAddTime)
    ImageView ivAddTime;
    @Bind(R.id.remind_ringtone_tip)
    TextView ringtoneTip;
    @Bind(R.id.remind_ringtone_play)
    ImageView tvRingtonePlay;
    @Bind(R.id.remind_tvSavaUpdata)
    TextView tvSavaUpdata;
    @Bind(R.id.remind_tvWeek)
    TextView tvWeek;
    @Bind(R.id.remind_loadingView)
    LoadingView loadingView;
    /**
     * deviceId is read once from the logged-in user's default device and goes into every request;
     * remindId is set only on the edit path, from the intent, and is what update and delete send.
     */
    private String deviceId, remindId;
    private TimeDialog hmDialog;
    private CycleSettingsDialog cycleSettingsDialog;
    private AddRemindRequest addRemindReq;
    private UpdataRemindRequest updataRemindReq;
    private DelRemindRequest delRemindReq;
    UploadRecordRequest uploadRecordRequest;
    /**
     * The rows shown in lvTime; getRemindTime reassigns this field from the adapter's getAll()
     * before it joins the times.
     */
    private List<RemindModel> listTime;
    RemindRecordDialog remindRecordDialog;
    private FileDownLoadRequest fileDownLoadRequest;
    /**
     * The one player in use: startPlaying replaces it, and stopPlaying and onPause release it and
     * set it to null.
     */
    private MediaPlayer mPlayer = null;
    /**
     * Local path returned by the record dialog for a new recording; when set, playback prefers it
     * to remindFile.
     */
    private String mFileName;
    /**
     * Chosen from the "isAdd" intent extra; it decides between add and update on save and hides
     * the delete button when true.
     */
    private boolean isAdd = false;
    /**
     * Holds 1, 2, 4 or 6, matching rbTm, rbDrinking, rbPickupChild and rbCustomize in both
     * defaultType and the check listener.
     */
    private int remindType = 1;
    /**
     * remindFile is the audio name sent to the device or server: on the edit path it comes from
     * the "file" extra for type 6, and a successful upload replaces it with the returned name.
     */
    private String remindTime, remindFile = "";
    private int remindRepeat;
    RemindTimeAdapter remindTimeAdapter;
    PCRRequest pcrRequest;
    PURRequest purRequest;
    PDRRequest pdrRequest;
    GetRemindIdRequest getRemindId;

    @Override
    protected int layoutId() {
        return R.layout.activity_remind;
    }

    @Override
    protected void initView() {

        deviceId = LoginHelper.getLoginUser().getDefDev().getDeviceId();
        listTime = new ArrayList<RemindModel>();

        // The edit path needs the "remindtime" extra, because it is split below without a null
        // check; "type" falls back to 1 and "repeat" to 127 when absent.
        isAdd = getIntent().getBooleanExtra("isAdd", false);
        if (!isAdd) {
            remindId = getIntent().getStringExtra("remindid");
            remindType = getIntent().getIntExtra("type", 1);
            // The button is checked before the change listener is attached further down, so this
            // first selection does not run that listener.
            defaultType(remindType);
            remindTime = getIntent().getStringExtra("remindtime");
            remindRepeat = getIntent().getIntExtra("repeat", 127);
            if (remindType == 6) {
                remindFile = getIntent().getStringExtra("file");

                // For a custom type the stored recording is fetched into local storage now, so
                // playback can later find it by name.
                loadEcgData(remindFile);
            }
            // Each ';'-separated entry becomes one row, e.g. "07:00;21:30" gives two RemindModel
            // items.
            String[] strRemindTime = remindTime.split(";");
            for (int i = 0; i < strRemindTime.length; i++) {
                listTime.add(new RemindModel(strRemindTime[i]));
            }
            tvSavaUpdata.setText("完成修改");
            remind_tvDel.setVisibility(View.VISIBLE);
        } else {
            // A new reminder starts as type 1 with repeat 127 and a single 07:00 time.
            remindType = 1;
            remindRepeat = 127;
            listTime.add(new RemindModel("07:00"));
            tvSavaUpdata.setText("完成添加");
            remind_tvDel.setVisibility(View.GONE);
        }

        ringtoneTip.setText("试听提醒");

        // Builds or reuses the cycle dialog, preselects the repeat value and shows its text in
        // tvWeek.
        setSelectData(remindRepeat);

        remindTimeAdapter = new RemindTimeAdapter(this, listTime, R.layout.item_remind_time);
        lvTime.setAdapter(remindTimeAdapter);
        // Three times is the cap; the add button is hidden once it is reached, and addTime and the
        // adapter's delete handler change its visibility afterwards.
        if (listTime.size() >= 3) {
            ivAddTime.setVisibility(View.GONE);
        }

        // Maps the checked id back to remindType, and any other id keeps the previous value. For
        // type 6 with neither a new recording nor a stored file the tip asks the user to record;
        // every other case only shows a toast.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == rbTm.getId()) {
                    remindType = 1;
                } else if (checkedId == rbDrinking.getId()) {
                    remindType = 2;
                } else if (checkedId == rbPickupChild.getId()) {
                    remindType = 4;
                } else if (checkedId == rbCustomize.getId()) {
                    remindType = 6;
                }
                if (remindType != 6) {
                    ViewUtils.showToast("试听");
                } else {
                    if (TextUtils.isEmpty(mFileName) && TextUtils.isEmpty(remindFile)) {
                        ringtoneTip.setText("点击录制提醒录音");
                    } else {
                        ViewUtils.showToast("试听");
                    }

                }
            }
        });

        // Bus message 1002 closes the screen the same way a successful socket request does; the
        // subscription is tagged with this activity so onDestroy can remove it.
        MessageBus.getInstance().subscribeMessage(1002, new CallBack() {
            @Override
            public void onCall(Object data) {
                resultActivity();
            }
        }, this);
    }

    /**
     * 返回列表
     */
    public void resultActivity() {
        // The Handler is created on the calling thread, which must have a Looper; after 500 ms it
        // sets result code 666 for the caller and finishes the activity.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                setResult(666);
                RemindAct.this.finish();
            }
        },500);
    }

    /**
     * 点单 修改  默认状态
     *
     * @param remindType
     */
    public void defaultType(int remindType) {
        // Any value other than 1, 2, 4 or 6 checks no button and leaves the group without a
        // selection.
        if (remindType == 1) {
            rbTm.setChecked(true);
        } else if (remindType == 2) {
            rbDrinking.setChecked(true);
        } else if (remindType == 4) {
            rbPickupChild.setChecked(true);
        } else if (remindType == 6) {
            rbCustomize.setChecked(true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MessageBus.getInstance().unSubscribeByTag(this);
    }

    /**
     * 添加提醒
     *
     * @param type
     */
    public void addRemindFun(int type) {
        // Sends the current times, repeat and file over HTTP. onOK only shows a toast and failures
        // are ignored, so the screen stays open until the user leaves or bus message 1002 arrives.
        addRemindReq = new AddRemindRequest(deviceId, type, getRemindTime(), 1, remindRepeat, remindFile);
        addRemindReq.setOnResponseStateListener(new BaseRequest.ResponseStateListener() {
            @Override
            public void onOK() {
                ViewUtils.showToast("添加成功");
            }

            @Override
            public void onFail(int code) {

            }
        });
        addRemindReq.start(this);
    }

    /**
     * 修改提醒
     */
    public void updataRemindFun(String remindid, int type) {
        // Works like the add request but is keyed by remindid; the time string is taken when the
        // request is built, so later edits to the list are not sent.
        updataRemindReq = new UpdataRemindRequest(deviceId, remindid, type, getRemindTime(), remindRepeat, remindFile, 1);
        updataRemindReq.setOnResponseStateListener(new BaseRequest.ResponseStateListener() {
            @Override
            public void onOK() {
                ViewUtils.showToast("修改成功");
            }

            @Override
            public void onFail(int code) {

            }
        });
        updataRemindReq.start(this);
    }

    /**
     * 删除提醒
     *
     * @param remindid
     */
    public void delRemindFun(String remindid) {
        // HTTP delete; success only shows a toast and does not close the screen.
        delRemindReq = new DelRemindRequest(deviceId, remindid);
        delRemindReq.setOnResponseStateListener(new BaseRequest.ResponseStateListener() {
            @Override
            public void onOK() {
                ViewUtils.showToast("删除成功");
            }

            @Override
            public void onFail(int code) {

            }
        });
        delRemindReq.start(this);
    }

    /**
     * 获取提醒ID
     */
    public void getRemindId() {
        // On the socket path a new reminder first needs an id from GetRemindIdRequest; the PCR add
        // goes out only from its onOK, so a failed id request sends nothing.
        getRemindId = new GetRemindIdRequest();
        getRemindId.setOnResponseStateListener(new BaseRequest.ResponseStateListener() {
            @Override
            public void onOK() {
                bleAddRemind(getRemindId.remindId, remindType);
            }

            @Override
            public void onFail(int code) {

            }
        });
        getRemindId.start(this);
    }

    /**
     * 直联 添加提醒
     *
     * @param type
     */
    public void bleAddRemind(final String remindId, final int type) {
        // getSettingData builds the JSON from the same values as the constructor but reads
        // getRemindTime, remindRepeat and remindFile again when it runs, and adds an empty desc.
        // This add turns the loading dialog off, while the update below turns it on.
        pcrRequest = new PCRRequest(remindId, deviceId, type, getRemindTime(), 1, remindRepeat, remindFile);
        pcrRequest.setDataSynRequest(new SynDataRequest() {
            @Override
            public String getRequestCmd() {
                return "PCR";
            }

            @Override
            protected String getSettingData() {
                Map<String, Object> params = new HashMap<String, Object>();
                params.put("remindId", remindId);
                params.put("deviceID", deviceId);
                params.put("type", type);
                params.put("remindTime", getRemindTime());
                params.put("activateStatus", 1);
                params.put("repeat", remindRepeat);
                params.put("file", remindFile);
                params.put("desc", "");
                return new Gson().toJson(params);
            }

            @Override
            protected boolean isShowLoadingDialog() {

                return false;
            }
        });

        pcrRequest.setOnResponseListener(new Request.OnResponseListener() {
            @Override
            public void onSucces() {
                ViewUtils.showToast("添加成功");
                // Only success closes the screen; on failure the user stays here and can save
                // again.
                resultActivity();
            }

            @Override
            public void onFaild(String errorMsg) {
                ViewUtils.showToast("添加失败");
            }
        });

        pcrRequest.start(this);
    }

    /**
     * 蓝牙 修改提醒
     *
     * @param type
     */
    public void bleUpdataRemind(final int type) {
        // Uses the remindId field, which is filled only on the edit path, since this is reached
        // only when isAdd is false.
        purRequest = new PURRequest(deviceId, remindId, type, getRemindTime(), remindRepeat, remindFile, 1);
        purRequest.setDataSynRequest(new SynDataRequest() {
            @Override
            public String getRequestCmd() {
                return "PUR";
            }

            @Override
            protected String getSettingData() {
                Map<String, Object> params = new HashMap<String, Object>();
                params.put("remindId", remindId);
                params.put("deviceID", deviceId);
                params.put("type", type);
                params.put("remindTime", getRemindTime());
                params.put("activateStatus", 1);
                params.put("repeat", remindRepeat);
                params.put("file", remindFile);
                params.put("desc", "");
                return new Gson().toJson(params);
            }

            @Override
            protected boolean isShowLoadingDialog() {

                return true;
            }
        });

        purRequest.setOnResponseListener(new Request.OnResponseListener() {
            @Override
            public void onSucces() {
                ViewUtils.showToast("修改成功");
                resultActivity();
            }

            @Override
            public void onFaild(String errorMsg) {
                ViewUtils.showToast("修改失败");
            }
        });

        purRequest.start(this);
    }

    /**
     * 蓝牙 删除提醒
     *
     * @param remindid
     */
    public void bleDelRemind(String remindid) {
        // Success shows a toast and closes the screen; failure does nothing. The JSON carries only
        // the reminder id and the device id.
        pdrRequest = new PDRRequest(deviceId, remindid);
        pdrRequest.setOnResponseListener(new Request.OnResponseListener() {
            @Override
            public void onSucces() {
                ViewUtils.showToast("删除成功");
                resultActivity();
            }

            @Override
            public void onFaild(String errorMsg) {

            }
        });
        pdrRequest.setDataSynRequest(new SynDataRequest() {
            @Override
            public String getRequestCmd() {
                return "PDR";
            }

            @Override
            protected String getSettingData() {
                Map<String, Object> params = new HashMap<String, Object>();
                params.put("remindId", remindId);
                params.put("deviceID", deviceId);
                return new Gson().toJson(params);
            }
        });
        pdrRequest.start(this);
    }

    /**
     * 开始加载
     */
    private void startLoadingAmin() {
        loadingView.startLoading("");
    }

    /**
     * 加载完毕
     */
    private void stopLoadingAmin() {
        loadingView.onLoadingComplete();
    }

    /**
     * 获取提醒时间
     *
     * @return
     */
    public String getRemindTime() {
        // Joins the adapter's times with ';' in list order, e.g. ["07:00","12:30","21:00"] gives
        // "07:00;12:30;21:00"; an empty list gives "".
        String time = "";
        listTime = remindTimeAdapter.getAll();
        for (int i = 0; i < listTime.size(); i++) {
            if (TextUtils.isEmpty(time)) {
                time = listTime.get(i).getRemindTime();
            } else {
                time = time + ";" + listTime.get(i).getRemindTime();
            }
        }
        return time;
    }

    /**
     * 数据 检查
     *
     * @return
     */
    public boolean checkData() {
        // The checks run in order and only the first failure is reported. For type 6 a local
        // recording in mFileName is not enough: remindFile is set only after its upload succeeds.
        boolean z = false;
        if (listTime == null) {
            ViewUtils.showToast("请选择时间");
        } else if (remindRepeat == 0) {
            ViewUtils.showToast("请选择重复周期");
        } else if (remindType == 6 && TextUtils.isEmpty(remindFile)) {
            ViewUtils.showToast("请录制铃声");
        } else {
            z = true;
        }
        return z;
    }

    @OnClick({R.id.remind_tvDel, R.id.remind_ivAddTime, R.id.remind_llSavaupdata, R.id.remind_ringtone_play, R.id.remind_rlRepeat, R.id.remind_rlRingtone, R.id.remind_ivBack})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.remind_ivAddTime:
                addTime();
                break;
            case R.id.remind_llSavaupdata:
                if (checkData()) {
                    // devStateResult is called again for the second test; 1 selects the socket
                    // requests, 2 the HTTP ones, and any other value shows a toast that neither is
                    // connected.
                    if (ViewUtils.devStateResult() == 1) {
                        if (isAdd) {
                            getRemindId();
                        } else {
                            bleUpdataRemind(remindType);
                        }
                    } else if (ViewUtils.devStateResult() == 2) {
                        if (isAdd) {
                            addRemindFun(remindType);
                        } else {
                            updataRemindFun(remindId, remindType);
                        }
                    } else {
                        ViewUtils.showToast("网络和蓝牙未连接!");
                    }
                }
                break;
            case R.id.remind_ringtone_play:
                // mStartPlaying flips on every click: true plays, false stops. Example: the first
                // click plays and leaves it false, and the second stops and leaves it true. For
                // type 6 a fresh recording wins over the stored file. When neither exists nothing
                // plays, yet the flag still flips, so the next click runs the stop branch.
                if (mStartPlaying) {
                    if (remindType == 1) {
                        startPlaying("chiyao.amr", false);
                    } else if (remindType == 2) {
                        startPlaying("heshui.amr", false);
                    } else if (remindType == 4) {
                        startPlaying("jiehaizi.amr", false);
                    } else if (remindType == 6) {
                        if (!TextUtils.isEmpty(mFileName)) {
                            startPlaying(mFileName, true);
                        } else if (!TextUtils.isEmpty(remindFile)) {
                            startPlaying(remindFile, true);
                        } else {
                            ViewUtils.showToast("没有播放文件");
                        }


                    }
                } else {
                    tvRingtonePlay.setImageResource(R.drawable.remind_record_play);
                    stopPlaying();
                }
                mStartPlaying = !mStartPlaying;
                break;
            case R.id.remind_rlRepeat:
                // The cycle dialog always exists by now, because initView calls setSelectData.
                cycleSettingsDialog.show();
                break;
            case R.id.remind_rlRingtone:
                if (remindType == 6) {
                    // Recording is offered only for type 6. The path the dialog returns is stored
                    // and uploaded at once, and remindFile changes only if the upload succeeds.
                    remindRecordDialog = new RemindRecordDialog(new CallBack() {
                        @Override
                        public void onCall(Object data) {
                            mFileName = (String) data;

                            uploadRecodFile((String) data);
                        }
                    });
                    remindRecordDialog.show();
                }
                break;
            case R.id.remind_tvDel:
                VerifyDialog verifyDialog = new VerifyDialog();
                // Deletion runs only from the confirm callback, and it picks its transport by the
                // same devStateResult values as save.
                verifyDialog.show(getString(R.string.dialog_tips_title), getString(R.string.remind_del), new CallBack() {
                    @Override
                    public void onCall(Object data) {
                        if (ViewUtils.devStateResult() == 1) {
//                        设备直连
                            bleDelRemind(remindId);
                        } else if (ViewUtils.devStateResult() == 2) {
//                     网络
                            delRemindFun(remindId);
                        } else {
                            ViewUtils.showToast("网络和蓝牙未连接!");
                        }
                    }
                });
                break;
            case R.id.remind_ivBack:
                finish();
                break;
        }
    }

    /**
     * 添加时间
     */
    public void addTime() {
        // The time dialog is built once and reused; each call replaces its callback and opens it
        // at the current time. The chosen millis are formatted as HH:mm and appended, and the add
        // button hides at three rows.
        if (hmDialog == null) {
            hmDialog = new TimeDialog();
        }
        hmDialog.setCallBack(new CallBack() {
            @Override
            public void onCall(Object data) {
                remindTimeAdapter.addItem(new RemindModel(TimeUtil.formatTime("HH:mm", (long) data)), true);

                if (remindTimeAdapter.getAll().size() >= 3) {
                    ivAddTime.setVisibility(View.GONE);
                }
            }
        });
        hmDialog.setCurrentSelectTime(System.currentTimeMillis());
        hmDialog.show();
    }

    /**
     * 设置默认选择
     *
     * @param selectData
     */
    public void setSelectData(int selectData) {
        // The dialog is created once. Its callback updates remindRepeat and tvWeek whenever the
        // user confirms, while this method sets only the dialog's selection and tvWeek and leaves
        // remindRepeat alone.
        if (cycleSettingsDialog == null) {
            cycleSettingsDialog = new CycleSettingsDialog(new CallBack() {
                @Override
                public void onCall(Object data) {
                    remindRepeat = (int) data;
                    tvWeek.setText(cycleSettingsDialog.getResultString((int) data));
                }
            });
        }
        cycleSettingsDialog.setSelectData(selectData);

        tvWeek.setText(cycleSettingsDialog.getResultString(selectData));
    }

    /**
     * 下载 铃声录音文件
     *
     * @param recodeName
     */
    private void loadEcgData(String recodeName) {
        File tempFile = new File(AppConstants.STORE_RECORD_PATH);
        if (!tempFile.exists()) {
            tempFile.mkdirs();
        }

        // The remote name is appended to the audio path, and the local copy is saved under the
        // record folder as the same name plus ".amr".
        String url = Config.dataBaseUrl + "img/avatar/audio/" + recodeName;

        String path = tempFile.getPath() + File.separator + recodeName + ".amr";


        // Downloads only when no local copy exists; both listener callbacks are empty, so the
        // result is never reported.
        if (!new File(path).exists()) {
            fileDownLoadRequest = new FileDownLoadRequest();
            fileDownLoadRequest.setOnResponseStateListener(new FileDownLoadRequest.DownLoadStateListener() {
                @Override
                public void onFinish() {
                }

                @Override
                public void onFail(int code) {
                }
            });
            fileDownLoadRequest.setRequestParams(url, path);
            fileDownLoadRequest.start(this);
        }
    }

    /**
     * 上传 铃声文件
     *
     * @param recordUrl
     */
    public void uploadRecodFile(String recordUrl) {
        // recordUrl is the local file path from the record dialog; the upload target comes from
        // getRecordUrl, e.g. device "abc" gives "remind/abc/audio".
        File file = new File(recordUrl);
        uploadRecordRequest = new UploadRecordRequest(file, getRecordUrl());
        uploadRecordRequest.setOnResponseStateListener(new BaseRequest.ResponseStateListener() {
                                                           @Override
                                                           public void onOK() {
                                                               remindFile = uploadRecordRequest.recodeName;
                                                               ViewUtils.showToast("上传成功");
                                                           }

                                                           @Override
                                                           public void onFail(int code) {
                                                               ViewUtils.showToast("上传失败");
                                                           }
                                                       }

        );
        uploadRecordRequest.startUpload(this);
    }

    /**
     * 获取 录音 Url
     *
     * @return
     */
    public String getRecordUrl() {
        return "remind/" + deviceId + "/audio";
    }


    /**
     * 下次点击是否开始播放
     */
    private boolean mStartPlaying = true;

    /**
     * Picks one of three sources. Custom audio with no fresh recording uses the downloaded file
     * STORE_RECORD_PATH + name + ".amr". Custom audio with a fresh recording uses recordName as a
     * full path. The built-in types read a file from the app assets under "record/".
     */
    private void startPlaying(String recordName, boolean isCustomAudio) {
        tvRingtonePlay.setImageResource(R.drawable.remind_record_stop);
        mPlayer = new MediaPlayer();
        try {
            if (isCustomAudio) {
                if (TextUtils.isEmpty(mFileName)) {
                    String path = AppConstants.STORE_RECORD_PATH + recordName + ".amr";
                    mPlayer.setDataSource(path);
                } else {

                    mPlayer.setDataSource(recordName);
                }
            } else {
                AssetFileDescriptor fd = getAssets().openFd("record/" + recordName);
                mPlayer.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
                // MediaPlayer does not need the asset descriptor kept open once setDataSource has
                // returned, so it is closed right away.
                fd.close();
            }
            // prepare() blocks until the player is ready. On completion the icon and flag are
            // reset and the player is released, so the next click plays again.
            mPlayer.prepare();
            mPlayer.start();
            mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    tvRingtonePlay.setImageResource(R.drawable.remind_record_play);
                    mStartPlaying = true;
                    stopPlaying();
                }
            });
        } catch (Exception e) {
            // Any failure releases the player and puts back the play icon.
            Log.e("---------->", "prepare() failed");
            stopPlaying();
            tvRingtonePlay.setImageResource(R.drawable.remind_record_play);
            // The click handler flips this back to true.
            mStartPlaying = false;
        }
    }

    /**
     * Release and null together make repeated calls do nothing once the player is gone.
     */
    private void stopPlaying() {
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
    }

    @Override
    public void onPause() {
        // Leaving the screen stops playback and resets the toggle and icon, so the next click
        // starts playing.
        super.onPause();
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
        mStartPlaying = true;
        tvRingtonePlay.setImageResource(R.drawable.remind_record_play);
    }

    /**
     * 提醒时间适配器
     */
    class RemindTimeAdapter extends CommonAdaper<RemindModel> implements View.OnClickListener {

        /**
         * The row clicked most recently. The start-time dialog's callback edits whichever model
         * this holds when it fires, which is always the last row tapped.
         */
        private RemindModel remindModel;
        TimeDialog startTimeDialog;
        TimeDialog endTimeDialog;

        public RemindTimeAdapter(Context context, List<RemindModel> listStr, int itemLayoutId) {
            super(context, listStr, itemLayoutId);
        }

        /**
         * Each row's time text and delete icon carry their RemindModel as a tag, and the adapter
         * is their click listener, so onClick finds the row from the tag.
         */
        @Override
        public void convert(ViewHolder holder, final RemindModel remindModel, int position) {
            TextView txtStartTime = holder.getView(R.id.layout_remind_type);
            txtStartTime.setText(remindModel.getRemindTime());
            txtStartTime.setTag(remindModel);
            txtStartTime.setOnClickListener(this);
            holder.getView(R.id.layout_remind_ivDel).setTag(remindModel);
            holder.getView(R.id.layout_remind_ivDel).setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            remindModel = (RemindModel) v.getTag();
            switch (v.getId()) {
                case R.id.layout_remind_ivDel:
                    // At least one time is always kept, and dropping below three rows shows the
                    // add button again.
                    if (getCount() == 1) {
                        ViewUtils.showToast("至少有一个时间");
                    } else {
                        removedItem(remindModel, true);
                        if (getCount() < 3) {
                            ivAddTime.setVisibility(View.VISIBLE);
                        }
                    }

                    break;
                case R.id.layout_remind_type:
                    // The dialog and its callback are created on the first tap only; the callback
                    // reads the remindModel field, updates that row's time and redraws the list.
                    if (startTimeDialog == null) {
                        startTimeDialog = new TimeDialog();
                        startTimeDialog.setCallBack(new CallBack() {
                            @Override
                            public void onCall(Object data) {
                                long selectTime = (long) data;
                                remindModel.setRemindTime(TimeUtil.formatTime("HH:mm", selectTime));
                                notifyDataSetChanged();
                            }
                        });
                    }
                    //   default select
                    startTimeDialog.setCurrentSelectTime(TimeUtil.getLongTime(remindModel.getRemindTime(), "HH:mm"));
                    startTimeDialog.show();
                    break;
            }
        }
    }

}
