package com.mirotix.android.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.mirotix.android.R;
import com.mirotix.android.helper.HealthDataHelper;
import com.mirotix.android.model.BloodPressureInfo;
import com.mirotix.android.util.TimeUtil;

import java.util.List;

/**
 * 血压记录列表: one reading per row with its time, the pressures, the pulse and the state.
 */
public class BPListAdapter extends CommonAdaper<BloodPressureInfo> {

    public BPListAdapter(Context context, List<BloodPressureInfo> list, int itemLayoutId) {
        super(context, list, itemLayoutId);
    }

    @Override
    public void convert(ViewHolder holder, BloodPressureInfo bloodPressureInfo, int position) {
        showBPInfo(context, holder.getConvertView(), bloodPressureInfo);
    }

    /**
     * Fills one item_bp_hist_data row; BPHistListAdapter uses it for the readings of each day.
     */
    static void showBPInfo(Context context, View itemView, BloodPressureInfo bloodPressureInfo) {
        // Reading times are yyyyMMddHHmmss; only hour and minute are shown.
        ((TextView) itemView.findViewById(R.id.txtTime)).setText(
                TimeUtil.reFormatTime(bloodPressureInfo.getTime(), "yyyyMMddHHmmss", "HH:mm"));
        ((TextView) itemView.findViewById(R.id.txtBPData)).setText(
                bloodPressureInfo.getHigh() + "/" + bloodPressureInfo.getLow());
        ((TextView) itemView.findViewById(R.id.txtHeartRate)).setText("" + bloodPressureInfo.getRate());
        TextView txtBPState = (TextView) itemView.findViewById(R.id.txtBPState);
        // States 0 to 3 of HealthDataHelper.getBPstate: low, normal, high, too high.
        switch (HealthDataHelper.getBPstate(bloodPressureInfo.getHigh(), bloodPressureInfo.getLow())) {
            case 0:
                txtBPState.setText(context.getString(R.string.bp_state_low_text));
                break;
            case 1:
                txtBPState.setText(context.getString(R.string.bp_state_normal_text));
                break;
            case 2:
                txtBPState.setText(context.getString(R.string.bp_state_high_text));
                break;
            default:
                txtBPState.setText(context.getString(R.string.bp_state_too_high_text));
                break;
        }
    }
}
