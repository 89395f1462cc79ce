/*
 * Shows the heart-rate records stored for the logged-in user's default device. The first record
 * fills the headline value and time, and all records fill the list below. initView reads the
 * records once through Util.getHeartRateDatas and hands them to refreshHeartRateHistData; nothing
 * here reads them again later. The share button is hidden, and the standard button opens
 * HRMeasureStandardDialog.
 */
package com.mirotix.android.sport09.activity;

import android.content.Context;
import android.os.CountDownTimer;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.mirotix.android.R;
import com.mirotix.android.activity.BaseAct;
import com.mirotix.android.dialog.HRMeasureStandardDialog;
import com.mirotix.android.helper.HealthDataHelper;
import com.mirotix.android.helper.LoginHelper;
import com.mirotix.android.model.DevInfo;
import com.mirotix.android.sport09.model.HeartRateData;
import com.mirotix.android.sport09.util.Util;
import com.mirotix.android.thirdparty.recyclerview.adapter.CommonAdapter;
import com.mirotix.android.thirdparty.recyclerview.adapter.ViewHolder;
import com.mirotix.android.util.DataUtil;
import com.mirotix.android.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 心率信息及检测记录
 */
public class FunctionHeartRateInfoAct extends BaseAct {

    private HeartRateAdapter adaper;
    /**
     * Starts as the empty list given to the adapter, then is replaced by the stored records in
     * initView; the adapter is filled through addAllItem, not by this reassignment.
     */
    private List<HeartRateData> heartRateDataList;
    private CountDownTimer countDownTimer;

    DevInfo devInfo;

    @Bind(R.id.btnBack)
    ImageView btnBack;
    @Bind(R.id.txtTitle)
    TextView txtTitle;
    @Bind(R.id.btnHrShare)
    LinearLayout btnHrShare;
    @Bind(R.id.txtHeartRateNum)
    TextView txtResult;
    @Bind(R.id.txtStartMeasure)
    TextView txtStartMeasure;
    @Bind(R.id.btnStartMonitor)
    LinearLayout btnStartMonitor;
    @Bind(R.id.txtSplitLine)
    TextView txtSplitLine;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.imgRight)
    ImageView imgRight;
    @Bind(R.id.layoutHRNoData)
    RelativeLayout layoutHRNoData;
    @Bind(R.id.btnMeasureStandard)
    TextView btnMeasureStandard;
    @Bind(R.id.imgRotate)
    ImageView imgRotate;

    @Override
    protected int layoutId() {
        return R.layout.win_func_sport_heart_rate_monitor;
    }

    @Override
    protected void initView() {

        txtTitle.setText("心率信息");
        txtSplitLine.setText("心率检测记录");
        devInfo = LoginHelper.getLoginUser().getDefDev();

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setHasFixedSize(true);

        heartRateDataList = new ArrayList<>();
        adaper = new HeartRateAdapter(this, R.layout.item_heart_rate_monitor, heartRateDataList);
        recyclerView.setAdapter(adaper);

        btnHrShare.setVisibility(View.GONE);
        // These placeholders stay on screen when there are no records.
        txtResult.setText("000");
        txtStartMeasure.setText("");
        heartRateDataList = Util.getHeartRateDatas(devInfo);
        refreshHeartRateHistData(heartRateDataList);
    }


    /**
     * Null or empty shows the no-data layout and leaves the headline and list as they were.
     * Otherwise index 0 supplies the headline; for example, a first record of 72 shows "72" with
     * its date. The list is then replaced in full by clearItems followed by addAllItem.
     */
    public void refreshHeartRateHistData(List<HeartRateData> dataList) {
        if (!DataUtil.listIsNull(dataList)) {
            txtResult.setText(dataList.get(0).getHeart() + "");
            txtStartMeasure.setText(dataList.get(0).getDate());
            adaper.clearItems();
            adaper.addAllItem(dataList);
            layoutHRNoData.setVisibility(View.GONE);
        } else {
            layoutHRNoData.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.btnBack, R.id.btnMeasureStandard, R.id.btnHrShare})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnBack:
                finish();
                break;
            case R.id.btnMeasureStandard:
                new HRMeasureStandardDialog().show();
                break;
            case R.id.btnHrShare:
                // Checks the records loaded in initView; a toast appears only when there are none.
                if (DataUtil.listIsNull(heartRateDataList)) {
                    ViewUtils.showToast("暂无心率数据");
                }
                break;
        }
    }

    /**
     * A static nested class, so it holds no reference to the activity; each row shows the value,
     * its time and a state text from HealthDataHelper.getHRState.
     */
    static class HeartRateAdapter extends CommonAdapter<HeartRateData> {
        private String requestTime;

        public HeartRateAdapter(Context context, int layoutId, List<HeartRateData> datas) {
            super(context, layoutId, datas);
        }

        public void setRequestTime(String requestTime) {
            this.requestTime = requestTime;
        }

        @Override
        public void convert(ViewHolder holder, HeartRateData item, int position) {
            // Appending "" turns the value into a String for setText.
            holder.setText(R.id.txtHeartRateData, item.getHeart() + "");
            holder.setText(R.id.txtHeartRateTime, item.getDate());
            String hrState = HealthDataHelper.getHRState(item.getHeart());
            holder.setText(R.id.txtHeartRateState, hrState);
        }
    }
}
