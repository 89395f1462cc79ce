/*
 * Lists the default device's saved sport sessions. initView reads them once through
 * Util.getHistorySportDatas and shows the empty text when there are none. It then hands the rows
 * to a static adapter, which works out each row's duration, mileage and speed through
 * HistroySportUtil.
 */
package com.mirotix.android.sport_l5.activity;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.mirotix.android.R;
import com.mirotix.android.activity.BaseAct;
import com.mirotix.android.helper.LoginHelper;
import com.mirotix.android.sport09.util.Util;
import com.mirotix.android.sport_l5.model.HistorySportInfo;
import com.mirotix.android.sport_l5.util.HistroySportUtil;
import com.mirotix.android.thirdparty.recyclerview.adapter.CommonAdapter;
import com.mirotix.android.thirdparty.recyclerview.adapter.ViewHolder;
import com.mirotix.android.util.DataUtil;
import com.mirotix.android.util.TimeUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 历史运动记录：默认设备本地保存的运动记录（最多 30 条，最近的在前），每条的数据算法同 Le6HSFragment
 */
public class Le6HistorySportAct extends BaseAct {

    @Bind(R.id.txtTitle)
    TextView txtTitle;
    @Bind(R.id.hislist_recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.hislist_txtEmpty)
    TextView txtEmpty;

    /**
     * Filled once in initView; nothing refreshes it while the screen is open.
     */
    private List<HistorySportInfo> datas = new ArrayList<>();

    @Override
    protected int layoutId() {
        return R.layout.win_le6_history_sport;
    }

    @Override
    protected void initView() {
        txtTitle.setText("运动记录");
        List<HistorySportInfo> list = Util.getHistorySportDatas(LoginHelper.getLoginUser().getDefDev());
        // Only a result that DataUtil.listIsNull does not reject is copied in.
        if (!DataUtil.listIsNull(list)) {
            datas.addAll(list);
        }
        // Visibility is set once from the loaded rows, and nothing here changes it later.
        txtEmpty.setVisibility(datas.isEmpty() ? View.VISIBLE : View.GONE);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(new HistorySportAdapter(this, R.layout.item_le6_history_sport, datas));
    }

    @OnClick(R.id.btnBack)
    public void onViewClicked() {
        finish();
    }

    //历史运动适配器
    static class HistorySportAdapter extends CommonAdapter<HistorySportInfo> {

        public HistorySportAdapter(Context context, int layoutId, List<HistorySportInfo> data) {
            super(context, layoutId, data);
        }

        @Override
        public void convert(ViewHolder holder, HistorySportInfo hsinfo, int position) {
            // The duration is computed once and used for both the time text and the speed, so the
            // two agree.
            int duration = HistroySportUtil.getDuration(hsinfo);
            holder.setText(R.id.item_hs_tvStartTime, hsinfo.getStartTime());
            holder.setText(R.id.item_hs_tvTime, TimeUtil.changeTimeForHM(duration));
            // Mileage comes from the step count alone, and speed from steps and duration; the
            // formulas are in HistroySportUtil.
            holder.setText(R.id.item_hs_tvMileage, HistroySportUtil.getMileage(hsinfo.getStep()));
            holder.setText(R.id.item_hs_tvSpeed, HistroySportUtil.getSpeed(hsinfo.getStep(), duration));
            holder.setText(R.id.item_hs_tvStep, String.valueOf(hsinfo.getStep()));
            // Step and calorie are shown as raw integers.
            holder.setText(R.id.item_hs_tvCalorie, String.valueOf(hsinfo.getCalorie()));
        }
    }
}
