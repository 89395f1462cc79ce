package com.mirotix.android.adapter;

import android.content.Context;

import com.mirotix.android.R;
import com.mirotix.android.model.ECGDataInfo;
import com.mirotix.android.util.TimeUtil;

import java.util.List;

/**
 * Rows of the ECG record picker: one measuring time per record of the chosen day.
 */
public class ECGTimeSelectorListViewAdapter extends CommonAdaper<ECGDataInfo> {

    public ECGTimeSelectorListViewAdapter(Context context, List<ECGDataInfo> list, int itemLayoutId) {
        super(context, list, itemLayoutId);
    }

    @Override
    public void convert(ViewHolder holder, ECGDataInfo ecgDataInfo, int position) {
        // Record times arrive as yyyyMMddHHmmss; the day is already chosen, so only the time of
        // day is shown.
        holder.setText(R.id.item_name_text, TimeUtil.reFormatTime(ecgDataInfo.getCheckTime(), "yyyyMMddHHmmss", "HH:mm:ss"));
    }
}
