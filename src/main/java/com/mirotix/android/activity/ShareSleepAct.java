/*
 * Shows a sleep summary card opened through start(), which passes the total, deep and shallow
 * sleep durations as int extras. initView derives the awake portion from them, then formats and
 * styles all four rows together with today's date. The share panel renders the card into a bitmap
 * on the first share start and posts a score request after each completed share. Tapping the card
 * toggles that panel.
 */
package com.mirotix.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.mirotix.android.R;
import com.mirotix.android.application.AppController;
import com.mirotix.android.helper.HealthDataHelper;
import com.mirotix.android.listener.YNShareListener;
import com.mirotix.android.request.http.AddScoreByShareRequest;
import com.mirotix.android.util.TimeUtil;
import com.mirotix.android.util.ViewUtils;
import com.mirotix.android.util.YNShareUtil;
import com.mirotix.android.view.DINCondBoldFontTextView;
import com.mirotix.android.view.ShareMarker;
import com.mirotix.android.view.ShareView;

public class ShareSleepAct extends BaseAct {

    /**
     * These keys must match between start() and initView(); a mismatch silently yields 0.
     */
    private static final String SLEEP_ALL_TIME = "allTime";
    private static final String SLEEP_DEEP_TIME = "deepTime";
    private static final String SLEEP_SHALLOW_TIME = "shallowTime";
    @Bind(R.id.layoutShare)
    RelativeLayout layoutShare;
    @Bind(R.id.shareView)
    ShareView shareView;
    @Bind(R.id.shareMarker)
    ShareMarker shareMarker;
    @Bind(R.id.btnBack)
    ImageView btnBack;
    @Bind(R.id.txtSleepHour)
    DINCondBoldFontTextView txtSleepHour;
    @Bind(R.id.txtSleepDeepTime)
    DINCondBoldFontTextView txtSleepDeepTime;
    @Bind(R.id.txtSleepShallowTime)
    DINCondBoldFontTextView txtSleepShallowTime;
    @Bind(R.id.txtSleepSoberTime)
    DINCondBoldFontTextView txtSleepSoberTime;
    @Bind(R.id.txtSleepDate)
    DINCondBoldFontTextView txtSleepDate;
    /**
     * Lazily rendered card, created on the first share start and shared by every later share in
     * this instance.
     */
    private Bitmap shareImage;

    @Override
    protected int layoutId() {
        return R.layout.win_share_sleep;
    }

    @Override
    protected void initView() {
        // The date is formatted as yyyyMMdd and then re-expressed in TimeUtil.FORMAT_7.
        String currentDate = TimeUtil.formatTime("yyyyMMdd", System.currentTimeMillis());
        ViewUtils.setText(txtSleepDate, TimeUtil.reFormatTime(currentDate, "yyyyMMdd", TimeUtil.FORMAT_7));

        Intent intent = getIntent();
        // Missing extras default to 0. If the total is absent, every row, including the awake row,
        // shows zero or a negative remainder.
        int allTime = intent.getIntExtra(SLEEP_ALL_TIME, 0);
        int deepTime = intent.getIntExtra(SLEEP_DEEP_TIME, 0);
        int shallowTime = intent.getIntExtra(SLEEP_SHALLOW_TIME, 0);

        // awake time is whatever is left after deep and shallow sleep
        int sobTime = allTime - deepTime - shallowTime;

        // Example: a total of 480, deep 120 and shallow 300 give an awake value of 60. If deep
        // plus shallow exceeds the total, the awake value goes negative and is passed on
        // unchanged.
        txtSleepHour.setText(TimeUtil.changeTime(allTime));
        // Each row sets its text first and then hands the same view and raw value to
        // HealthDataHelper.changeSleepTime. The total row passes 44, while the three part rows
        // pass 20.
        HealthDataHelper.changeSleepTime(txtSleepHour, allTime, 44);
        txtSleepDeepTime.setText(TimeUtil.changeTime(deepTime));
        HealthDataHelper.changeSleepTime(txtSleepDeepTime, deepTime, 20);
        txtSleepShallowTime.setText(TimeUtil.changeTime(shallowTime));
        HealthDataHelper.changeSleepTime(txtSleepShallowTime, shallowTime, 20);
        txtSleepSoberTime.setText(TimeUtil.changeTime(sobTime));
        HealthDataHelper.changeSleepTime(txtSleepSoberTime, sobTime, 20);

        shareView.setShareType(2);
        shareView.setShareListener(new YNShareListener() {

            @Override
            public void onStart(int share_media) {
                if (shareImage == null) {
                    // The bitmap is built only when none exists yet, so repeated share attempts
                    // reuse it.
                    shareImage = YNShareUtil.createYNShareImage(layoutShare, shareMarker);
                    shareView.setShareImage(shareImage);
                }
            }

            @Override
            public void onComplete(int share_media) {
                // Score tag 4 marks a sleep share.
                new AddScoreByShareRequest(4).start();
            }

            @Override
            public void onFaild(int share_media, Throwable throwable) {

            }
        });
    }

    /**
     * Only the three durations travel in the intent; the awake value is recomputed on arrival.
     */
    public static void start(int allTime, int deepTime, int shallowTime) {
        Activity curAct = AppController.getInstance().getTopAct();
        Intent intent = new Intent(curAct, ShareSleepAct.class);
        intent.putExtra(SLEEP_ALL_TIME, allTime);
        intent.putExtra(SLEEP_DEEP_TIME, deepTime);
        intent.putExtra(SLEEP_SHALLOW_TIME, shallowTime);
        curAct.startActivity(intent);
    }


    @OnClick({R.id.btnBack, R.id.layoutShare})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnBack:
                finish();
                break;
            case R.id.layoutShare:
                // The tap toggles between VISIBLE and GONE, and any other state counts as hidden.
                if (shareView.getVisibility() == View.VISIBLE) {
                    shareView.setVisibility(View.GONE);
                } else {
                    shareView.setVisibility(View.VISIBLE);
                }
                break;
        }
    }
}
