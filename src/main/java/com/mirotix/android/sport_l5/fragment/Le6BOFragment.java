/*
 * Shows the latest blood-oxygen reading for the logged-in user's default device, stored through
 * Le6SavaData as "time|value". refreshView splits that string into the two text fields, or shows
 * the current time and a dash when nothing is stored. messageEventBus takes readings with code -78
 * on the main thread. It stores non-zero ones stamped with the current time and only then
 * refreshes.
 */
package com.mirotix.android.sport_l5.fragment;

import android.text.TextUtils;
import android.widget.TextView;

import butterknife.Bind;

import com.mirotix.android.R;
import com.mirotix.android.helper.LoginHelper;
import com.mirotix.android.sport_l5.service.MessageEvent;
import com.mirotix.android.sport_l5.util.Le6SavaData;
import com.mirotix.android.util.TimeUtil;
import com.mirotix.android.util.ViewUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class Le6BOFragment extends Le6BaseFragment {
    @Bind(R.id.bo_tvboTime)
    TextView tvBoTime;
    @Bind(R.id.bo_tvBloodoxygen)
    TextView tvBo;

    @Override
    protected void initView() {
        refreshView();
    }

    public Le6BOFragment setData() {
        refreshView();
        return this;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 刷新
     */
    public void refreshView() {
        String BOdata = Le6SavaData.getBoData(LoginHelper.getLoginUser().getDefDev());
        if (!TextUtils.isEmpty(BOdata)) {
            // The stored string is split once for each field, with the time at index 0 and the
            // value at index 1.
            ViewUtils.setText(tvBoTime, BOdata.split("\\|")[0]);
            ViewUtils.setText(tvBo, BOdata.split("\\|")[1]);
        } else {
            ViewUtils.setText(tvBoTime, TimeUtil.formatTime("yyyy-MM-dd HH:mm", System.currentTimeMillis()));
            ViewUtils.setText(tvBo,"--");
        }
    }

    /**
     * eventbus接收消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageEventBus(MessageEvent messageEvent) {
        if (messageEvent != null) {
            int what = messageEvent.getMessage();
            if (what == -78) {
                // Unlike the heart-rate card, a zero reading also skips the refresh, so the view
                // stays exactly as it was. A payload that is not an integer string makes parseInt
                // throw.
                if (Integer.parseInt(messageEvent.getObject().toString()) != 0) {
                    String time = TimeUtil.formatTime("yyyy-MM-dd HH:mm", System.currentTimeMillis());
                    Le6SavaData.setBoData(LoginHelper.getLoginUser().getDefDev(), time + "|" + messageEvent.getObject().toString());
                    refreshView();
                }
            }
        }
    }

    @Override
    protected int layoutId() {
        return R.layout.layout_function_show_bo;
    }

}
