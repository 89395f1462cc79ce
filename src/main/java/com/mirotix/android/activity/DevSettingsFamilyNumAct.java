/*
 * Edits the default device's family-number whitelist: at most six numbers, of which at most three
 * may be marked as emergency contacts (sign 1), plus an on/off switch. initView starts a load
 * through the presenter, and showResult applies its result. Adding, amending and deleting only
 * change the adapter's list; the save button then sends the whole list through the presenter.
 * Emergency entries go to the top of the list and others to the end. A switch tap asks for
 * confirmation and asks the presenter for the opposite status; the switch on screen changes only
 * through setWhiteListSwitchStatus.
 */
package com.mirotix.android.activity;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.mirotix.android.R;
import com.mirotix.android.adapter.CommonAdaper;
import com.mirotix.android.adapter.ViewHolder;
import com.mirotix.android.dialog.FamilyNumAddDialog;
import com.mirotix.android.dialog.VerifyDialog;
import com.mirotix.android.helper.LoginHelper;
import com.mirotix.android.model.DevInfo;
import com.mirotix.android.model.FamilyNumberInfo;
import com.mirotix.android.presentation.SetFamilyNumActPresenter;
import com.mirotix.android.util.CallBack;
import com.mirotix.android.util.DataUtil;
import com.mirotix.android.util.ViewUtils;
import com.mirotix.android.view.ExpandListView;

import java.util.ArrayList;
import java.util.List;

public class DevSettingsFamilyNumAct extends BaseAct {
    @Bind(R.id.txtTitle)
    TextView txtTitle;

    @Bind(R.id.lvSetFamilyNum)
    ExpandListView lvSetFamilyNum;

    @Bind(R.id.txtRight)
    TextView txtRight;

    @Bind(R.id.btnSwitch)
    TextView btnSwitch;

    /**
     * Holds the working copy of the number list that gets saved; every count and duplicate check
     * reads from it.
     */
    private FamilyNumberAdapter commonAdaper;
    private DevInfo devInfo;
    /**
     * Cap on total entries, checked before the add dialog opens.
     */
    private final int MAX_QPHONE = 6;
    /**
     * Cap on emergency entries, checked when a new number is added.
     */
    private final int MAX_SIGN_NUMBER = 3;
    /**
     * Mirrors the switch state: 1 means on, 0 means off.
     */
    private int enableStatus;

    SetFamilyNumActPresenter presenter;

    VerifyDialog verifyDialog;
    VerifyDialog dialogWarning;

    @Override
    protected int layoutId() {
        return R.layout.win_set_family_num;
    }

    @Override
    protected void initView() {
        devInfo = LoginHelper.getLoginUser().getDefDev();
        verifyDialog = new VerifyDialog();
        dialogWarning = new VerifyDialog();
        txtRight.setText(getString(R.string.btn_save));
        txtTitle.setText(getString(R.string.setting_family_num_title));
        List<FamilyNumberInfo> list = new ArrayList<>();
        commonAdaper = new FamilyNumberAdapter(this,list,R.layout.item_set_family_num);
        lvSetFamilyNum.setAdapter(commonAdaper);
        presenter = new SetFamilyNumActPresenter(devInfo);
        presenter.setView(this);
        presenter.getFamilyNumberList();
    }

    public void showResult(int result,int enableStatus,List<FamilyNumberInfo> list){
        // Only result 1 is applied; a null or empty list leaves the current entries in place, but
        // the switch status is still updated.
        if(result==1){
            setWhiteListSwitchStatus(enableStatus);
            if (!DataUtil.listIsNull(list)) {
                commonAdaper.addList(list, true);
            }
        }
    }


    public void setWhiteListSwitchStatus(int status) {
        // Any status other than 1 shows the switch as off.
        if (status == 1) {
            setSwithOn();
        } else {
            setSwithOff();
        }
    }

    private void setSwithOn() {
        enableStatus = 1;
        btnSwitch.setBackgroundResource(R.drawable.checkbox_on);
    }

    private void setSwithOff() {
        enableStatus = 0;
        btnSwitch.setBackgroundResource(R.drawable.checkbox_off);
    }

    /**
     * 获取紧急号码数量
     */
    private int getSignNumberCount() {
        int count = 0;
        // Counts entries whose sign is 1, including any item already changed in place during an
        // amend.
        for (FamilyNumberInfo familyNumberInfo : commonAdaper.getAll()) {
            if (familyNumberInfo.getSign() == 1) {
                count++;
            }
        }
        return count;
    }

    /**
     * 是否已经存在相同的号码
     */
    private boolean containsNumber(String number) {
        for (FamilyNumberInfo familyNumberInfo : commonAdaper.getAll()) {
            // Exact string comparison, so the same number written another way, such as with
            // spaces, is not treated as a duplicate.
            if ( familyNumberInfo.getPhone().equals(number)) {
                return true;
            }
        }
        return false;
    }


    @OnClick({ R.id.btnBack, R.id.btnRight,R.id.btnSwitch,R.id.btnAddNumber})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnBack:// 返回
                finish();
                break;
            case R.id.btnRight:// 保存
                // Sends every current entry, so earlier deletions and edits take effect only here.
                presenter.updateFamilyNumList(commonAdaper.getAll());
                break;

            case R.id.btnSwitch://开关
                // The state at tap time is captured, so the confirm callback requests its
                // opposite; the switch's look is not changed here.
                final boolean enabled =  (enableStatus==1);
                String msg = enabled ? getString(R.string.switch_off_text) : getString(R.string.switch_on_text);
                dialogWarning.show(getString(R.string.dialog_tips_title), msg, new CallBack() {
                    @Override
                    public void onCall(Object data) {
                        int status = enabled ? 0 : 1;
                        presenter.setWhileListEnable(status);
                    }
                });
                break;

