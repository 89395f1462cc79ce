/*
 * Shows the family members bound to the logged-in user's default device and lets an admin unbind
 * members or hand admin rights to one of them. initView creates a presenter for the device id and
 * starts a member fetch. getBindMemberData applies a fetch result: it fills the admin header and
 * gives the member list to the adapter. The title-bar button switches the adapter's edit flag,
 * which convert reads to show or hide each row's action buttons. Row button clicks go to the
 * adapter, which asks for confirmation and then starts an unbind or admin-transfer request,
 * creating each request object once and reusing it.
 */
package com.mirotix.android.activity;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.mirotix.android.R;
import com.mirotix.android.adapter.CommonAdaper;
import com.mirotix.android.adapter.ViewHolder;
import com.mirotix.android.application.AppController;
import com.mirotix.android.dialog.TipsDialog;
import com.mirotix.android.dialog.VerifyDialog;
import com.mirotix.android.helper.LoginHelper;
import com.mirotix.android.model.FamilyMemberInfo;
import com.mirotix.android.presentation.SetFamilyMemberActPresenter;
import com.mirotix.android.request.http.BaseRequest;
import com.mirotix.android.request.http.ChangeAdminRequest;
import com.mirotix.android.request.http.GetBindMemberRequest;
import com.mirotix.android.request.http.UnbindDevRequest;
import com.mirotix.android.util.CallBack;
import com.mirotix.android.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public  class DevSettingsFamilyMemberAct extends BaseAct {
    @Bind(R.id.btnBack)
    ImageView btnBack;

    @Bind(R.id.btnRight)
    FrameLayout btnRight;

    @Bind(R.id.txtRight)
    TextView txtRight;

    @Bind(R.id.txtNoMember)
    TextView txtNoMember;

    @Bind(R.id.txtTitle)
    TextView txtTitle;

    @Bind(R.id.listFamilyMember)
    ListView listFamilyMember;

    @Bind(R.id.imgRight)
    ImageView imgRight;

    @Bind(R.id.imgAdminHead)
    ImageView imgAdminHead;

    @Bind(R.id.txtName)
    TextView txtName;

    @Bind(R.id.btnTips)
    ImageView btnTips;

    @Bind(R.id.txtAccount)
    TextView txtAccount;

    /**
     * Shares familyMemberInfoList with the activity and owns the edit-mode flag that decides which
     * row controls are visible.
     */
    private FamilyMemberAdapter adaper;

    private String deviceId;

    private List<FamilyMemberInfo> familyMemberInfoList;

    SetFamilyMemberActPresenter  setFamilyMemberActPresenter;

    @Override
    protected int layoutId() {
        return R.layout.win_set_member_family;
    }

    @Override
    protected void initView() {
        // Expects a logged-in user with a default device; every request on this screen uses this
        // id.
        deviceId = LoginHelper.getLoginUser().getDefDev().getDeviceId();
        //无权限则不显示该功能按钮
        if(LoginHelper.getLoginUser().getDefDev().getIsAdmin() != 1){
            btnRight.setVisibility(View.GONE);
        }
        txtTitle.setText(getString(R.string.setting_family_member_title));
        txtRight.setText(getString(R.string.btn_edit));
        listFamilyMember = (ListView) findViewById(R.id.listFamilyMember);
        familyMemberInfoList = new ArrayList<>();
        adaper = new FamilyMemberAdapter(DevSettingsFamilyMemberAct.this, familyMemberInfoList,deviceId,R.layout.item_family_member);
        listFamilyMember.setAdapter(adaper);
        setFamilyMemberActPresenter = new SetFamilyMemberActPresenter(deviceId);
        // The view is attached before the fetch starts, so the presenter has a screen to report
        // the result to.
        setFamilyMemberActPresenter.setView(this);
        setFamilyMemberActPresenter.getBindMemberRequest();
    }

    public void getBindMemberData(int curState,GetBindMemberRequest getBindMemberRequest){

        //返回结果为OK时才显示
        if(curState==1) {
            // The admin's phone fills the name field and the relation fills the account field.
            txtName.setText(getBindMemberRequest.adminPhone);
            txtAccount.setText(getBindMemberRequest.adminRelation);
            ViewUtils.setImageByUrl(imgAdminHead, getBindMemberRequest.headIcon, R.drawable.ic_mine_account_head, 1, 5);
            adaper.addList(getBindMemberRequest.bindUserList, true);
            // With no bound members there is nothing to unbind or transfer to, so the edit button
            // is hidden.
            if (getBindMemberRequest.bindUserList.size() == 0) {
                txtRight.setVisibility(View.GONE);
                findViewById(R.id.btnRight).setVisibility(View.GONE);
            }
        }else{
            ViewUtils.showToast(getString(R.string.toast_get_bind_info_fail));
        }
    }

    @OnClick({R.id.btnBack, R.id.btnRight, R.id.btnTips})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnBack:///返回
                finish();
                break;

            case R.id.btnRight:///编辑
                // The label names the action the next tap will take: "done" while rows are
                // editable, "edit" otherwise.
                if(adaper.isEditEnable()){
                    txtRight.setText(getString(R.string.btn_edit));
                    adaper.setEditEnable(false);
                    // Rebinding every row makes convert read the new flag and toggle the per-row
                    // buttons.
                    adaper.notifyDataSetChanged();
                }else {
                    txtRight.setText(getString(R.string.btn_done));
                    adaper.setEditEnable(true);
                    adaper.notifyDataSetChanged();
                }
                break;

            case R.id.btnTips:
                // The tips dialog is informational only, so its callback does nothing.
                new TipsDialog().show(getString(R.string.dialog_tips_title), getString(R.string.dialog_admin_explain), new CallBack() {
                    @Override
                    public void onCall(Object data) {

                    }
                });
                break;

        }
    }

    /**
     * Static, so it reaches the activity only through the inherited context, which onFail casts
     * back to DevSettingsFamilyMemberAct.
     */
    static class FamilyMemberAdapter extends CommonAdaper<FamilyMemberInfo> implements
            View.OnClickListener {

        /**
         * Starts false, so rows first appear without unbind or transfer buttons.
         */
        private boolean isEditEnable = false;
        String deviceId;
        public void setEditEnable(boolean isEditEnable) {
            this.isEditEnable = isEditEnable;
        }

        public boolean isEditEnable() {
            return isEditEnable;
        }

        public FamilyMemberAdapter(Context context, List<FamilyMemberInfo> mDatas,String deviceId,int layoutId) {
            super(context, mDatas, layoutId);
            this.deviceId = deviceId;
        }

        @Override
        public void convert(ViewHolder helper, FamilyMemberInfo item, final int position) {
                LinearLayout btnUnlock = helper.getView(R.id.btnUnlock);
                helper.getView(R.id.btnUnlock).setTag(item);
                btnUnlock.setOnClickListener(this);

                LinearLayout btnSetAdmin = helper.getView(R.id.btnSetAdmin);
                btnSetAdmin.setTag(item);
                btnSetAdmin.setOnClickListener(this);
                item.setCurPos(position);
                helper.setText(R.id.txtName, item.getRelation());
                helper.setText(R.id.txtAccount, item.getqPhone());
                ViewUtils.setImageByUrl((ImageView) helper.getView(R.id.imgHeadIcon), item.getAvatar(), R.drawable.ic_mine_account_head, 1, 5);
                // In edit mode the two action buttons replace the row's right-side text; outside
                // it the text shows and the buttons are hidden.
                if (isEditEnable()) {
                    helper.getView(R.id.btnSetAdmin).setVisibility(View.VISIBLE);
                    helper.getView(R.id.btnUnlock).setVisibility(View.VISIBLE);
                    helper.getView(R.id.txtRight).setVisibility(View.GONE);
                } else {
                    helper.getView(R.id.btnSetAdmin).setVisibility(View.GONE);
                    helper.getView(R.id.btnUnlock).setVisibility(View.GONE);
                    helper.getView(R.id.txtRight).setVisibility(View.VISIBLE);
                }
        }

        /**
         * Request objects are created on first use and reused, so their listeners are attached
         * only once.
         */
        UnbindDevRequest unbindDevRequest;
        ChangeAdminRequest changeAdminRequest;
        /**
         * Holds the member from the most recent button click; the confirm callbacks read it when
         * they run, so they act on that member.
         */
        FamilyMemberInfo familyMemberInfo;

        VerifyDialog verifyDialog;

        @Override
        public void onClick(View visiW) {
            // A single dialog instance serves both the transfer and the unbind confirmations.
            if(verifyDialog==null){
                verifyDialog = new VerifyDialog();
            }
            switch (visiW.getId()) {
                // 转让管理员
                case R.id.btnSetAdmin:
                    familyMemberInfo = (FamilyMemberInfo) visiW.getTag();
                    if (changeAdminRequest == null) {
                        changeAdminRequest = new ChangeAdminRequest();
                        changeAdminRequest.setOnResponseStateListener(new BaseRequest.ResponseStateListener() {
                            @Override
                            public void onOK() {
                                ViewUtils.showToast(AppController.getInstance().getTopAct().getString(R.string.toast_transfer_admin_succeed));
                                // After a transfer succeeds this user is no longer admin, so the
                                // screen closes; this expects the top activity to still be this
                                // screen.
                                DevSettingsFamilyMemberAct curAct = (DevSettingsFamilyMemberAct) AppController.getInstance().getTopAct();
                                curAct.finish();

                            }

                            @Override
                            public void onFail(int errCode) {
                                // On failure edit mode is left and the label reset to "edit",
                                // matching the state a second tap on the edit button produces.
                                setEditEnable(false);
                                ((DevSettingsFamilyMemberAct) context).txtRight.setText(context.getString(R.string.btn_edit));
                                notifyDataSetChanged();
                            }
                        });
                    }

                    // 转让管理员操作
                    verifyDialog.show(AppController.getInstance().getTopAct().getString(R.string.setting_fm_assignment), AppController.getInstance().getTopAct().getString(R.string.setting_fm_assignment_hint),
                            new CallBack() {

                                @Override
                                public void onCall(Object data) {
                                    // Parameters are set only after confirmation, from the member
                                    // stored at click time.
                                    changeAdminRequest.setRequestParams(deviceId, familyMemberInfo.getId());
                                    changeAdminRequest.start(context);
                                }
                            });
                    break;

                case R.id.btnUnlock:// 解绑按钮设置事件
                    familyMemberInfo = (FamilyMemberInfo) visiW.getTag();
                    if(unbindDevRequest==null){

                        unbindDevRequest = new UnbindDevRequest();
                        unbindDevRequest.setOnResponseStateListener(new BaseRequest.ResponseStateListener() {
                            @Override
                            public void onOK() {
                                ViewUtils.showToast(AppController.getInstance().getTopAct().getString(R.string.toast_unbind_succeed));
                                // On success the member is removed from the adapter's list, so the
                                // row disappears without a refetch.
                                removedItem(familyMemberInfo, true);

                            }

                            @Override
                            public void onFail(int errCode) {
                                // Same reset as the transfer failure: leave edit mode, restore the
                                // label, redraw rows.
                                setEditEnable(false);
                                ((DevSettingsFamilyMemberAct) context).txtRight.setText(context.getString(R.string.btn_edit));
                                notifyDataSetChanged();
                            }
                        });
                    }

                    // 解绑操作
                    verifyDialog.show(AppController.getInstance().getTopAct().getString(R.string.dialog_unbind_title), AppController.getInstance().getTopAct().getString(R.string.dialog_unbind_hint), new CallBack() {

                                @Override
                                public void onCall(Object data) {
                                    unbindDevRequest.setRequestParams(deviceId, familyMemberInfo.getId());
                                    unbindDevRequest.start(context);
                                }
                            });
                    break;
            }

        }
    }
}
