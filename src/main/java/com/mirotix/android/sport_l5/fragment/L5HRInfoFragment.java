/*
 * Shows the latest heart-rate reading for the logged-in user's default device. Readings are kept
 * through Le6SavaData as a "time|value" string keyed by that device. refreshView splits the string
 * into a check time, a value capped at 160 and a state label, or shows the current time and dashes
 * when nothing is stored. messageEventBus gets new readings on the main thread, stores non-zero
 * ones stamped with the current time, and then refreshes. initView and setData refresh the card as
 * well, and the more button opens the heart-rate detail screen.
 */
package com.mirotix.android.sport_l5.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.mirotix.android.R;
import com.mirotix.android.application.AppController;
import com.mirotix.android.application.MessageBus;
import com.mirotix.android.helper.LoginHelper;
import com.mirotix.android.sport_l5.activity.Le6HeartRateInfoAct;
import com.mirotix.android.sport_l5.service.MessageEvent;
import com.mirotix.android.sport_l5.util.Le6SavaData;
import com.mirotix.android.util.TimeUtil;
import com.mirotix.android.util.ViewUtils;
import com.mirotix.android.view.HRProgressBar;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class L5HRInfoFragment extends Le6BaseFragment {
    @Bind(R.id.txtHeartRate)
    TextView txtHeartRate;
    @Bind(R.id.txtHeartRateState)
    TextView txtHeartRateState;
    @Bind(R.id.txtHRCheckTime)
    TextView txtHRCheckTime;
    @Bind(R.id.progressbar)
    HRProgressBar progressbar;
    @Override
    protected void initView() {


        // The cast only works if icon_v2_hr_loc resolves to a bitmap drawable, and the bitmap is
        // handed to the progress bar before the first refresh.
        Bitmap bitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.icon_v2_hr_loc)).getBitmap();

        progressbar.setBitmapBuffer1(bitmap);


        refreshView();
    }

    public L5HRInfoFragment setData() {
        refreshView();
        return this;
    }

    @Override
    public void onDestroy() {
        MessageBus.getInstance().unSubscribeByTag(this);
        super.onDestroy();
    }


    /**
     * 刷新
     */
    public void refreshView() {
        // The stored value has the form written by messageEventBus, "yyyy-MM-dd HH:mm|bpm", so
        // data[0] is the time and data[1] the reading.
        String HRdata = Le6SavaData.getHRData(LoginHelper.getLoginUser().getDefDev());
        if (!TextUtils.isEmpty(HRdata)) {
            String[] data = HRdata.split("\\|");
            ViewUtils.setText(txtHRCheckTime, data[0]);
            // Readings above 160 are shown and classified as 160. For example, a stored 172
            // displays "160" with the abnormal label. data[1] must parse as an int, or parseInt
            // throws.
            ViewUtils.setText(txtHeartRate, Integer.parseInt(data[1]) > 160 ? "160" : data[1]);
            ViewUtils.setText(txtHeartRateState, getHRState(Integer.parseInt(data[1]) > 160 ? 160 : Integer.parseInt(data[1])));
        } else {
            // With nothing stored, the time field shows the current time rather than the time of a
            // reading.
            ViewUtils.setText(txtHRCheckTime, TimeUtil.formatTime("yyyy-MM-dd HH:mm", System.currentTimeMillis()));
            ViewUtils.setText(txtHeartRate,"--");
            ViewUtils.setText(txtHeartRateState, "");
        }
    }

    /**
     * 获取心率状态
     */
    public static String getHRState(int HRData) {
        // Ranges are: below 60 low, 60 to 99 normal, 100 to 119 mild high, 120 to 159 exercise,
        // and 160 or more abnormal. The branches cover every int, so the empty initial value is
        // never returned. For example, 100 maps to mild high.
        String HRState = "";
        // It uses the application context, so this static method needs no fragment instance or
        // attached activity.
        Context context = AppController.getInstance();
        if (HRData < 60) {
            HRState = context.getString(R.string.hr_state_low);
        } else if (60 <= HRData && HRData < 100) {
            HRState = context.getString(R.string.hr_state_nomal);
        } else if (100 <= HRData && HRData < 120) {
            HRState = context.getString(R.string.hr_state_mild_high);
        } else if (120 <= HRData && HRData < 160) {
            HRState = context.getString(R.string.hr_state_exercise);
        } else if (HRData >= 160) {
            HRState = context.getString(R.string.hr_state_abnormal);
        }
        return HRState;
    }

    /**
     * eventbus接收消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageEventBus(MessageEvent messageEvent) {
        if (messageEvent != null) {
            int what = messageEvent.getMessage();
            // Only message code -85 is handled here, and its payload's toString must be an integer
            // string.
            if (what == -85) {
                String data = messageEvent.getObject().toString();
                // A zero reading is not stored, but the view still refreshes, so it shows the
                // previously stored reading again.
                if (Integer.parseInt(data) != 0) {
                    String time = TimeUtil.formatTime("yyyy-MM-dd HH:mm", System.currentTimeMillis());
                    Le6SavaData.setHRData(LoginHelper.getLoginUser().getDefDev(), time + "|" + data.toString());
                }
                refreshView();
            }
        }
    }

    @Override
    protected int layoutId() {
        return R.layout.layout_function_show_heart_rate;
    }

    @OnClick(R.id.btnHRMore)
    public void onViewClicked() {
        // Opens the heart-rate detail activity from the hosting activity.
        Intent intent = new Intent(getActivity(), Le6HeartRateInfoAct.class);
        ViewUtils.startActivity(intent, getActivity());
    }
}
