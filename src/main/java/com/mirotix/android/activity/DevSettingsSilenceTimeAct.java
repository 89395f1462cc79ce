/*
 * Edits the default device's do-not-disturb periods. initView binds QuietTimeAdapter to
 * quiteTimeList and sends SIKRequest; refreshData then loads the returned periods and sets the
 * switch from the returned enable flag. Turning the switch on shows the period editor and seeds
 * one 22:00–07:00 row if the list is empty. The adapter edits each row's start and end through
 * TimeDialog and removes rows, keeping between one and four. Saving validates the rows only while
 * the switch is on, then sends SMRRequest with the switch state and every row, closing the screen
 * on success.
 */
package com.mirotix.android.activity;

import android.content.Context;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Bind;
import butterknife.OnClick;

import com.mirotix.android.R;
import com.mirotix.android.adapter.CommonAdaper;
import com.mirotix.android.adapter.ViewHolder;
import com.mirotix.android.connection.socket.request.Request;
import com.mirotix.android.dialog.TimeDialog;
import com.mirotix.android.helper.LoginHelper;
import com.mirotix.android.model.QuiteTimeInfo;
import com.mirotix.android.request.socket.SIKRequest;
import com.mirotix.android.request.socket.SMRRequest;
import com.mirotix.android.util.CallBack;
import com.mirotix.android.util.DataUtil;
import com.mirotix.android.util.TimeUtil;
import com.mirotix.android.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 勿扰时段设置
 */
public class DevSettingsSilenceTimeAct extends BaseAct {
    /**
     * Times are kept as HHmm strings; convert shows these defaults as 22:00 and 07:00.
     */
    private static final String DEFAULT_START_TIME = "2200";
    private static final String DEFAULT_END_TIME = "0700";
    @Bind(R.id.btnQuietSwitch)
    ToggleButton btnQuietSwitch;
    @Bind(R.id.txtTitle)
    TextView txtTitle;
    @Bind(R.id.layoutTimeSet)
    RelativeLayout layoutTimeSet;
    @Bind(R.id.btnAddQuietTime)
    RelativeLayout btnAddQuietTime;
    @Bind(R.id.lv_quiet_time)
    ListView lvQuietTime;
    @Bind(R.id.txtRight)
    TextView txtRight;

    private QuietTimeAdapter adaper;
    SIKRequest sikRequest;
    SMRRequest smrRequest;
    private List<QuiteTimeInfo> quiteTimeList;
    /**
     * Read once in initView and reused by both the load and the save request.
     */
    String deviceId;

    @Override
    protected int layoutId() {
        return R.layout.win_set_quiet_time;
    }

