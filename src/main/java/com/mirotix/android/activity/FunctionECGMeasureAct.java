/*
 * Screen that replays one stored ECG recording for the user's default device and shows the blood
 * pressure record taken at the same time. A record is chosen from the latest-record request at
 * start-up, from a date picked in the calendar, or from the popup list of that date's records, and
 * each choice goes through setCurrentSelectItem. Pressing start downloads the record's file into
 * the cache and hands it to ECGDataUpdateLoader, whose worker thread reads the samples and streams
 * them to the HeartBeatView. The same button then pauses and resumes the stream through the
 * currentState fields. A second group of socket requests reads the device's ECG upload setting and
 * writes it back when the switch is confirmed.
 */
package com.mirotix.android.activity;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mirotix.android.R;
import com.mirotix.android.adapter.ECGTimeSelectorListViewAdapter;
import com.mirotix.android.application.AppConstants;
import com.mirotix.android.application.Config;
import com.mirotix.android.connection.socket.request.Request;
import com.mirotix.android.dialog.VerifyDialog;
import com.mirotix.android.helper.ECGDataHelper;
import com.mirotix.android.helper.HealthDataHelper;
import com.mirotix.android.helper.LoginHelper;
import com.mirotix.android.model.BloodPressureInfo;
import com.mirotix.android.model.DevInfo;
import com.mirotix.android.model.ECGDataInfo;
import com.mirotix.android.request.http.BaseRequest;
import com.mirotix.android.request.http.ECGDataListRequest;
import com.mirotix.android.request.http.FileDownLoadRequest;
import com.mirotix.android.request.http.GetLastECGDataRequest;
import com.mirotix.android.request.socket.SEFRequest;
import com.mirotix.android.request.socket.SOERequest;
import com.mirotix.android.request.socket.SPRRequest;
import com.mirotix.android.thirdparty.calendar.CalendarView;
import com.mirotix.android.thirdparty.calendar.CalendarWindow;
import com.mirotix.android.thirdparty.mtk.model.EKGData;
import com.mirotix.android.thirdparty.mtk.view.HeartBeatView;
import com.mirotix.android.util.CallBack;
import com.mirotix.android.util.DataCallBack;
import com.mirotix.android.util.DataUtil;
import com.mirotix.android.util.StringUtil;
import com.mirotix.android.util.TimeUtil;
import com.mirotix.android.util.ViewUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * @类描述：心电数据
 */
public class FunctionECGMeasureAct extends BaseAct implements View.OnClickListener {

    //id Start
    private View btnStart;
    private View btnCalendar;
    private ImageView imgPoint;
    private TextView txtRight;
    private TextView txtAllTime;
    private ImageView imgCaleLabel;
    private RelativeLayout ecgContentView;
    private RelativeLayout btnLayoutTime;
    private TextView txtHealthState;
    private TextView txtHeartRate;
    private TextView txtBpHigh;
    private TextView txtBpLow;
    private CalendarWindow calendarWindow;
    /**
     * Chart for the current record; it is replaced by a new instance on each selection, so a
     * previous trace never carries over.
     */
    HeartBeatView ecgView;
    //id end

    private View btnSwitch;//开关按钮
    private GetLastECGDataRequest getLastECGDataRequest;
    private ECGDataListRequest ecgDataListRequest;
    private FileDownLoadRequest fileDownLoadRequest;
    /**
     * Null while a file is still downloading and set only once drawing begins, so start/pause
     * presses during a download do nothing.
     */
    private ECGDataUpdateLoader ecgDataUpdateLoader;
    /**
     * Kept across selections; its pressureDataList from the last reply serves as a cache for later
     * lookups.
     */
    SPRRequest sprRequest;

    private ECGDataInfo currentECGDataInfo;
    /**
     * Backing list handed to the popup adapter, which is then filled through clearAll and addList.
     */
    private List<ECGDataInfo> ecgDataInfoList=new ArrayList<>();
    private File tempFile;
    private DevInfo devInfo;

