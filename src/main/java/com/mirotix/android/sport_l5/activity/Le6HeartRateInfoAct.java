/*
 * Shows the default device's stored heart-rate history: the first entry of the loaded list fills
 * the header value and time, and the whole list fills a vertical RecyclerView whose rows add a
 * state label from HealthDataHelper. initView reads the bound view fields, so it needs the binding
 * to have happened first. It creates the adapter with an empty list and then hands the loaded
 * history to refreshHeartRateHistData, which either refills the adapter or shows the no-data
 * layout. Clicks on back, share and the measure-standard link all go through onViewClicked.
 */
package com.mirotix.android.sport_l5.activity;

import android.content.Context;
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

public class Le6HeartRateInfoAct extends BaseAct {
    @Bind(R.id.btnBack)
    ImageView btnBack;
    @Bind(R.id.txtTitle)
    TextView txtTitle;
    @Bind(R.id.imgRight)
    ImageView imgRight;
    @Bind(R.id.btnHrShare)
    LinearLayout btnHrShare;
    @Bind(R.id.imgRotate)
    ImageView imgRotate;
    @Bind(R.id.txtSplitLine)
    TextView txtSplitLine;
    @Bind(R.id.txtHeartRateNum)
    TextView txtResult;
    @Bind(R.id.txtStartMeasure)
    TextView txtStartMeasure;
    @Bind(R.id.btnStartMonitor)
    LinearLayout btnStartMonitor;
    @Bind(R.id.btnMeasureStandard)
    TextView btnMeasureStandard;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.layoutHRNoData)
    RelativeLayout layoutHRNoData;

    /**
     * The adapter keeps its own item list; refreshHeartRateHistData replaces its contents through
     * clearItems and addAllItem rather than giving it a new list.
     */
    private HeartRateAdapter adaper;
    /**
     * After initView this holds the list returned by Util.getHeartRateDatas, which the share
     * branch of onViewClicked checks.
     */
    private List<HeartRateData> heartRateDataList;
    DevInfo devInfo;

    @Override
    protected int layoutId() {
        return R.layout.win_func_sport_heart_rate_monitor;
    }

    @Override
    protected void initView() {
        txtTitle.setText("心率信息");
        txtSplitLine.setText("心率检测记录");

        // Needs a logged-in user with a default device; that device selects which stored history
        // is loaded below.
        devInfo = LoginHelper.getLoginUser().getDefDev();

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);//设置为一个线性布局方式，这是默认的
        recyclerView.setLayoutManager(mLayoutManager);//设置布局管理器
        // Tells RecyclerView that item changes do not alter its own size, so it can skip
        // re-measuring itself when items change.
        recyclerView.setHasFixedSize(true);

        heartRateDataList = new ArrayList<>();
        // The adapter is attached with an empty list so the RecyclerView has one before any data
        // is loaded.
        adaper = new HeartRateAdapter(this, R.layout.item_heart_rate_monitor, heartRateDataList);
        recyclerView.setAdapter(adaper);

        btnHrShare.setVisibility(View.GONE);

        // These placeholders stay on screen when the history is empty, because
        // refreshHeartRateHistData only overwrites them when there is data.
        txtResult.setText("000");
        txtStartMeasure.setText("");

        // The list's first element is what the header shows as the latest measurement.
        heartRateDataList = Util.getHeartRateDatas(devInfo);
        refreshHeartRateHistData(heartRateDataList);
    }

    static class HeartRateAdapter extends CommonAdapter<HeartRateData> {
        public HeartRateAdapter(Context context, int layoutId, List<HeartRateData> datas) {
            super(context, layoutId, datas);
        }

        @Override
        public void convert(ViewHolder holder, HeartRateData item, int position) {
            // The int heart value is turned into text by concatenation, e.g. 72 becomes "72", and
            // the same value picks the state label below.
            holder.setText(R.id.txtHeartRateData, item.getHeart() + "");
            holder.setText(R.id.txtHeartRateTime, item.getDate());
            String hrState = HealthDataHelper.getHRState(item.getHeart());
            holder.setText(R.id.txtHeartRateState, hrState);
        }
    }

    public void refreshHeartRateHistData(List<HeartRateData> dataList) {
        // For a list like [72 at t1, 80 at t0] the header shows "72" and t1 and the adapter shows
        // both rows; when DataUtil.listIsNull reports no data, only the no-data layout is made
        // visible and the header and rows keep what they had.
        if (!DataUtil.listIsNull(dataList)) {
            txtResult.setText(dataList.get(0).getHeart() + "");
            txtStartMeasure.setText(dataList.get(0).getDate());
            // Clearing first means a repeated refresh replaces the rows instead of appending
            // duplicates.
            adaper.clearItems();
            adaper.addAllItem(dataList);
            layoutHRNoData.setVisibility(View.GONE);
        } else {
            layoutHRNoData.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.btnBack, R.id.btnHrShare, R.id.btnMeasureStandard})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnBack:
                finish();
                break;
            case R.id.btnHrShare:
                // Checks the list loaded in initView, not the adapter's current contents.
                if (DataUtil.listIsNull(heartRateDataList)) {
                    ViewUtils.showToast("暂无心率数据");
                }
                break;
            case R.id.btnMeasureStandard:
                // A new dialog is created and shown on every click.
                new HRMeasureStandardDialog().show();
                break;
        }
    }
}
