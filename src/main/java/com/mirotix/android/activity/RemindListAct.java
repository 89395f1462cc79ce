/*
 * Loads the default device's reminders over HTTP and shows them in a vertical list, with add and
 * back buttons bound through ButterKnife. Each row shows a type icon, switch icon, time, type name
 * and repeat text, and opens RemindAct for editing. Tapping the switch sends an update over
 * Bluetooth (PUR command) or HTTP, depending on the device connection state. A successful update,
 * a bus message 1002, or a result of 666 from RemindAct each call getRemindList again. That call
 * refills the shared list and builds a new adapter.
 */
package com.mirotix.android.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.mirotix.android.R;
import com.mirotix.android.application.AppController;
import com.mirotix.android.application.MessageBus;
import com.mirotix.android.connection.socket.request.Request;
import com.mirotix.android.dialog.CycleSettingsDialog;
import com.mirotix.android.helper.LoginHelper;
import com.mirotix.android.model.RemindInfo;
import com.mirotix.android.request.http.BaseRequest;
import com.mirotix.android.request.http.remind.GetRemindListRequest;
import com.mirotix.android.request.http.remind.UpdataRemindRequest;
import com.mirotix.android.request.socket.SynDataRequest;
import com.mirotix.android.request.socket.remind.PURRequest;
import com.mirotix.android.thirdparty.recyclerview.adapter.CommonAdapter;
import com.mirotix.android.thirdparty.recyclerview.adapter.ViewHolder;
import com.mirotix.android.util.CallBack;
import com.mirotix.android.util.ViewUtils;
import com.mirotix.android.view.LoadingView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 提醒列表页面
 */
public class RemindListAct extends BaseAct {

    @Bind(R.id.remind_list_recyclerView) RecyclerView recyclerView;
    @Bind(R.id.remind_list_ivAdd) ImageView ivAdd;
    @Bind(R.id.remindlist_loadingView) LoadingView loadingView;

    /**
     * Replaced by a new instance on every list refresh.
     */
    private RemindAdapter adaper;													// 适配器
    /**
     * Holds the latest list request. Its callback reads this field rather than a local variable.
     */
    private GetRemindListRequest getRemindListReq;
    /**
     * The same list instance is handed to each adapter. getRemindList clears and refills it rather
     * than replacing it.
     */
    private List<RemindInfo> remindInfos = new ArrayList<RemindInfo>();

    @Override
    protected int layoutId() {
        return R.layout.layout_remindlist;
    }

