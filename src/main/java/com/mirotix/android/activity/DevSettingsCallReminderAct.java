/*
 * Lets the user choose how the default device signals incoming calls: vibrate, ring, or both. The
 * three choices are AlarmInfo entries in a single-select RecyclerView. The type passed in the
 * intent is preselected, or ring when none is given. Save sends an SRIRequest with the device id
 * and the chosen type, and the screen closes when the request succeeds.
 */
package com.mirotix.android.activity;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.mirotix.android.R;
import com.mirotix.android.application.AppController;
import com.mirotix.android.connection.socket.request.Request;
import com.mirotix.android.helper.LoginHelper;
import com.mirotix.android.request.socket.SRIRequest;
import com.mirotix.android.thirdparty.recyclerview.adapter.SingSelectAdapter;
import com.mirotix.android.thirdparty.recyclerview.adapter.ViewHolder;
import com.mirotix.android.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class DevSettingsCallReminderAct extends BaseAct {
    @Bind(R.id.txtTitle)
    TextView txtTitle;
    /**
     * These type codes are sent as the request value. TYPE_QUITE is not among the listed choices,
     * and getRemindTypeName returns "" for it.
     */
    public static final int TYPE_RING = 1;
    public static final int TYPE_QUITE = 2;
    public static final int TYPE_VIBRATE = 3;
    public static final int TYPE_VIBRATE_AND_RING = 4;
    /**
     * Used when the intent carries no type or a type of 0.
     */
    private int DEF_TYPE = TYPE_RING;
    @Bind(R.id.txtRight)
    TextView txtRight;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    AlarmTypeAdapter alarmTypeAdapter;
    List<AlarmInfo> alarmInfoList;
    private String deviceId;

    @Override
    protected int layoutId() {
        return R.layout.win_set_call_reminder;
    }

    @Override
    protected void initView() {
        // 0 stands for "not given", since getInt returns 0 for a missing key.
        int selectType = 0;
        if (getIntent().getExtras() != null) {
            selectType = getIntent().getExtras().getInt("type");
        }
        if (selectType == 0) selectType = DEF_TYPE;
        // The device id is taken once, at creation, from the logged-in user's default device.
        deviceId = LoginHelper.getLoginUser().getDefDev().getDeviceId();
        txtTitle.setText(getString(R.string.setting_call_reminder_title));
        txtRight.setText(getString(R.string.btn_save));
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setHasFixedSize(true);
        alarmInfoList = new ArrayList<>();
        // List order sets the adapter positions: 0 vibrate, 1 ring, 2 both.
        AlarmInfo alarmInfo = new AlarmInfo(TYPE_VIBRATE);
        alarmInfoList.add(alarmInfo);
        alarmInfo = new AlarmInfo(TYPE_RING);
        alarmInfoList.add(alarmInfo);
        alarmInfo = new AlarmInfo(TYPE_VIBRATE_AND_RING);
        alarmInfoList.add(alarmInfo);
        alarmTypeAdapter = new AlarmTypeAdapter(this, R.layout.item_sit_ckeck_interval, alarmInfoList);
        // For example, type 4 selects position 2. A type not in the list, such as 2, matches
        // nothing, so setCurSelect is never called.
        alarmTypeAdapter.setCurrentSelectType(selectType);

        recyclerView.setAdapter(alarmTypeAdapter);

    }
    public static class AlarmTypeAdapter extends SingSelectAdapter {

        public AlarmTypeAdapter(Context context, int layoutId, List datas) {
            super(context, layoutId, datas);
        }

        /**
         * Linear search over the adapter data; the first entry whose type matches becomes the
         * selection.
         */
        private void setCurrentSelectType(int type) {
            for (int i = 0; i < mDatas.size(); i++) {
                AlarmInfo alarmInfo = (AlarmInfo) mDatas.get(i);
                if (alarmInfo.getType() == type) {
                    setCurSelect(i);
                    break;
                }
            }
        }

        @Override
        public void convert(ViewHolder holder, int eachPos) {
            AlarmInfo alarmInfo = (AlarmInfo) getItem(eachPos);
            holder.setText(R.id.txtName, getRemindTypeName(alarmInfo.getType()));

        }

        @Override
        public int[] getCkeckViewInfo() {
            // Gives the base adapter the id of the check-icon view, followed by the two drawables
            // it uses for the check states.
            return new int[]{R.id.imgSeletIcon, R.drawable.icon_checkbox_pressed, R.drawable.icon_checkbox_check};
        }
    }



    SRIRequest sriRequest;

    /**
     * The request is created once and reused. Success shows a toast and closes the screen; failure
     * does nothing, so the screen stays open.
     */
    private void setCallReminderType(int type) {
        if (sriRequest == null) {
            sriRequest = new SRIRequest();
            sriRequest.setOnResponseListener(new Request.OnResponseListener() {
                @Override
                public void onSucces() {
                    ViewUtils.showToast(getString(R.string.toast_set_up_success));
                    finish();
                }

                @Override
                public void onFaild(String msg) {

                }
            });
        }
        sriRequest.setRequestParam(deviceId, type);
        sriRequest.start(this);
    }

    /**
     * Strings are read through the current top activity. Types without a case, such as TYPE_QUITE,
     * return an empty string.
     */
    public static String getRemindTypeName(int remindType) {
        String remindTypeName = "";
        switch (remindType) {
            case TYPE_RING:
                remindTypeName = AppController.getInstance().getTopAct().getString(R.string.only_sound);
                break;
            case TYPE_VIBRATE:
                remindTypeName = AppController.getInstance().getTopAct().getString(R.string.only_vibrate);
                break;
            case TYPE_VIBRATE_AND_RING:
                remindTypeName = AppController.getInstance().getTopAct().getString(R.string.sound_vibrate);
                break;
        }
        return remindTypeName;
    }

    @OnClick({R.id.btnBack, R.id.btnRight})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnBack:
                finish();
                break;
            case R.id.btnRight:
                // The adapter holds this same list, so the selected position indexes it directly;
                // position 0 sends type 3.
                int alarmType = alarmInfoList.get(alarmTypeAdapter.getCurSelect()).getType();
                setCallReminderType(alarmType);
                break;
        }
    }


    /**
     * Only type is given a value in this file; name is never set here.
     */
    public static class AlarmInfo {
        public AlarmInfo(int type) {
            this.type = type;
        }

        private String name;
        private int type;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