    @Override
    protected void initView() {
        deviceId= LoginHelper.getLoginUser().getDefDev().getDeviceId();
        txtTitle.setText(getString(R.string.setting_silence_time_title));
        txtRight.setText(getString(R.string.btn_save));
        btnQuietSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setQuietTimeInfoEnable(isChecked);
            }
        });
        // The adapter is built over this list, so its rows start empty until SIKRequest answers.
        quiteTimeList = new ArrayList<>();
        adaper = new QuietTimeAdapter(this, quiteTimeList, R.layout.item_set_quiet_time);
        lvQuietTime.setAdapter(adaper);
        getQuietTimeSettings();
    }

    private void getQuietTimeSettings() {
        sikRequest = new SIKRequest(deviceId);
        sikRequest.setOnResponseListener(new Request.OnResponseListener() {
            @Override
            public void onSucces() {
                refreshData(1);
            }

            @Override
            public void onFaild(String msg) {
                refreshData(0);
            }
        });
        sikRequest.start(this);
    }

    /**
     * 设置勿扰时间段
     */
    private void setQuietTime() {
        // When the switch is off the save goes through with whatever rows exist, even an empty
        // list or equal times.
        if(btnQuietSwitch.isChecked()){
            if(DataUtil.listIsNull(adaper.getAll())){
                ViewUtils.showToast(getString(R.string.silence_time_min));
                return;
            }
            for(QuiteTimeInfo info:adaper.getAll()){
                // Equality is plain string comparison of HHmm values, so 2200 to 2200 is rejected
                // while a period crossing midnight such as 2200 to 0700 is accepted.
                if(info.getStart().equals(info.getEnd())){
                    ViewUtils.showToast(getString(R.string.begin_and_end_times_cannot_same));
                    return;
                }
            }
        }
        smrRequest = new SMRRequest();
        smrRequest.setOnResponseListener(new Request.OnResponseListener() {
            @Override
            public void onSucces() {
                ViewUtils.showToast(getString(R.string.toast_set_up_success));
                finish();
            }

            @Override
            public void onFaild(String msg) {

            }
        });
        boolean isEnable=btnQuietSwitch.isChecked();
        // The switch state is sent as 1 when on and 0 when off.
        int enable = isEnable?1:0;
        smrRequest.setRequestParam(deviceId, enable, adaper.getAll(), 127);
        smrRequest.start(this);
    }

    private void refreshData(int state) {
        if (state == 1) {
            // A null or empty times list keeps the rows already in the adapter instead of clearing
            // them.
            if (!DataUtil.listIsNull(sikRequest.times)) {
                adaper.clearAll(false);
                adaper.addList(sikRequest.times,true);
            }
            checkItemMax();
            // The rows are loaded before the switch is set, so when turning it on fires
            // setQuietTimeInfoEnable the default row is added only if the device returned no
            // periods.
            if (sikRequest.enable==1) {
                btnQuietSwitch.setChecked(true);
            } else {
                btnQuietSwitch.setChecked(false);
            }
        } else {
            // A failed load turns the switch off, and the listener hides the editor if that
            // changes the state.
            btnQuietSwitch.setChecked(false);
        }
    }

    /**
     * 加入一条默认的勿扰设置
     */
    private void addDefQuiteTimeItem() {
        QuiteTimeInfo defTime = new QuiteTimeInfo();
        defTime.setStart(DEFAULT_START_TIME);
        defTime.setEnd(DEFAULT_END_TIME);
        // The new row is added before checkItemMax so the limit check counts it.
        adaper.addItem(defTime,true);
        checkItemMax();
    }

    /**
     * 设置页的使能
     */
    private void setQuietTimeInfoEnable(boolean isEnable) {
        if (isEnable) {
            layoutTimeSet.setVisibility(View.VISIBLE);
            // Seeding a default row keeps the editor from being shown with no rows, which the save
            // check would reject.
            if(DataUtil.listIsNull(adaper.getAll())){
                addDefQuiteTimeItem();
            }
        } else {layoutTimeSet.setVisibility(View.GONE);}
    }

    /**
     * This only hides the add button at four rows; it is shown again by the adapter's delete
     * branch.
     */
    private void checkItemMax(){
        if(lvQuietTime.getCount()>=4)
            btnAddQuietTime.setVisibility(View.GONE);
    }

    @OnClick({R.id.btnBack, R.id.btnRight, 2131296437, R.id.btnAddQuietTime})
    public void onViewClicked(View view) {
        // Ids without a case here fall through and do nothing.
        switch (view.getId()) {
            case R.id.btnBack:
                finish();
                break;
            case R.id.btnRight:
                setQuietTime();
                break;
            case R.id.btnAddQuietTime:
                addDefQuiteTimeItem();
                break;
        }
    }
    /**
     * 勿扰时间段适配器
     */
    class QuietTimeAdapter extends CommonAdaper<QuiteTimeInfo> implements View.OnClickListener {
        /**
         * Set on every click and read later by the dialog callbacks, so each dialog edits
         * whichever row was tapped last, not the row that created it.
         */
        private QuiteTimeInfo curInfo;
        TimeDialog startTimeDialog;
        TimeDialog endTimeDialog;
        public QuietTimeAdapter(Context context, List<QuiteTimeInfo> list, int itemLayoutId) {
            super(context, list, itemLayoutId);
        }

        @Override
        public void convert(ViewHolder holder, QuiteTimeInfo curInfo, int pos) {
            TextView txtStart = (TextView) holder.getView(R.id.btn_quiet_time_start);
            txtStart.setText(TimeUtil.reFormatTime(curInfo.getStart(),"HHmm","HH:mm"));
            txtStart.setTag(curInfo);
            txtStart.setOnClickListener(this);
            TextView txtEnd = (TextView) holder.getView(R.id.btn_quiet_time_end);
            txtEnd.setText(TimeUtil.reFormatTime(curInfo.getEnd(),"HHmm","HH:mm"));
            txtEnd.setTag(curInfo);
            txtEnd.setOnClickListener(this);
            holder.getView(R.id.btn_delete_quiet_time).setTag(curInfo);
            holder.getView(R.id.btn_delete_quiet_time).setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            curInfo= (QuiteTimeInfo) v.getTag();
            switch (v.getId()) {
                case R.id.btn_delete_quiet_time:
                    // Deleting the only remaining row is refused, so the list never becomes empty
                    // through this button.
                    if(getCount()==1){
                        ViewUtils.showToast(DevSettingsSilenceTimeAct.this.getString(R.string.silence_time_min));
                        break;
                    }
                    // Going from four rows to three brings back the add button that checkItemMax
                    // hid.
                    if(getCount()==4)
                        btnAddQuietTime.setVisibility(View.VISIBLE);
                    removedItem(curInfo,true);
                    break;
                case R.id.btn_quiet_time_end:
                    if(endTimeDialog==null) {
                        endTimeDialog=new TimeDialog();
                        endTimeDialog.setCallBack(new CallBack() {
                            @Override
                            public void onCall(Object obj) {
                                // The dialog returns a long time value, which is formatted back to
                                // HHmm and stored; notifyDataSetChanged redraws the row.
                                long l= (Long) obj;
                                curInfo.setEnd(TimeUtil.formatTime("HHmm",l));
                                notifyDataSetChanged();
                            }
                        });
                    }
                    // The dialog opens preset to the row's current end time, parsed from its HHmm
                    // string.
                    endTimeDialog.setCurrentSelectTime(TimeUtil.getLongTime(curInfo.getEnd(),"HHmm"));
                    endTimeDialog.show();
                    break;
                case R.id.btn_quiet_time_start:
                    if(startTimeDialog==null) {
                        startTimeDialog=new TimeDialog();
                        startTimeDialog.setCallBack(new CallBack() {
                            @Override
                            public void onCall(Object obj) {
                                long l= (Long) obj;
                                curInfo.setStart(TimeUtil.formatTime("HHmm",l));
                                notifyDataSetChanged();
                            }
                        });
                    }
                    // Same flow as the end time, applied to the row's start.
                    startTimeDialog.setCurrentSelectTime(TimeUtil.getLongTime(curInfo.getStart(),"HHmm"));
                    startTimeDialog.show();
                    break;
            }
        }
    }
}