    private PopupWindow mPopupWindow;
    private ListView ecgTimeListView;
    private ECGTimeSelectorListViewAdapter timeSelectorAdapter;
    private LinearLayout popupLayout;

    /**
     * Button cycle: NOMAL goes to DRAWING on start, DRAWING and STOP alternate on pause and
     * resume, and FINISH is set when the loader runs out of samples.
     */
    public static final int STATE_NOMAL = -1;
    public static final int STATE_ECG_DATA_DRAWING = 1;
    public static final int STATE_STOP = 2;
    public static final int STATE_FINISH = 3;

    /**
     * Day of the record list in yyyyMMdd form, set by the latest-record reply or a calendar pick
     * and used when the popup list is fetched.
     */
    private String currentRequestTime;
    private int currentState=STATE_NOMAL;
    VerifyDialog dialogWarning;
    /**
     * Last known upload setting, 1 for on and 0 for off; it is set only by setSwithOn and
     * setSwithOff.
     */
    private int enableStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.win_ecg_data);
        findViewById(R.id.btnBack).setOnClickListener(this);
        ((TextView)findViewById(R.id.txtTitle)).setText(getString(R.string.function_ecg_measure_act_title));
        ecgContentView= findViewById(R.id.layoutECGContentView);
        btnLayoutTime= findViewById(R.id.btnLayoutTime);
        btnLayoutTime.setOnClickListener(this);
        imgPoint = findViewById(R.id.imgPoint);
        txtAllTime=findViewById(R.id.txtAllTime);
        btnSwitch = findViewById(R.id.btnSwitch);
        btnSwitch.setOnClickListener(this);
        dialogWarning = new VerifyDialog();

        imgCaleLabel=findViewById(R.id.imgCaleLabel);
        btnCalendar = findViewById(R.id.btnCalendar);
        btnCalendar.setOnClickListener(this);
        btnStart = findViewById(R.id.btnStart);
        btnStart.setOnClickListener(this);
        txtRight = findViewById(R.id.txtRight);
        // Shows today's month and day until a record or calendar pick replaces it.
        txtRight.setText(TimeUtil.formatTime("MM-dd",Long.valueOf(System.currentTimeMillis())));
        calendarWindow = findViewById(R.id.calendarWindow);
        // A picked day fetches that day's records and selects the first one, or clears the screen
        // if the day has none.
        calendarWindow.setOnTimeSelectListener(new CalendarView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(long timeMillions) {
                txtRight.setText(TimeUtil.formatTime("MM-dd",Long.valueOf(timeMillions)));
                currentRequestTime=TimeUtil.formatTime("yyyyMMdd",timeMillions);
                getECGDataList(currentRequestTime, new DataCallBack() {
                    @Override
                    public void onSuccess(Object data) {
                        if (!DataUtil.listIsNull(ecgDataListRequest.ecgDataInfoList)) {
                            timeSelectorAdapter.clearAll();
                            timeSelectorAdapter.addList(ecgDataListRequest.ecgDataInfoList,true);
                            ECGDataInfo ecgDataInfo=ecgDataListRequest.ecgDataInfoList.get(0);
                            setCurrentSelectItem(ecgDataInfo);
                        }else{
                            timeSelectorAdapter.clearAll(true);
                            setCurrentSelectItem(null);
                        }
                    }

                    @Override
                    public void onFaild() {

                    }
                });
            }
        });
        calendarWindow.setOnCalendarWindowStateChangeListener(new CalendarWindow.OnCalendarWindowStateChangeListener() {
            @Override
            public void onWindowOpen() {
                imgCaleLabel.setBackground(getResources().getDrawable(R.drawable.icon_cale_label));
            }

            @Override
            public void onWindowClose() {
                imgCaleLabel.setBackground(getResources().getDrawable(R.drawable.icon_cale_label_left));
            }
        });

        txtHealthState = findViewById(R.id.txtHealthState);
        txtHeartRate = findViewById(R.id.txtHeartRate);
        txtBpHigh = findViewById(R.id.txtBpHigh);
        txtBpLow = findViewById(R.id.txtBpLow);

        initPopView();
        // devInfo must be set before the two requests below, since both read its device id.
        devInfo= LoginHelper.getLoginUser().getDefDev();
        // Starts from the empty "--" state, which stays if the latest-record request fails or
        // returns no file path.
        setCurrentSelectItem(null);
        getLastECGData();
        getECGUploadSettings();
    }

    /**
     * Asks for the device's most recent record and, when it has a file path, points the date
     * label, currentRequestTime and the selection at it.
     */
    private void getLastECGData() {
        getLastECGDataRequest=new GetLastECGDataRequest();
        getLastECGDataRequest.setOnResponseStateListener(new BaseRequest.ResponseStateListener() {
            @Override
            public void onOK() {
                if ( getLastECGDataRequest.ecgDataInfo != null&&
                        !StringUtil.isNull(getLastECGDataRequest.ecgDataInfo.getEcgFilePath())) {
                    txtRight.setText(TimeUtil.reFormatTime(getLastECGDataRequest.ecgDataInfo.getCheckTime(),"yyyyMMddHHmmss","MM-dd"));
                    currentRequestTime=TimeUtil.reFormatTime(getLastECGDataRequest.ecgDataInfo.getCheckTime(),"yyyyMMddHHmmss","yyyyMMdd");
                    setCurrentSelectItem(getLastECGDataRequest.ecgDataInfo);
                }
            }

            @Override
            public void onFail(int errorCode) {

            }
        });
        getLastECGDataRequest.setRequestParams(devInfo.getDeviceId());
        getLastECGDataRequest.start(this);
    }
    /**
     * 获取某个日期的心电数据列表
     *
     * @param time     日期
     * @param callBack 接口返回事件
     */
    private void getECGDataList(String time, DataCallBack callBack) {
        // A fresh request on every call; callers read the result from
        // ecgDataListRequest.ecgDataInfoList instead of from the callback argument, which is
        // always null.
        ecgDataListRequest = new ECGDataListRequest();
        ecgDataListRequest.setOnResponseStateListener(new BaseRequest.ResponseStateListener() {
            @Override
            public void onOK() {
                if (callBack != null) {
                    callBack.onSuccess(null);
                }
            }

            @Override
            public void onFail(int errorCode) {
                if (callBack != null) {
                    callBack.onFaild();
                }
            }
        });
        ecgDataListRequest.setRequestParams(devInfo.getDeviceId(), time);
        ecgDataListRequest.start(this);
    }

    /**
     * Central selection point: it resets the button state, and only a record with a non-empty file
     * path gets a chart, times, blood pressure lookup and a visible start button.
     */
    private void setCurrentSelectItem(ECGDataInfo ecgDataInfo) {
        this.currentECGDataInfo = ecgDataInfo;
        setCurrentState(STATE_NOMAL);
        if (ecgDataInfo != null && !StringUtil.isNull(ecgDataInfo.getEcgFilePath())) {
            getCurrentBPData(ecgDataInfo.getCheckTime());
            txtRight.setText(TimeUtil.reFormatTime(ecgDataInfo.getCheckTime(),"yyyyMMddHHmmss","MM-dd"));
            txtAllTime.setText(TimeUtil.reFormatTime(ecgDataInfo.getCheckTime(),"yyyyMMddHHmmss",TimeUtil.FORMAT_12));
            StringUtil.changeFontSize(txtAllTime, 20, 0, 2, 3, 5);
            // Drops the old chart view so the new record starts on a blank trace.
            if (ecgView != null) {
                ecgContentView.removeView(ecgView);
                ecgView = null;
            }
            ecgView = new HeartBeatView(FunctionECGMeasureAct.this);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            ecgView.setLayoutParams(params);
            ecgContentView.addView(ecgView);
            btnStart.setVisibility(View.VISIBLE);
        } else {
            // Also clears a record that was passed in but has no file path, so start and the popup
            // ignore it.
            currentECGDataInfo=null;
            txtAllTime.setText("--");
            txtHealthState.setText("--");
            txtHeartRate.setText("--");
            txtBpHigh.setText("--");
            txtBpLow.setText("--");
            btnStart.setVisibility(View.GONE);
        }
    }

    /**
     * Finds the blood pressure record matching an ECG check time given as yyyyMMddHHmmss and shows
     * it, or leaves the fields at "--".
     */
    private void getCurrentBPData(String time) {
        // Clears the health fields first, so stale values never stay while a request is pending or
        // when nothing matches.
        setHealthInfo(null);
        // Use the cached blood pressure list when it holds a record of the same minute
        if(sprRequest!=null&&!DataUtil.listIsNull(sprRequest.pressureDataList)) {
            for (BloodPressureInfo bpInfo:sprRequest.pressureDataList){
                if(TimeUtil.reFormatTime(time,"yyyyMMddHHmmss","yyyyMMddHHmm") .equals( TimeUtil.reFormatTime(bpInfo.getTime(),"yyyyMMddHHmmss","yyyyMMddHHmm"))){
                    setHealthInfo(bpInfo);
                    return;
                }
            }
        }
        // Reuses the existing request object, so the listener is replaced on each call and the
        // reply's list becomes the cache for the next lookup.
        if (sprRequest == null) {
            sprRequest = new SPRRequest();
        }
        sprRequest.setOnResponseListener(new Request.OnResponseListener() {
            @Override
            public void onSucces() {
                if (!DataUtil.listIsNull(sprRequest.pressureDataList)) {
                    try {
                        for (BloodPressureInfo bpInfo : sprRequest.pressureDataList) {
                            // Unlike the cache check, the fresh reply needs the full timestamp
                            // string to be equal, seconds included.
                            if (time.equals(bpInfo.getTime())) {
                                setHealthInfo( bpInfo);
                                break;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }else {
                    setHealthInfo(null);
                }
            }

            @Override
            public void onFaild(String errorMsg) {
                setHealthInfo(null);
            }
        });
        // Requests the whole day of the check time, reformatted to yyyyMMdd.
        sprRequest.setRequestParam(devInfo.getDeviceId(),TimeUtil.reFormatTime(time,"yyyyMMddHHmmss","yyyyMMdd"));
        sprRequest.start(this);
    }

    private void setHealthInfo(BloodPressureInfo bloodPressureInfo) {
        if (bloodPressureInfo != null) {
            // The state code from HealthDataHelper picks the label in setStatus; the three numbers
            // are shown as given.
            int bpState = HealthDataHelper.getBPstate(bloodPressureInfo.getHigh(), bloodPressureInfo.getLow());
            setStatus(bpState);
            txtHeartRate.setText("" + bloodPressureInfo.getRate());
            txtBpHigh.setText("" + bloodPressureInfo.getHigh());
            txtBpLow.setText("" + bloodPressureInfo.getLow());
        } else {
            txtHealthState.setText("--");
            txtHeartRate.setText("--");
            txtBpHigh.setText("--");
            txtBpLow.setText("--");
        }
    }
    /**
     * Maps the blood pressure state code to the health label; -1 and unknown codes leave the label
     * as setHealthInfo left it, and 4 shows "--".
     */
    private void setStatus(int currentState) {
        switch (currentState) {
            case -1:
                break;
            case 0:
                txtHealthState.setText(getString(R.string.bp_state_low));
                break;
            case 1:
                txtHealthState.setText(getString(R.string.bp_state_nomal));
                break;
            case 2:
                txtHealthState.setText(getString(R.string.bp_state_mild_high));
                break;
            case 3:
                txtHealthState.setText(getString(R.string.bp_state_high));
                break;
            case 4:
                txtHealthState.setText("--");
                break;
            case 5:
                txtHealthState.setText(getString(R.string.bp_state_abnormal));

                break;
            default:
                break;
        }
    }

    /**
     * Starts playback by downloading the record's file; drawing begins only in the download's
     * onFinish, and a failed download returns to STATE_NOMAL.
     */
    private void loadEcgData(ECGDataInfo ecgDataInfo) {//下载数据
        setCurrentState(STATE_ECG_DATA_DRAWING);
        // The cache file is named by the check time, so one record always maps to the same path
        // and an old copy is deleted before the download.
        tempFile = new File(AppConstants.STORE_CACHE_PATH + ecgDataInfo.getCheckTime());
        if (tempFile.exists()) {
            tempFile.delete();
        }
        // Clears the previous loader so the pause branch in onClick stays inactive until the new
        // file is ready.
        ecgDataUpdateLoader = null;
        fileDownLoadRequest = new FileDownLoadRequest();
        fileDownLoadRequest.setOnResponseStateListener(new FileDownLoadRequest.DownLoadStateListener() {
            @Override
            public void onFinish() {
                drawECGData(tempFile);
            }

            @Override
            public void onFail(int errorCode) {
                setCurrentState(STATE_NOMAL);
            }
        });
        // Appending the current milliseconds as an id parameter makes each request URL differ even
        // for the same file.
        fileDownLoadRequest.setRequestParams(ecgDataInfo.getEcgFilePath()+"?id="+System.currentTimeMillis(), tempFile.getPath());
        fileDownLoadRequest.start(this);
    }

    /**
     * Applies the button rules for each state: the calendar and time list are disabled only while
     * drawing, and the button text shows pause or start.
     */
    private void setCurrentState(int state) {
        currentState=state;
        if(state==STATE_ECG_DATA_DRAWING){
            btnCalendar.setEnabled(false);
            btnLayoutTime.setEnabled(false);
            ((TextView) btnStart).setText(getString(R.string.pause));
        }else if(currentState==STATE_STOP||currentState==STATE_NOMAL){
            btnCalendar.setEnabled(true);
            btnLayoutTime.setEnabled(true);
            ((TextView) btnStart).setText(getString(R.string.start));
        }
        else if(currentState==STATE_FINISH){
            btnCalendar.setEnabled(true);
            btnLayoutTime.setEnabled(true);
            btnStart.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the loader for the downloaded file and starts its worker thread; the listener
     * callbacks run on that thread.
     */
    private void drawECGData(File ecgDataFile) {//绘制心电数据
        ecgDataUpdateLoader = new ECGDataUpdateLoader(ecgDataFile);
        ecgDataUpdateLoader.setEcgDataLoadListener(new ECGDataUpdateLoader.ECGDataLoadListener() {
            @Override
            public void onReceiveECGData(final EKGData ekgData) {
                // Posts each sample to the view's UI queue, since the callback comes from the
                // loader's worker thread.
                ecgView.post(new Runnable() {
                    @Override
                    public void run() {
                        ecgView.addECGData(ekgData);
                    }
                });
            }

            @Override
            public void onFinish() {
                ecgView.stopRunning();
                // The state change is posted through btnStart so the button updates run on the UI
                // thread.
                btnStart.post(new Runnable() {
                    @Override
                    public void run() {
                        setCurrentState(STATE_FINISH);
                    }
                });
            }
        });
        ecgDataUpdateLoader.startLoad();
    }

    /**
     * Plays samples from the BP_RAW.txt asset instead of a downloaded file: only rows whose first
     * value is 5 are used, and from each only indices 2 to 13, twelve values per row.
     */
    private void loadECGDataByRawDataFile() {
        List<int[]> rawData = getRawDatas("BP_RAW.txt");
        final List<int[]> ecgData = getECGData(rawData);
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (final int[] data : ecgData) {
                    for (int i = 0; i < data.length; i++) {
                        final int index = i;
                        // Each of those values is posted to the chart 10 ms apart on a separate
                        // thread.
                        if (1 < i && i < 14) {
                            ecgView.post(new Runnable() {
                                @Override
                                public void run() {
                                    ecgView.receiveECG(data[index]);
                                }
                            });
                            try {
                                Thread.sleep(10);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        }).start();
    }

    /**
     * Reads comma-separated asset lines into int arrays; only lines with exactly 16 fields are
     * kept, and a line that fails to parse ends the read early.
     */
    public List<int[]> getRawDatas(String fileName) {
        List<int[]> rawDatas = new ArrayList<>();
        try (InputStreamReader inputReader = new InputStreamReader(getResources().getAssets().open(fileName));
             BufferedReader bufReader = new BufferedReader(inputReader)) {
            String line = "";
            while ((line = bufReader.readLine()) != null) {
                String[] datas = line.split(",");
                if (datas.length == 16) {
                    int[] rawData = new int[16];
                    for (int i = 0; i < rawData.length; i++) {
                        rawData[i] = Integer.valueOf(datas[i]);
                    }
                    rawDatas.add(rawData);
                }
            }
        } catch (Exception e) {
            // On any read or parse error the rows collected so far are still returned.
            e.printStackTrace();
        }
        return rawDatas;
    }

    /**
     * Keeps only rows whose first value is 5, in their original order, and returns the same array
     * objects without copying.
     */
    public List<int[]> getECGData(List<int[]> rawData) {
        List<int[]> ecgData = new ArrayList<>();
        for (int[] dataLine : rawData) {
            if (dataLine[0] == 5) {
                ecgData.add(dataLine);
            }
        }
        return ecgData;
    }

    /**
     * Concatenates all lines of an asset with no separator between them; any read error returns an
     * empty string.
     */
    public String getFromAssets(String fileName) {
        String Result = "";
        try (InputStreamReader inputReader = new InputStreamReader(getResources().getAssets().open(fileName));
             BufferedReader bufReader = new BufferedReader(inputReader)) {
            String line = "";
            while ((line = bufReader.readLine()) != null) {
                Result += line;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Result = "";
        }
        return Result;
    }

    /**
     * Builds the time-picker popup content once; the PopupWindow around it is created anew each
     * time it is shown.
     */
    private void initPopView() {
        popupLayout = (LinearLayout) LayoutInflater.from(FunctionECGMeasureAct.this).inflate(R.layout.layout_selector_ecg_time, null, false);
        ecgTimeListView = (ListView) popupLayout.findViewById(R.id.ecg_popupwindow_listview);
        // The adapter works on ecgDataInfoList, which later fetches refill through clearAll and
        // addList.
        timeSelectorAdapter = new ECGTimeSelectorListViewAdapter(this, ecgDataInfoList, R.layout.item_ecg_time_selector_listview);
        ecgTimeListView.setAdapter(timeSelectorAdapter);
        ecgTimeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ECGDataInfo ecgDataInfo = (ECGDataInfo) parent.getAdapter().getItem(position);
                setCurrentSelectItem(ecgDataInfo);
                // Selecting a time closes the popup and loads that record in place.
                mPopupWindow.dismiss();
            }
        });
    }

    /**
     * Shows the popup of the current day's records below the time button; if the list has not been
     * fetched yet it fetches it first and calls itself again once it has entries.
     */
    private void showPopBtn(int width, int height) {
        // A fetch that returns an empty list shows nothing here; the toast below appears only on a
        // later press, when the empty list is already held.
        if (ecgDataListRequest == null || ecgDataListRequest.ecgDataInfoList == null) {
            getECGDataList(currentRequestTime, new DataCallBack() {
                @Override
                public void onSuccess(Object data) {
                    if (!DataUtil.listIsNull(ecgDataListRequest.ecgDataInfoList)) {
                        timeSelectorAdapter.clearAll();
                        timeSelectorAdapter.addList(ecgDataListRequest.ecgDataInfoList, true);
                        showPopBtn(Config.screenWidth, Config.screenHeight);
                    }
                }

                @Override
                public void onFaild() {

                }
            });
        } else if(ecgDataListRequest.ecgDataInfoList.size() == 0){
            ViewUtils.showToast(getString(R.string.no_ecg_data));
        }else {
            // The popup is as wide as the given width and as tall as its content, and passing true
            // lets it take focus.
            mPopupWindow = new PopupWindow(popupLayout, width, WindowManager.LayoutParams.WRAP_CONTENT, true);
            // A background drawable is set so that touches outside the popup dismiss it.
            mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
            mPopupWindow.showAsDropDown(btnLayoutTime, -5, 5);
            mPopupWindow.update();
        }
    }

    /**
     * Reads the device's upload setting; the request and its listener are created once and started
     * again on each call.
     */
    private void getECGUploadSettings() {
        if(sefRequest==null) {
            sefRequest = new SEFRequest(devInfo.getDeviceId());
            sefRequest.setOnResponseListener(new Request.OnResponseListener() {
                @Override
                public void onSucces() {
                    setSwitchStatus(sefRequest.enable);
                }

                @Override
                public void onFaild(String errorMsg) {

                }
            });
        }
        sefRequest.start(this);
    }

    /**
     * Writes the new upload setting with a fresh request; the switch changes only after the device
     * confirms, and a failure shows a toast and leaves it as it was.
     */
    private void setSetECGUploadSetting(final int enable){
        soeRequest=new SOERequest();
        soeRequest.setOnResponseListener(new Request.OnResponseListener() {
            @Override
            public void onSucces() {
                setSwitchStatus(enable);
            }

            @Override
            public void onFaild(String errorMsg) {
                ViewUtils.showToast(getString(R.string.setting_failure));
            }
        });
        soeRequest.setRequestParams(devInfo.getDeviceId(),enable);
        soeRequest.start(this);
    }

    private void setECGUploadEnable(int enable){
        setSetECGUploadSetting(enable);
    }

    /**
     * Any value other than 1 is shown as off.
     */
    private void setSwitchStatus(int flag) {
        if(flag==1){
            setSwithOn();
        }else{
            setSwithOff();
        }
    }

    private void setSwithOn() {
        enableStatus=1;
        btnSwitch.setBackgroundResource(R.drawable.checkbox_on);
    }

    private void setSwithOff() {
        enableStatus=0;
        btnSwitch.setBackgroundResource(R.drawable.checkbox_off);
    }

    /**
     * Routes the screen's buttons; btnStart acts on currentState as a small state machine.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btnBack:
                finish();
                break;
            case R.id.btnCalendar:
                calendarWindow.show();
                break;
            case R.id.btnLayoutTime:
                // The time list opens only while a record with a file is selected.
                if(currentECGDataInfo!=null) {
                    showPopBtn(Config.screenWidth, Config.screenHeight);
                }
                break;
            case R.id.btnStart:
                // From the idle state, start downloads and plays the currently selected record.
                if(currentState==STATE_NOMAL){
                    loadEcgData(currentECGDataInfo);
                }else{
                    // Pausing needs an existing loader; stopLoad interrupts its worker thread
                    // while the sample position is kept.
                    if(currentState==STATE_ECG_DATA_DRAWING && ecgDataUpdateLoader != null){
                        ecgDataUpdateLoader.stopLoad();
                        setCurrentState(STATE_STOP);
                    }else if(currentState==STATE_STOP){
                        // Resuming starts a new worker thread on the same loader, which continues
                        // from its saved index.
                        ecgDataUpdateLoader.startLoad();
                        setCurrentState(STATE_ECG_DATA_DRAWING);
                    }
                }
                break;
            case R.id.btnSwitch://上传开关
                // The confirmation text and the value written both come from the current setting,
                // so confirming turns 1 into 0 and anything else into 1.
                final boolean enable = enableStatus == 1;
                String tips = enable?
                        getString(R.string.close_ecg_switch_tips):
                        getString(R.string.open_ecg_switch_tips);
                dialogWarning.show(getString(R.string.warm_prompt), tips, new CallBack() {
                    @Override
                    public void onCall(Object obj) {
                        setECGUploadEnable(enable?0:1);
                    }
                });
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the worker thread so it stops sending samples after the screen is destroyed.
        if (ecgDataUpdateLoader != null) {
            ecgDataUpdateLoader.stopLoad();
        }
    }

    private SEFRequest sefRequest;
    private SOERequest soeRequest;

    /**
     * Reads ECG samples from a file on a background thread and passes them one by one to its
     * listener, with support for pausing and resuming.
     */
    static class ECGDataUpdateLoader {
        File rawDataFile;
        private ECGDrawThread ecgDrawThread;
        List<int[]> ecgDatas;
        /**
         * Playback starts at index 12, so the first twelve entries are never sent; the index is
         * kept across pauses so a restart resumes in place.
         */
        private int currentIndex = 12;

        private ECGDataLoadListener ecgDataLoadListener;
        private ECGDataUpdateLoader ecgDataUpdateLoader;
        private boolean isRunning=false;

        public interface ECGDataLoadListener {
            void onReceiveECGData(EKGData ekgData);

            void onFinish();
        }

        public void setEcgDataLoadListener(ECGDataLoadListener ecgDataLoadListener) {
            this.ecgDataLoadListener = ecgDataLoadListener;
        }

        public ECGDataUpdateLoader(File rawDataFile) {
            this.rawDataFile = rawDataFile;
        }

        public void onReceiveECGData(EKGData ekgData) {
            if (ecgDataLoadListener != null) {
                ecgDataLoadListener.onReceiveECGData(ekgData);
            }
        }

        public void onFinishLoadData() {
            if (ecgDataLoadListener != null) {
                ecgDataLoadListener.onFinish();
            }
        }

        /**
         * One worker per startLoad call; all workers share the loader's samples, index and running
         * flag.
         */
        class ECGDrawThread extends Thread {
            @Override
            public void run() {
                // The file is parsed once on the first run, and later runs reuse the parsed list.
                if (ecgDatas == null) {
                    ecgDatas = ECGDataHelper.getInstance().getECGDatas(rawDataFile);
                }
                EKGData ekgData;
                try {
                    // Sends one sample every 30 ms, about 33 per second, until the list ends or
                    // isRunning turns false.
                    while (currentIndex < ecgDatas.size()&&isRunning) {
                        ekgData = new EKGData(ecgDatas.get(currentIndex));
                        onReceiveECGData(ekgData);
                        currentIndex++;
                        Thread.sleep(30);
                    }
                    onFinishLoadData();
                } catch (InterruptedException e) {
                    // An interrupt during the sleep ends the thread without calling
                    // onFinishLoadData, which is how a pause avoids the finished state.
                    isRunning=false;
                    e.printStackTrace();
                }
            }
        }

        /**
         * The isRunning check prevents a second worker thread from starting while one is already
         * running.
         */
        public void startLoad() {
            if(!isRunning) {
                isRunning = true;
                ecgDrawThread = new ECGDrawThread();
                ecgDrawThread.start();
            }
        }

        /**
         * Stops the worker by clearing the flag and interrupting its sleep; calling it when
         * nothing is running does nothing.
         */
        public void stopLoad() {
            if(isRunning) {
                isRunning = false;
                ecgDrawThread.interrupt();
            }
        }
    }

}