            case R.id.btnAddNumber:///新增亲情号码
                // With 6 entries already present, the toast is shown and no dialog opens.
                if(commonAdaper.getAll().size()>=MAX_QPHONE){
                    ViewUtils.showToast(getString(R.string.family_num_most,MAX_QPHONE));
                    return;
                }
                FamilyNumAddDialog addDialog = new FamilyNumAddDialog();
                addDialog.show(getString(R.string.setting_family_num_title), new CallBack() {
                    @Override
                    public void onCall(Object data) {
                        // A null result means the dialog gave no entry, so nothing is added.
                        if (data == null) {
                            return;
                        }
                        FamilyNumberInfo familyNumberInfo = (FamilyNumberInfo) data;
                        if (containsNumber(familyNumberInfo.getPhone())) {
                            ViewUtils.showToast(getString(R.string.number_already_exists));
                        } else if (getSignNumberCount() >= MAX_SIGN_NUMBER && familyNumberInfo.getSign()==1) {
                            ViewUtils.showToast(getString(R.string.emergency_contact_most,MAX_SIGN_NUMBER ));
                        } else {
                            if (familyNumberInfo.getSign() == 1) {
                                commonAdaper.addItemFirst(familyNumberInfo, true);
                            } else {
                                commonAdaper.addItem(familyNumberInfo, true);
                            }
                        }
                    }
                });

                break;
        }
    }


    /**
     * An inner class, so it can use the activity's getString, getResources, commonAdaper and
     * getSignNumberCount.
     */
    class FamilyNumberAdapter extends CommonAdaper<FamilyNumberInfo> implements View.OnClickListener{
        private boolean dataIsChange = false;

        public FamilyNumberAdapter(Context context, List<FamilyNumberInfo> mDatas, int layoutId) {
            super(context, mDatas, layoutId);

        }

        @Override
        public void convert(ViewHolder helper, FamilyNumberInfo item, int position) {
            // The position is stored on the item each time its row is bound.
            item.setCurPos(position);
            helper.setText(R.id.tv_relation, item.getRelation());
            helper.setText(R.id.tv_tel_num, item.getPhone());
            // The item is kept only on the delete button; the row-content click finds it by
            // looking up btn_delete inside the clicked view, so btn_delete must sit within
            // layout_content.
            helper.getView(R.id.btn_delete).setTag(item);
            helper.getView(R.id.btn_delete).setOnClickListener(this);
            helper.getView(R.id.layout_content).setOnClickListener(this);
            TextView txtSign = helper.getView(R.id.txtSign);

            View imgHeadIcon = helper.getView(R.id.imgHeadIcon);
            // Sign 1 rows use the emergency label and dark-green style; every other value uses the
            // whitelist label and light-green style.
            if (item.getSign()==1) {
                txtSign.setText(getString(R.string.ice));
                txtSign.setTextColor(getResources().getColor(R.color.title_00923f));
                txtSign.setBackground(getResources().getDrawable(R.drawable.btn_border_style_00923f));
                imgHeadIcon.setBackground(getResources().getDrawable(R.drawable.icon_fam_num_00923f));
            } else {
                txtSign.setText(getString(R.string.family_num_white_list));
                txtSign.setTextColor(getResources().getColor(R.color.green_67b82b));
                txtSign.setBackground(getResources().getDrawable(R.drawable.btn_border_style_67b82b));
                imgHeadIcon.setBackground(getResources().getDrawable(R.drawable.icon_fam_num_67b82b));
            }

        }

        public boolean dataIsChange() {
            return dataIsChange;
        }

        public void setDataChange() {
            dataIsChange = true;
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                // 删除
                case R.id.btn_delete:
                    // Deletion removes the entry from the list at once; the device changes only
                    // when the list is saved.
                    dataIsChange = removedItem((FamilyNumberInfo) view.getTag(), true);
                    break;
                case R.id.layout_content:
                    final FamilyNumberInfo itemData = (FamilyNumberInfo) view.findViewById(R.id.btn_delete).getTag();
                    FamilyNumAddDialog addDialog = new FamilyNumAddDialog();

                    addDialog.show(getString(R.string.amend_the_family_number),itemData, new CallBack() {
                        @Override
                        public void onCall(Object data) {
                            FamilyNumberInfo resultInfo = (FamilyNumberInfo)data;
                            // The sign is set on the existing item first so that the count
                            // includes it. Example: with three emergency entries, changing a
                            // fourth entry to emergency gives a count of 4, which is over 3, so
                            // its sign goes back to 0, a toast is shown, and no other field
                            // changes.
                            if (resultInfo.getSign() == 1) {
                                itemData.setSign(1);
                                if (getSignNumberCount() > 3) {
                                    itemData.setSign(0);
                                    ViewUtils.showToast(getString(R.string.emergency_contact_most, 3));
                                    return;
                                }
                            }
                            // Edited values are copied onto the existing object, which stays the
                            // same instance in the list.
                            itemData.setRelation(resultInfo.getRelation());
                            itemData.setPhone(resultInfo.getPhone());
                            itemData.setSign(resultInfo.getSign());

                            // Removing and adding the entry again moves an emergency entry to the
                            // top and any other entry to the end.
                            if (itemData.getSign() == 1) {
                                commonAdaper.removedItem((FamilyNumberInfo) view.findViewById(R.id.btn_delete).getTag(), true);
                                commonAdaper.addItemFirst(itemData,true);
                            } else {
                                commonAdaper.removedItem((FamilyNumberInfo) view.findViewById(R.id.btn_delete).getTag(), true);
                                commonAdaper.addItem(itemData,true);
                            }

                            notifyDataSetChanged();
                        }
                    });
                    break;
            }
        }
    }
}
