/*
 * Entry screen that sends the user onward. A fast upward fling or the login link opens
 * LoginActivity with a bottom-to-top slide. Other controls open web pages in CommonWebActivity or
 * close the screen. A LoginCheckPresenter is created in initData, but this class makes no other
 * call on it.
 */
package com.solronix.kamenglib.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.solronix.kamenglib.R;
import com.solronix.kamenglib.base.BaseActivity;
import com.solronix.kamenglib.contract.BaseContract;
import com.solronix.kamenglib.presenter.LoginCheckPresenter;

public class LaunchActivity extends BaseActivity<BaseContract.BasePresenter> implements BaseContract.BaseView{

    /**
     * Set in initListener and fed each touch event that reaches the activity.
     */
    private GestureDetector gestureDetector;

    @Override
    protected boolean useBaseLayout() {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }

    class SwipeUpListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // Negative Y velocity means an upward fling, measured in pixels per second: -4500
            // opens login, while -3000 does nothing.
            if (velocityY < -4000) {
                startActivity(new Intent(getAppContext(), LoginActivity.class));
                overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_top);
            }
            // Returns false, reporting the fling as unhandled even when it started LoginActivity.
            return false;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_launch;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        presenter = new LoginCheckPresenter();
        presenter.create(this, savedInstanceState);
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initListener() {
        gestureDetector = new GestureDetector(this, new SwipeUpListener());
        Button launch = (Button) findViewById(R.id.btn_launch);
        TextView goLogin = (TextView) findViewById(R.id.tv_launch_go_login);
        TextView back = (TextView) findViewById(R.id.tv_launch_back);
        TextView openCardGuide = (TextView) findViewById(R.id.tv_launch_open_card_guide);
        launch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opens the card-reading page with the CARD_PANEL argument and null for the last
                // two arguments, where the guide link below passes empty strings.
                startActivity(CommonWebActivity.createIntent(LaunchActivity.this, "https://portal.example/tasweb/views/card/slot_watch.html", "读取卡信息", "CARD_PANEL", null, null));
            }
        });
        goLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getAppContext(), LoginActivity.class));
                // Uses the same slide as the upward fling, so both ways of reaching login look
                // alike.
                overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_top);
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        openCardGuide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(CommonWebActivity.createIntent(LaunchActivity.this,"https://portal.example/tf/guide_sdk.html",getString(R.string.open_card_guide),"","",""));
            }
        });
    }

}
