/*
 * Supplies R.layout.win_set_watch_time as its layout id and leaves view setup empty.
 */
package com.mirotix.android.activity;

import com.mirotix.android.R;

public class AaUITestAct extends BaseAct {

    @Override
    protected int layoutId() {
        return R.layout.win_set_watch_time;
    }

    @Override
    protected void initView() {
    }

}
