package com.mirotix.android.sport_l5.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.mirotix.android.fragment.BaseFragment;

import org.greenrobot.eventbus.EventBus;

/**
 * Base of the LE6 band's fragments. They take the band's data from EventBus through their
 * {@code @Subscribe} methods, so each one is registered from onCreate to onDestroy.
 */
public abstract class Le6BaseFragment extends BaseFragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
