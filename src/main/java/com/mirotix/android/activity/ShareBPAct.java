/*
 * Shows a blood-pressure result card that another screen opens with start(), which packs the
 * reading, a status code, the total and the average into intent extras that initView() reads back.
 * initView fills the card with those values and today's date, then wires the share panel. On the
 * first share start, layoutShare and shareMarker are rendered into a bitmap that is kept in
 * shareImage. Each completed share sends a score request. Tapping the card shows or hides the
 * share panel.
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

public class ShareBPAct extends BaseAct {

    /**
     * Extra keys used by both start() and initView(). Both sides must use the same constant, or
     * the value arrives as null or as the default.
     */
    private static final String BP_NUM = "bpNum";
    private static final String BP_RESULT = "bpResult";
    private static final String BP_TOTAL = "bpTotal";
    private static final String BP_AVERAGE = "bpAverage";
    @Bind(R.id.layoutShare)
    RelativeLayout layoutShare;
    @Bind(R.id.shareView)
    ShareView shareView;
    @Bind(R.id.shareMarker)
    ShareMarker shareMarker;
    @Bind(R.id.btnBack)
    ImageView btnBack;
    @Bind(R.id.txtBPNum)
    DINCondBoldFontTextView txtBPNum;
    @Bind(R.id.txtBPStatus)
    DINCondBoldFontTextView txtBPStatus;
    @Bind(R.id.txtBPTotal)
    DINCondBoldFontTextView txtBPTotal;
    @Bind(R.id.txtBPAverage)
    DINCondBoldFontTextView txtBPAverage;
    @Bind(R.id.txtBPDate)
    DINCondBoldFontTextView txtBPDate;
    @Bind(R.id.btnShareMore)
    ImageView btnShareMore;
    /**
     * Card image, built lazily on the first share start and reused for every later share while
     * this activity lives, so later changes to the card are not reflected in it.
     */
    private Bitmap shareImage;

    @Override
    protected int layoutId() {
        return R.layout.win_share_bp;
    }

    @Override
    protected void initView() {
        // Today's date is first formatted as yyyyMMdd, then reparsed into TimeUtil.FORMAT_7 for
        // display.
        String currentDate = TimeUtil.formatTime("yyyyMMdd", System.currentTimeMillis());
        ViewUtils.setText(txtBPDate, TimeUtil.reFormatTime(currentDate, "yyyyMMdd", TimeUtil.FORMAT_7));

        Intent intent = getIntent();
        ViewUtils.setText(txtBPNum, intent.getStringExtra(BP_NUM));
        ViewUtils.setText(txtBPTotal, intent.getStringExtra(BP_TOTAL));
        ViewUtils.setText(txtBPAverage, intent.getStringExtra(BP_AVERAGE));

        // A missing status extra defaults to 0, so it shows the low-pressure label. Code 4,
        // negative codes and codes above 5 match no case and leave txtBPStatus as the layout set
        // it.
        switch (intent.getIntExtra(BP_RESULT, 0)) {
            case 0:
                ViewUtils.setText(txtBPStatus, "血压偏低");
                break;
            case 1:
                ViewUtils.setText(txtBPStatus, "血压正常");
                break;
            case 2:
                ViewUtils.setText(txtBPStatus, "血压偏高");
                break;
            case 3:
                ViewUtils.setText(txtBPStatus, "血压过高");
                break;
            case 5:
                ViewUtils.setText(txtBPStatus, "数据异常");
                break;
        }

        shareView.setShareType(2);
        shareView.setShareListener(new YNShareListener() {

            @Override
            public void onStart(int share_media) {
                // The null check renders the bitmap only once, on the first share attempt rather
                // than when the screen opens.
                if (shareImage == null) {
                    shareImage = YNShareUtil.createYNShareImage(layoutShare, shareMarker);
                    shareView.setShareImage(shareImage);
                }
            }

            @Override
            public void onComplete(int share_media) {
                // Tag 1 identifies a blood-pressure share; the heart-rate, sport and sleep screens
                // send 2, 3 and 4.
                new AddScoreByShareRequest(1).start();
            }

            @Override
            public void onFaild(int share_media, Throwable throwable) {

            }
        });
    }

    /**
     * Launches from whichever activity AppController reports as top, so a foreground activity must
     * exist. The status must be one of the codes that initView maps, or no label is set.
     */
    public static void start(String bpNum, int status, String total, String average) {
        Activity curAct = AppController.getInstance().getTopAct();
        Intent intent = new Intent(curAct, ShareBPAct.class);
        intent.putExtra(BP_NUM, bpNum);
        intent.putExtra(BP_RESULT, status);
        intent.putExtra(BP_TOTAL, total);
        intent.putExtra(BP_AVERAGE, average);
        curAct.startActivity(intent);
    }


    @OnClick({R.id.btnBack, R.id.layoutShare})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnBack:
                finish();
                break;
            case R.id.layoutShare:
                // Any state other than VISIBLE, including INVISIBLE, becomes VISIBLE, so the tap
                // acts as a two-state toggle.
                if (shareView.getVisibility() == View.VISIBLE) {
                    shareView.setVisibility(View.GONE);
                } else {
                    shareView.setVisibility(View.VISIBLE);
                }
                break;
        }
    }
}
