/*
 * Lets the user pick a distance unit and a temperature unit for the logged-in user's default
 * device, as two single-choice lists. initView builds the lists, each with the values 0 and 1, and
 * selects option 1 in either list when the stored UnitInfo for the device's address holds 1. On
 * save, onViewClicked reads the selected items' values into unit and temp and then calls save,
 * which sends them to the device. Only after the request succeeds are they stored locally as a new
 * UnitInfo.
 */
package com.mirotix.android.sport09.activity;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.mirotix.android.R;
import com.mirotix.android.activity.BaseAct;
import com.mirotix.android.helper.LoginHelper;
import com.mirotix.android.model.DevInfo;
import com.mirotix.android.sport09.model.UnitInfo;
import com.mirotix.android.sport09.request.KCTRequest;
import com.mirotix.android.sport09.request.SetDeviceUnitRequest;
import com.mirotix.android.sport09.util.Util;
import com.mirotix.android.thirdparty.recyclerview.adapter.SingSelectAdapter;
import com.mirotix.android.thirdparty.recyclerview.adapter.ViewHolder;
import com.mirotix.android.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class SetDeviceUnitAct extends BaseAct {
    @Bind(R.id.txtTitle)
    TextView txtTitle;
    @Bind(R.id.txtRight)
    TextView txtRight;
    @Bind(R.id.unitRecyclerView)
    RecyclerView unitRecyclerView;
    @Bind(R.id.tempRecyclerView)
    RecyclerView tempRecyclerView;
    /**
     * One adapter class serves both lists: unitSettingsAdapter for metric/imperial and
     * tempSettingAdapter for Celsius/Fahrenheit.
     */
    UnitSettingsAdapter unitSettingsAdapter, tempSettingAdapter;
    public static final int DEF_HEIGHT = 170;//默认身高170
    public static final int DEF_WEIGHT = 60;//默认体重60
    public static final int DEF_TARGET = 5000;//默认步数5000
    int sex;
    int height;
    int weight;
    int target;
    private DevInfo devInfo;

    @Override
    protected void initView() {
        txtTitle.setText("单位设置");
        txtRight.setText("保存");
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        unitRecyclerView.setLayoutManager(mLayoutManager);
        unitRecyclerView.setHasFixedSize(true);
        // Each item pairs its label with the value sent to the device: metric 0 and imperial 1.
        List<UnitItem> datas = new ArrayList<>();
        datas.add(new UnitItem("公制", 0));
        datas.add(new UnitItem("英制", 1));
        unitSettingsAdapter = new UnitSettingsAdapter(this, R.layout.item_sit_ckeck_interval, datas);

        LinearLayoutManager tempLayoutManager = new LinearLayoutManager(this);
        tempLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        tempRecyclerView.setLayoutManager(tempLayoutManager);
        tempRecyclerView.setHasFixedSize(true);
        // The temperature list uses the same scheme: Celsius 0 and Fahrenheit 1.
        List<UnitItem> data2 = new ArrayList<>();
        data2.add(new UnitItem("摄氏度", 0));
        data2.add(new UnitItem("华氏度", 1));
        tempSettingAdapter = new UnitSettingsAdapter(this, R.layout.item_sit_ckeck_interval, data2);
        devInfo = LoginHelper.getLoginUser().getDefDev();
        UnitInfo unitInfo = Util.getDeviceUnit(devInfo.getAddress());
        // Only a stored 1 changes a selection; otherwise the adapter's own initial selection
        // stands.
        if (unitInfo != null) {
            if (unitInfo.getUnit() == 1) {
                unitSettingsAdapter.setCurSelect(1);
            }
            if (unitInfo.getTemp() == 1) {
                tempSettingAdapter.setCurSelect(1);
            }
        }
        // Adapters are attached after the stored selection is applied, so the first bind already
        // shows it.
        unitRecyclerView.setAdapter(unitSettingsAdapter);
        tempRecyclerView.setAdapter(tempSettingAdapter);
    }

    /**
     * Relies on unit and temp having just been set by onViewClicked. A successful request stores a
     * fresh UnitInfo holding both values.
     */
    private void save() {
        SetDeviceUnitRequest setDeviceUnitRequest = new SetDeviceUnitRequest();
        setDeviceUnitRequest.setShowLoadingDialog(true);
        setDeviceUnitRequest.setRequestParams(unit, temp);
        setDeviceUnitRequest.setOnResponseListener(new KCTRequest.OnResponseListener() {
            @Override
            public void onSucces(Object response) {
                ViewUtils.showToast("设置成功！");
                UnitInfo unitInfo = new UnitInfo();
                unitInfo.setUnit(unit);
                unitInfo.setTemp(temp);
                Util.saveDeviceUnit(unitInfo, devInfo);
            }

            @Override
            public void onFaild(int errorCode) {
                ViewUtils.showToast("设置失败！");
            }
        });
        setDeviceUnitRequest.start(this);
    }

    /**
     * Written in onViewClicked right before save and read in the success callback.
     */
    private int unit, temp;

    @Override
    protected int layoutId() {
        return R.layout.win_set_device_unit;
    }

    @OnClick({R.id.btnBack, R.id.btnRight})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnBack:
                finish();
                break;
            case R.id.btnRight:
                // The current selection index picks the item, and its value, not its position, is
                // what gets sent.
                UnitItem unitItem = (UnitItem) unitSettingsAdapter.getItem(unitSettingsAdapter.getCurSelect());
                UnitItem tempItem = (UnitItem) tempSettingAdapter.getItem(tempSettingAdapter.getCurSelect());
                this.unit = unitItem.getValue();
                this.temp = tempItem.getValue();
                save();
                break;
        }
    }


    /**
     * Single-selection adapter that binds each UnitItem's label; the check icon handling comes
     * from SingSelectAdapter.
     */
    public static class UnitSettingsAdapter extends SingSelectAdapter {

        public UnitSettingsAdapter(Context context, int layoutId, List datas) {
            super(context, layoutId, datas);
        }

        @Override
        public void convert(ViewHolder holder, int position) {
            UnitItem unitItem = (UnitItem) getItem(position);
            holder.setText(R.id.txtName, unitItem.getName());
        }

        @Override
        public int[] getCkeckViewInfo() {
            // The array gives the icon view id, then the checked drawable, then the unchecked
            // drawable.
            return new int[]{R.id.imgSeletIcon, R.drawable.icon_checked, R.drawable.icon_unchecked};
        }
    }

    /**
     * Holds a display label and the int value that is sent to the device and stored.
     */
    static class UnitItem {
        private String name;
        private int value;

        public UnitItem() {
        }

        public UnitItem(String name, int value) {
            this.name = name;
            this.value = value;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getValue() {
            return value;
        }

        public void setValue(int value) {
            this.value = value;
        }
    }
}
