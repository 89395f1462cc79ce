/*
 * Shows a step-count card opened through start(), which passes steps, the step target, mileage and
 * calories as long extras. initView copies them into fields and displays them with a goal-reached
 * label, a scaled mileage figure and the date. The first share start renders the card into a
 * bitmap for reuse, and each completed share posts a score request. Tapping the card shows or
 * hides the share panel.
 */
package com.mirotix.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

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

public class ShareSportAct extends BaseAct {

    /**
     * The target key string is used exactly as written and must be identical in start() and
     * initView().
     */
    private static final String SPORT_STEP = "step";
    private static final String SPORT_STEP_TARGET = "setpTarget";
    private static final String SPORT_MILEAGE = "mileage";
    private static final String SPORT_CALORIE = "calorie";
    @Bind(R.id.layoutShare)
    RelativeLayout layoutShare;
    @Bind(R.id.shareView)
    ShareView shareView;
    @Bind(R.id.shareMarker)
    ShareMarker shareMarker;
    @Bind(R.id.txtMileage)
    DINCondBoldFontTextView txtMileage;
    @Bind(R.id.txtCalorie)
    DINCondBoldFontTextView txtCalorie;
    @Bind(R.id.txtTargetSchedule)
    TextView txtTargetSchedule;
    @Bind(R.id.txtStepNum)
    DINCondBoldFontTextView txtStepNum;
    @Bind(R.id.txtTarget)
    DINCondBoldFontTextView txtTarget;
    @Bind(R.id.txtDate)
    TextView txtDate;
    private Bitmap shareImage;

    /**
     * Copies of the intent extras; initView is their only writer.
     */
    private long step;
    private long setpTarget;
    private long mileage;
    private long calorie;


    /**
     * Computed when the activity object is constructed rather than in initView, so the date
     * reflects when the instance was created.
     */
    private String currentDate = TimeUtil.formatTime("yyyyMMdd", System.currentTimeMillis());


    @Override
    protected int layoutId() {
        return R.layout.win_share_sport;
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        // Each value defaults to 0 when its extra is absent.
        step = intent.getLongExtra(SPORT_STEP, 0);
        setpTarget = intent.getLongExtra(SPORT_STEP_TARGET, 0);
        mileage = intent.getLongExtra(SPORT_MILEAGE, 0);
        calorie = intent.getLongExtra(SPORT_CALORIE, 0);

        ViewUtils.setText(txtDate, TimeUtil.reFormatTime(currentDate, "yyyyMMdd", TimeUtil.FORMAT_7));
        ViewUtils.setText(txtStepNum, step + "");
        ViewUtils.setText(txtTarget, setpTarget + "");
        // Because a missing target defaults to 0, any step count, even 0, counts as reached in
        // that case.
        ViewUtils.setText(txtTargetSchedule, step >= setpTarget ? "目标已达成" : "目标未达成");
        // Worked mileage example for the next display: 12345 / 10 = 1234.5, Math.round gives 1235,
        // and 1235 / 100 shows 12.35. Any mileage under 5 rounds to 0.0.
        ViewUtils.setText(txtCalorie, calorie + "");
        // mileage divided by 1000, rounded to two decimals
        ViewUtils.setText(txtMileage, "" + ((double) Math.round((double)mileage / 10) / 100));

        shareView.setShareType(2);
        shareView.setShareListener(new YNShareListener() {

            @Override
            public void onStart(int share_media) {
                if (shareImage == null) {
                    // The card is rendered only on the first share start; later shares reuse the
                    // cached bitmap.
                    shareImage = YNShareUtil.createYNShareImage(layoutShare, shareMarker);
                    shareView.setShareImage(shareImage);
                }
            }

            @Override
            public void onComplete(int share_media) {
                // Score tag 3 marks a sport share.
                new AddScoreByShareRequest(3).start();
            }

            @Override
            public void onFaild(int share_media, Throwable throwable) {

            }
        });
    }


    /**
     * Uses AppController's top activity both as the intent context and as the launcher.
     */
    public static void start(long step, long setpTarget, long mileage, long calorie) {
        Activity curAct = AppController.getInstance().getTopAct();
        Intent intent = new Intent(curAct, ShareSportAct.class);
        intent.putExtra(SPORT_STEP, step);
        intent.putExtra(SPORT_STEP_TARGET, setpTarget);
        intent.putExtra(SPORT_MILEAGE, mileage);
        intent.putExtra(SPORT_CALORIE, calorie);
        curAct.startActivity(intent);
    }

    @OnClick({R.id.btnBack, R.id.layoutShare})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnBack:
                finish();
                break;
            case R.id.layoutShare:
                // An INVISIBLE panel is shown on the next tap, just as a GONE one is.
                if (shareView.getVisibility() == View.VISIBLE) {
                    shareView.setVisibility(View.GONE);
                } else {
                    shareView.setVisibility(View.VISIBLE);
                }
                break;
        }
    }
}
