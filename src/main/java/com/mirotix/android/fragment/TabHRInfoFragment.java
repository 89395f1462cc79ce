/*
 * Shows the latest heart-rate record on a health tab as an average rate, a state text, a progress
 * bar and a check time. A record stored with setData is drawn when initView runs. Later records
 * arrive on the message bus under code 802 and redraw the same views. The subscription is tagged
 * with the fragment and dropped in onDestroy. Tapping the "more" label opens the heart-rate
 * monitor screen.
 */
package com.mirotix.android.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.mirotix.android.R;
import com.mirotix.android.activity.FunctionHeartRateMonitorAct;
import com.mirotix.android.application.MessageBus;
import com.mirotix.android.helper.HealthDataHelper;
import com.mirotix.android.helper.LoginHelper;
import com.mirotix.android.model.BloodPressureInfo;
import com.mirotix.android.model.HeartRateInfo;
import com.mirotix.android.util.CallBack;
import com.mirotix.android.util.DataUtil;
import com.mirotix.android.util.TimeUtil;
import com.mirotix.android.util.ViewUtils;
import com.mirotix.android.view.HRProgressBar;

public class TabHRInfoFragment extends BaseFragment {

    @Bind(R.id.txtHeartRateState)
    TextView txtHeartRateState;
    @Bind(R.id.txtHeartRate)
    TextView txtHeartRate;
    @Bind(R.id.progressbar)
    HRProgressBar progressbar;
    @Bind(R.id.txtHRCheckTime)
    TextView txtHRCheckTime;

    BloodPressureInfo bloodPressureInfo;
    private HeartRateInfo heartRateInfo;

    @Override
    protected void initView() {
        // The callback casts its payload to HeartRateInfo, so anything published on 802 must be
        // that type or null. It redraws without storing the record, so if initView runs again it
        // shows the setData record, not the last bus record.
        MessageBus.getInstance().subscribeMessage(802, new CallBack() {
            @Override
            public void onCall(Object obj) {
                refreshView((HeartRateInfo) obj);
            }
        }, this);
        // The resource must be a BitmapDrawable, or this cast throws ClassCastException.
        Bitmap bufImg = ((BitmapDrawable) getResources().getDrawable(R.drawable.icon_v2_hr_loc)).getBitmap();
        progressbar.setBitmapBuffer1(bufImg);
        // Draws the record from setData, or the placeholder state if none was set.
        refreshView(heartRateInfo);
    }

    /**
     * Returns this so that it can be chained right after construction. It only affects the first
     * draw if it is called before initView.
     */
    public TabHRInfoFragment setData(HeartRateInfo heartRateInfo) {
        this.heartRateInfo = heartRateInfo;
        return this;
    }

    @Override
    protected int layoutId() {
        return R.layout.layout_function_show_heart_rate;
    }

    @Override
    public void onDestroy() {
        MessageBus.getInstance().unSubscribeByTag(this);
        super.onDestroy();
    }

    @OnClick(R.id.txtMore)
    public void onViewClicked() {
        ViewUtils.startActivity(new Intent(getActivity(), FunctionHeartRateMonitorAct.class), getActivity());
    }

    /**
     * Averages the record's samples and shows the average, its state and the check time. The
     * timestamp is parsed as yyyyMMddHHmmss and shown in FORMAT_8. A null record shows the current
     * time in FORMAT_7, "--", an empty state and an empty bar.
     */
    public void refreshView(HeartRateInfo lastHeartRate) {
        if (lastHeartRate != null) {
            //获取心率平均值
            int rate;
            // This assumes a logged-in user with a default device. Model "LE01" parses samples
            // with getHeartRateDatas2 and every other model uses getHeartRateDatas. Putting the
            // literal first keeps a null model from throwing here.
            if (("LE01").equals(LoginHelper.getLoginUser().getDefDev().getDevModel())) {
                rate = DataUtil.getIntAverage(HealthDataHelper.getHeartRateDatas2(lastHeartRate.getData()));
            } else {
                rate = DataUtil.getIntAverage(HealthDataHelper.getHeartRateDatas(lastHeartRate.getData()));
            }
            ViewUtils.setText(txtHRCheckTime, TimeUtil.reFormatTime(lastHeartRate.getTimestamp(), "yyyyMMddHHmmss", TimeUtil.FORMAT_8));
            // An average of 0 shows "--", but the state text and the bar are still set from 0.
            ViewUtils.setText(txtHeartRate, rate != 0 ? (String.valueOf(rate)) : "--");
            ViewUtils.setText(txtHeartRateState, HealthDataHelper.getHRState(rate));
            progressbar.setProgress(rate);
        } else {
            ViewUtils.setText(txtHRCheckTime, TimeUtil.formatTime(TimeUtil.FORMAT_7, System.currentTimeMillis()));
            ViewUtils.setText(txtHeartRate, "--");
            ViewUtils.setText(txtHeartRateState, "");
            progressbar.setProgress(0);
        }
    }


}