    @Override
    protected void initView() {
        getRemindList();
        // Bus messages with id 1002 reload the list. The activity is the subscription tag, so
        // onPause can remove it.
        MessageBus.getInstance().subscribeMessage(1002, new CallBack() {
            @Override
            public void onCall(Object result) {
                getRemindList();
            }
        }, this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Drops every bus subscription tagged with this activity, including the 1002 listener from
        // initView.
        MessageBus.getInstance().unSubscribeByTag(this);
    }

    //获取提醒列表
    public void getRemindList() {
        // Needs a logged-in user with a default device; the whole chain is read again on every
        // reload.
        String deviceId = LoginHelper.getLoginUser().getDefDev().getDeviceId();
        getRemindListReq = new GetRemindListRequest(deviceId);
        getRemindListReq.setOnResponseStateListener(new BaseRequest.ResponseStateListener() {
            @Override
            public void onOK() {
                // Clear first so a reload replaces the old rows instead of appending duplicates.
                remindInfos.clear();
                remindInfos.addAll(getRemindListReq.remindInfos);
                // Four or more reminders hide the add button: 4 returns GONE and 3 returns
                // VISIBLE.
                if(getRemindListReq.remindInfos.size()>=4){
                    ivAdd.setVisibility(View.GONE);
                } else{
                    ivAdd.setVisibility(View.VISIBLE);
                }
                setRemindListAdater();
            }

            @Override
            public void onFail(int errCode) {

            }
        });
        getRemindListReq.start();
    }

    //提醒列表recyclerView
    public void setRemindListAdater() {
        // The layout manager is set up only on the first call, while an adapter is created on
        // every call.
        if(adaper==null){
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
            mLayoutManager.setOrientation(OrientationHelper.VERTICAL);
            recyclerView.setLayoutManager(mLayoutManager);
            recyclerView.setHasFixedSize(true);
        }
        // The callback waits 500 ms and then reloads, so each successful switch change ends in a
        // fresh request.
        adaper = new RemindAdapter(this, R.layout.item_remind,remindInfos, new UpdateData() {
            @Override
            public void isUpdate() {
                // Reloads the list 500 ms after a successful switch change.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getRemindList();
                    }
                }, 500);

            }
        });
        recyclerView.setAdapter(adaper);
    }

    //提醒列表适配器
    static class RemindAdapter extends CommonAdapter<RemindInfo> {
        /**
         * Looked up by type minus one, so type 1 shows the first name and type 6 the last. Types
         * must stay within 1 to 6.
         */
        String[] remindType = {"吃药", "喝水", "运动","接孩子","起床","自定义"};
        /**
         * Overwritten by each HTTP switch update.
         */
        UpdataRemindRequest updataRemindReq;
        /**
         * Called after a successful switch update. Null skips the reload.
         */
        private UpdateData updateData;

        public RemindAdapter(Context context, int layoutId, List<RemindInfo> data,UpdateData updateData) {
            super(context, layoutId, data);
            this.updateData = updateData;
        }

        @Override
        public void convert(ViewHolder holder, final RemindInfo item, int position) {
            // Icons depend only on type and activate status. See getType and getSwich.
            holder.setImageResource(R.id.layout_remindlist_type,getType(item.getType()));
            holder.setImageResource(R.id.layout_remindlist_swith,getSwich(item.getActivatestatus()));
            holder.setText(R.id.layout_remindlist_time, item.getRemindtime());
            holder.setText(R.id.layout_remindlist_tvType, remindType[item.getType()-1]);
            // A new dialog is created only to turn the repeat value into display text.
            holder.setText(R.id.layout_remindlist_week, new CycleSettingsDialog().getResultString(item.getRepeat()));

            // 点击条目跳转至提醒修改界面
            holder.setOnClickListener(R.id.layout_remind, new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // State 0 blocks editing. Any other state opens the edit screen.
                    if (ViewUtils.devStateResult() == 0) {
                        ViewUtils.showToast("网络和蓝牙未连接!");
                    } else {
                        // The edit screen is launched from the top activity, with request code
                        // 111, which onActivityResult checks.
                        Activity curAct = AppController.getInstance().getTopAct();
                        Intent intent = new Intent(curAct, RemindAct.class);
                        // isAdd false plus the item's current fields lets RemindAct prefill and
                        // update this reminder.
                        intent.putExtra("isAdd", false);
                        intent.putExtra("remindid", item.getRemindid());
                        intent.putExtra("type", item.getType());
                        intent.putExtra("remindtime", item.getRemindtime());
                        intent.putExtra("repeat", item.getRepeat());
                        intent.putExtra("file", item.getFile());
                        curAct.startActivityForResult(intent, 111);
                        curAct.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                    }
                }
            });

            //开关按钮
            holder.setOnClickListener(R.id.layout_remindlist_swith, new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    int swich;
                    // Flips the status: 1 becomes 0, and any other value becomes 1.
                    if (item.getActivatestatus() == 1) {
                        swich = 0;
                    } else {
                        swich = 1;
                    }

                    // State 1 sends the change over the Bluetooth PUR path and state 2 over HTTP.
                    // Any other state only shows a toast.
                    if(ViewUtils.devStateResult() == 1){
                        bleUpdataRemind(item.getRemindid(), item.getType(), item.getRemindtime(), item.getRepeat(), item.getFile(), swich);
                    } else if(ViewUtils.devStateResult() == 2){
                        updataRemindFun(item.getRemindid(), item.getType(), item.getRemindtime(), item.getRepeat(), item.getFile(),  swich);
                    } else {
                        ViewUtils.showToast("网络和蓝牙未连接!");
                    }
                }
            });
        }

        //修改提醒
        public void updataRemindFun(String remindid,int type,String remindTime,int remindRepeat,String remindFile,int swich) {
            String deviceId = LoginHelper.getLoginUser().getDefDev().getDeviceId();

            // Sends all of the item's current fields again with only the switch value changed.
            updataRemindReq = new UpdataRemindRequest(deviceId,remindid,type,remindTime,remindRepeat,remindFile,swich);
            updataRemindReq.setOnResponseStateListener(new BaseRequest.ResponseStateListener() {
                @Override
                public void onOK() {
                    // Success shows a toast and, like the PUR path, reloads the list.
                    ViewUtils.showToast("修改成功");
                    if (updateData != null) {
                        updateData.isUpdate();
                    }
                }

                @Override
                public void onFail(int errCode) {
                }
            });
            // The adapter itself is passed to start.
            updataRemindReq.start(this);
        }

        /**
         * Sends the same fields as updataRemindFun, as a PUR command whose settings are serialized
         * to JSON.
         */
        public void bleUpdataRemind(final String remindid, final int type, final String remindTime, final int remindRepeat, final String remindFile, final int swich){
            final String deviceId = LoginHelper.getLoginUser().getDefDev().getDeviceId();
            PURRequest purRequest = new PURRequest(deviceId,remindid,type,remindTime,remindRepeat,remindFile,swich);
            purRequest.setDataSynRequest(new SynDataRequest() {
                @Override
                public String getRequestCmd() {
                    return "PUR";
                }

                @Override
                protected String getSettingData() {

                    // The JSON keys use the naming shown here (remindId, deviceID, activateStatus,
                    // and so on), and desc is always empty.
                    Map<String, Object> params = new HashMap<>();
                    params.put("remindId",remindid);
                    params.put("deviceID",deviceId);
                    params.put("type",type);
                    params.put("remindTime",remindTime);
                    params.put("activateStatus",swich);
                    params.put("repeat",remindRepeat);
                    params.put("file",remindFile);
                    params.put("desc","");
                    return new Gson().toJson(params);
                }

                @Override
                protected boolean isShowLoadingDialog() {
                    // Requests a loading dialog while the command runs.
                    return true;
                }
            });
            purRequest.setOnResponseListener(new Request.OnResponseListener() {
                @Override
                public void onSucces() {
                    ViewUtils.showToast("修改成功");
                    if (updateData != null) {
                        updateData.isUpdate();
                    }

                }

                @Override
                public void onFaild(String errorMsg) {
                    // Failure only shows a toast and does not reload, so the row keeps its old
                    // switch state.
                    ViewUtils.showToast("修改失败");
                }
            });
            purRequest.start(this);
        }

        // 根据类型的不同设置图标
        public int getType(int type){
			int remindType;
            if (type == 1) {
                remindType = R.drawable.remind_type_tm;
            } else if (type == 2) {
                remindType = R.drawable.remind_type_dw;
            } else if (type == 4) {
                remindType = R.drawable.remind_type_pc;
            } else{
                remindType = R.drawable.remind_type_custom;
            }

            return remindType;
        }

        // 根据各个提醒开关状态设置开关的不同状态图标
        public int getSwich(int swich){
            int swichType;
            if (swich == 1) {
                swichType = R.drawable.checkbox_on;
            } else{
                swichType = R.drawable.checkbox_off;
            }

            return swichType;
        }
    }

    @OnClick({R.id.remind_list_ivAdd, R.id.remind_list_ivBack})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.remind_list_ivAdd: // 添加提醒按钮
                if(ViewUtils.devStateResult() == 0){
                    ViewUtils.showToast("网络和蓝牙未连接!");
                } else{
                    Activity curAct = AppController.getInstance().getTopAct();
                    Intent intent = new Intent(curAct, RemindAct.class);
                    intent.putExtra("isAdd",true);//添加标识
                    // A new reminder starts with type 1, repeat 127 and empty id, time and file.
                    intent.putExtra("remindid", "");
                    intent.putExtra("type", 1);
                    intent.putExtra("remindtime", "");
                    intent.putExtra("repeat", 127);
                    intent.putExtra("file", "");
                    // Uses the same request code 111 as editing, so saving from either path ends
                    // in the same reload.
                    startActivityForResult(intent, 111);
                }
                break;

            case R.id.remind_list_ivBack://返回
                // The last case needs no break.
                finish();
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A reload happens only when both codes match: result 666 and request 111.
        if (resultCode == 666) {
            if (requestCode == 111) {
                getRemindList();
            }
        }
    }

    private void startLoadingAmin() {
        loadingView.startLoading("");
    }

    private void stopLoadingAmin() {
        loadingView.onLoadingComplete();
    }

    /**
     * Called after a successful switch change so the list owner can reload.
     */
    public interface UpdateData{
        void isUpdate();
    }
}
