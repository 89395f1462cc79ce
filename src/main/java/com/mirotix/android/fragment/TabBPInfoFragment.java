/*
 * Shows the latest blood-pressure reading as a tile: the check time, the values as high/low, and a
 * state label with a matching background colour. setData gives the first reading before the view
 * is built, and initView draws it. Later readings arrive as message 803 through MessageBus. The
 * subscription is tagged with this fragment and removed in onDestroy. Tapping the tile opens
 * FunctionBPMonitorAct.
 */
package com.mirotix.android.fragment;

import android.content.Intent;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.mirotix.android.R;
import com.mirotix.android.activity.FunctionBPMonitorAct;
import com.mirotix.android.application.MessageBus;
import com.mirotix.android.helper.HealthDataHelper;
import com.mirotix.android.model.BloodPressureInfo;
import com.mirotix.android.util.CallBack;
import com.mirotix.android.util.TimeUtil;
import com.mirotix.android.util.ViewUtils;

/**
 * 血压功能界面(主界面)
 */
public class TabBPInfoFragment extends BaseFragment {

    @Bind(R.id.layoutRoundBg)
    RelativeLayout layoutRoundBg;
    @Bind(R.id.txtBPState)
    TextView txtBPState;
    @Bind(R.id.txtBloodCheckTime)
    TextView txtBloodCheckTime;
    @Bind(R.id.txtBP)
    TextView txtBP;

    private BloodPressureInfo bloodPressureInfo;

    @Override
    protected void initView() {
        MessageBus.getInstance().subscribeMessage(803, new CallBack() {
            @Override
            public void onCall(Object data) {
                refreshView((BloodPressureInfo)data);
            }
        }, TabBPInfoFragment.this);
        // Draws whatever setData supplied; if setData was never called, this is null and the
        // default tile shows.
        refreshView(bloodPressureInfo);
    }

    /**
     * Returns this, so the call can be chained onto the constructor; it must run before initView
     * for the reading to show at first.
     */
    public TabBPInfoFragment setData(BloodPressureInfo bloodPressureInfo)
    {
        this.bloodPressureInfo = bloodPressureInfo;
        return this;
    }

    @Override
    public void onDestroy() {
        MessageBus.getInstance().unSubscribeByTag(this);
        super.onDestroy();
    }

    @Override
    protected int layoutId() {
        return R.layout.layout_function_show_bp;
    }

    public void refreshView(BloodPressureInfo bloodPressureInfo) {
        if (bloodPressureInfo != null) {
            // The stored time is parsed as yyyyMMddHHmmss and shown in FORMAT_8.
            ViewUtils.setText(txtBloodCheckTime, TimeUtil.reFormatTime(bloodPressureInfo.getTime(), "yyyyMMddHHmmss", TimeUtil.FORMAT_8));
            // Values show as high/low, for example 120/80, only when both are non-zero. Otherwise
            // the tile shows "---" and clears the label, though a handled state code below can
            // still set it again.
            if(bloodPressureInfo.getHigh()!=0 && bloodPressureInfo.getLow()!=0){
                txtBP.setText(bloodPressureInfo.getHigh()+"/"+bloodPressureInfo.getLow());
            }else{
                txtBP.setText("---");
                ViewUtils.setText(txtBPState,"");
            }
            // Codes 0, 1, 2, 3 and 5 set the label and colour; 2 and 3 share the high colour, and
            // 5 uses the normal one. Any other code leaves the label and background as they were.
            int BPState = HealthDataHelper.getBPstate(bloodPressureInfo.getHigh(), bloodPressureInfo.getLow());
            if (BPState == 0) {
                ViewUtils.setText(txtBPState, getString(R.string.bp_state_low));
                layoutRoundBg.setBackground(getResources().getDrawable(R.color.tab_func_bp_low));
            } else if (BPState == 1) {
                ViewUtils.setText(txtBPState, getString(R.string.bp_state_nomal));
                layoutRoundBg.setBackground(getResources().getDrawable(R.color.tab_func_bp_normal));
            } else if (BPState == 2) {
                ViewUtils.setText(txtBPState, getString(R.string.bp_state_mild_high));
                layoutRoundBg.setBackground(getResources().getDrawable(R.color.tab_func_bp_high));
            } else if (BPState == 3) {
                ViewUtils.setText(txtBPState, getString(R.string.bp_state_high));
                layoutRoundBg.setBackground(getResources().getDrawable(R.color.tab_func_bp_high));
            } else if (BPState == 5) {
                ViewUtils.setText(txtBPState, getString(R.string.bp_state_abnormal));
                layoutRoundBg.setBackground(getResources().getDrawable(R.color.tab_func_bp_normal));
            }
        } else {
            //使用默认值
            ViewUtils.setText(txtBloodCheckTime, TimeUtil.formatTime(TimeUtil.FORMAT_7, Long.valueOf(System.currentTimeMillis())));
            // With no reading, the tile shows the current time in FORMAT_7, a "---" placeholder,
            // an empty label and the normal colour.
            txtBP.setText("---");
            ViewUtils.setText(txtBPState,"");
            layoutRoundBg.setBackground(getResources().getDrawable(R.color.tab_func_bp_normal));
        }

    }

    @OnClick(R.id.layoutRoot)
    public void onViewClicked() {
        ViewUtils.startActivity(new Intent(getActivity(),
                FunctionBPMonitorAct.class), getActivity());
    }
}
