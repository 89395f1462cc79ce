/*
 * Shows a heart-rate result card opened through start(), which puts the reading, status text,
 * total and average into intent extras that initView() reads back. initView fills the card and
 * today's date, then wires the share panel. The first share start renders layoutShare with
 * shareMarker into a bitmap kept for reuse, and each completed share posts a score request.
 * Tapping the card toggles the share panel.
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
import com.mirotix.android.listener.YNShareListener;
import com.mirotix.android.request.http.AddScoreByShareRequest;
import com.mirotix.android.util.TimeUtil;
import com.mirotix.android.util.ViewUtils;
import com.mirotix.android.util.YNShareUtil;
import com.mirotix.android.view.DINCondBoldFontTextView;
import com.mirotix.android.view.ShareMarker;
import com.mirotix.android.view.ShareView;

public class ShareHRAct extends BaseAct {

    /**
     * start() and initView() both depend on these keys; if either side used a different key, the
     * matching field would arrive empty.
     */
    private static final String HR_NUM = "hrNum";
    private static final String HR_RESULT = "hrResult";
    private static final String HR_TOTAL = "hrTotal";
    private static final String HR_AVERAGE = "hrAverage";
    @Bind(R.id.layoutShare)
    RelativeLayout layoutShare;
    @Bind(R.id.shareView)
    ShareView shareView;
    @Bind(R.id.shareMarker)
    ShareMarker shareMarker;
    @Bind(R.id.btnBack)
    ImageView btnBack;
    @Bind(R.id.txtHRNum)
    DINCondBoldFontTextView txtHRNum;
    @Bind(R.id.txtHRStatus)
    DINCondBoldFontTextView txtHRStatus;
    @Bind(R.id.txtHRTotal)
    DINCondBoldFontTextView txtHRTotal;
    @Bind(R.id.txtHRAverage)
    DINCondBoldFontTextView txtHRAverage;
    @Bind(R.id.txtHRDate)
    DINCondBoldFontTextView txtHRDate;
    @Bind(R.id.btnShareMore)
    ImageView btnShareMore;
    /**
     * Rendered once per activity instance on the first share start; later shares reuse this bitmap
     * unchanged.
     */
    private Bitmap shareImage;

    @Override
    protected int layoutId() {
        return R.layout.win_share_hr;
    }

    @Override
    protected void initView() {
        // The date is produced as yyyyMMdd and then converted to TimeUtil.FORMAT_7 for the date
        // label.
        String currentDate = TimeUtil.formatTime("yyyyMMdd", System.currentTimeMillis());
        ViewUtils.setText(txtHRDate, TimeUtil.reFormatTime(currentDate, "yyyyMMdd", TimeUtil.FORMAT_7));

        Intent intent = getIntent();
        ViewUtils.setText(txtHRNum, intent.getStringExtra(HR_NUM));
        // The status arrives as a ready-made string and is shown exactly as passed. Unlike the
        // blood-pressure screen, there is no code-to-label mapping here.
        ViewUtils.setText(txtHRStatus, intent.getStringExtra(HR_RESULT));
        ViewUtils.setText(txtHRTotal, intent.getStringExtra(HR_TOTAL));
        ViewUtils.setText(txtHRAverage, intent.getStringExtra(HR_AVERAGE));

        shareView.setShareType(2);
        shareView.setShareListener(new YNShareListener() {

            @Override
            public void onStart(int share_media) {
                // Rendering is deferred until the first share attempt, and the null check stops it
                // from repeating.
                if (shareImage == null) {
                    shareImage = YNShareUtil.createYNShareImage(layoutShare, shareMarker);
                    shareView.setShareImage(shareImage);
                }
            }

            @Override
            public void onComplete(int share_media) {
                // Score tag 2 marks a heart-rate share.
                new AddScoreByShareRequest(2).start();
            }

            @Override
            public void onFaild(int share_media, Throwable throwable) {

            }
        });
    }

    /**
     * All four values are strings, so the caller formats them before launch. The launch uses
     * AppController's top activity as the context.
     */
    public static void start(String num, String status, String total, String average) {
        Activity curAct = AppController.getInstance().getTopAct();
        Intent intent = new Intent(curAct, ShareHRAct.class);
        intent.putExtra(HR_NUM, num);
        intent.putExtra(HR_RESULT, status);
        intent.putExtra(HR_TOTAL, total);
        intent.putExtra(HR_AVERAGE, average);
        curAct.startActivity(intent);
    }


    @OnClick({R.id.btnBack, R.id.layoutShare})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnBack:
                finish();
                break;
            case R.id.layoutShare:
                // An INVISIBLE panel is treated like GONE and shown on the next tap.
                if (shareView.getVisibility() == View.VISIBLE) {
                    shareView.setVisibility(View.GONE);
                } else {
                    shareView.setVisibility(View.VISIBLE);
                }
                break;
        }
    }
}
