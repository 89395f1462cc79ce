/*
 * A splash screen that starts HomeAct at once and finishes itself, so it does not stay behind on
 * the back stack.
 */
package com.mirotix.android.activity;

import android.content.Intent;

import com.mirotix.android.R;
import com.mirotix.android.util.ViewUtils;

/**
 * 闪屏
 *
 */
public class LaunchAgainAct extends BaseAct {
    @Override
    protected int layoutId() {
        return R.layout.win_launch;
    }

    @Override
    protected void initView() {
        Intent intent = new Intent(this, HomeAct.class);
        ViewUtils.startActivity(intent, this);
        finish();
    }
}
