/*
 * Shows a summary of the latest history sport record for the logged-in user's default device:
 * start time, mileage, speed, duration, calories, and a fixed "---" for altitude. refreshView
 * reads that record through Util.getLatelyHSData and fills the bound text views. It runs on
 * initView, on setData, and on EventBus message -78 with a non-zero payload, after that payload is
 * saved with a timestamp. Clicking the "more" view opens the full history activity.
 */
package com.mirotix.android.sport_l5.fragment;

import android.content.Intent;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.mirotix.android.R;
import com.mirotix.android.helper.LoginHelper;
import com.mirotix.android.sport09.util.Util;
import com.mirotix.android.sport_l5.activity.Le6HistorySportAct;
import com.mirotix.android.sport_l5.model.HistorySportInfo;
import com.mirotix.android.sport_l5.service.MessageEvent;
import com.mirotix.android.sport_l5.util.HistroySportUtil;
import com.mirotix.android.sport_l5.util.Le6SavaData;
import com.mirotix.android.util.TimeUtil;
import com.mirotix.android.util.ViewUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class Le6HSFragment extends Le6BaseFragment {


    @Bind(R.id.hs_tvSportTime)
    TextView tvSportTime;
    @Bind(R.id.hs_tvMileage)
    TextView tvMileage;
    @Bind(R.id.hs_tvSpeed)
    TextView tvSpeed;
    @Bind(R.id.hs_tvTime)
    TextView tvTime;
    @Bind(R.id.hs_tvCalorie)
    TextView tvCalorie;
    @Bind(R.id.hs_tvAltitude)
    TextView tvAltitude;

    @Override
    protected int layoutId() {
        return R.layout.layout_function_show_his_sport;
    }

    @Override
    protected void initView() {
        refreshView();
    }

    /**
     * Returns this so a caller can refresh and use the fragment in one expression.
     */
    public Le6HSFragment setData() {
        refreshView();
        return this;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    public void refreshView() {
        // The record is looked up fresh on every refresh, so whatever was saved last for the
        // default device is shown.
        HistorySportInfo hsinfo = Util.getLatelyHSData(LoginHelper.getLoginUser().getDefDev());
        if (hsinfo != null) {
            ViewUtils.setText(tvSportTime, hsinfo.getStartTime());
            ViewUtils.setText(tvMileage, HistroySportUtil.getMileage(hsinfo.getStep()));
            // Speed and duration both use whole minutes between the record's start and end times,
            // so a session shorter than a minute gives 0 minutes and a "--" speed.
            ViewUtils.setText(tvSpeed, HistroySportUtil.getSpeed(hsinfo.getStep(), HistroySportUtil.getDuration(hsinfo)));
            // The minute count from getDuration is formatted as hours and minutes by
            // changeTimeForHM.
            ViewUtils.setText(tvTime, TimeUtil.changeTimeForHM(HistroySportUtil.getDuration(hsinfo)));
            ViewUtils.setText(tvCalorie, String.valueOf(hsinfo.getCalorie()));
            // The record carries no altitude, so this field shows a dash even when data exists.
            ViewUtils.setText(tvAltitude, "---");
        } else {
            // With no record, the start-time field shows the current time in the same "yyyy-MM-dd
            // HH:mm" shape as a real start time, and every number shows "---".
            ViewUtils.setText(tvSportTime, TimeUtil.formatTime("yyyy-MM-dd HH:mm", System.currentTimeMillis()));
            ViewUtils.setText(tvMileage, "---");
            ViewUtils.setText(tvSpeed, "---");
            ViewUtils.setText(tvTime, "---");
            ViewUtils.setText(tvCalorie, "---");
            ViewUtils.setText(tvAltitude, "---");
        }
    }


    /**
     * 事件订阅回调
     *
     * @param messageEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageEventBus(MessageEvent messageEvent) {
        // Runs on the main thread, as the annotation requests, so it may touch the views directly.
        if (messageEvent != null) {
            if (messageEvent.getMessage() == -78) {
                // The payload's string form must be a plain integer or parseInt throws; a value of
                // 0 is ignored and nothing is stored or refreshed.
                if (Integer.parseInt(messageEvent.getObject().toString()) != 0) {
                    String time = TimeUtil.formatTime("yyyy-MM-dd HH:mm", System.currentTimeMillis());
                    // The stored value is the current "yyyy-MM-dd HH:mm" time, a "|" separator and
                    // the raw payload text, saved under the default device.
                    Le6SavaData.setBoData(LoginHelper.getLoginUser().getDefDev(), time + "|" + messageEvent.getObject().toString());
                    refreshView();
                }
            }
        }
    }


    @OnClick(R.id.hs_ivSportMore)
    public void onViewClicked() {
        // The intent is built from getActivity(), so this only works while the fragment is
        // attached.
        ViewUtils.startActivity(new Intent(getActivity(), Le6HistorySportAct.class), getActivity());
    }
}
