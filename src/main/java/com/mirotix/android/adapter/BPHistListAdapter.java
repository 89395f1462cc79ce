package com.mirotix.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.mirotix.android.R;
import com.mirotix.android.model.BPHistInfo;
import com.mirotix.android.model.BloodPressureInfo;

import java.util.List;

/**
 * 血压历史列表: one row per group of readings, its time label above the readings of the group.
 */
public class BPHistListAdapter extends CommonAdaper<BPHistInfo> {

    public BPHistListAdapter(Context context, List<BPHistInfo> list, int itemLayoutId) {
        super(context, list, itemLayoutId);
    }

    @Override
    public void convert(ViewHolder holder, BPHistInfo bpHistInfo, int position) {
        holder.setText(R.id.txtDate, bpHistInfo.getTime());
        // A recycled row still holds the readings of the group it showed before, so they are
        // dropped first.
        LinearLayout layoutBPData = holder.getView(R.id.layoutBPData);
        layoutBPData.removeAllViews();
        List<BloodPressureInfo> bloodPressureInfoList = bpHistInfo.getBloodPressureInfoList();
        if (bloodPressureInfoList != null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            for (BloodPressureInfo bloodPressureInfo : bloodPressureInfoList) {
                View itemView = inflater.inflate(R.layout.item_bp_hist_data, layoutBPData, false);
                BPListAdapter.showBPInfo(context, itemView, bloodPressureInfo);
                layoutBPData.addView(itemView);
            }
        }
    }
}
