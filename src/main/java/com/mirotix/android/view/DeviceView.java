/*
 * Lets callers give a view the current device and its host activity or fragment, then start or
 * stop loading data.
 */
package com.mirotix.android.view;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.mirotix.android.model.DevInfo;

public interface DeviceView {
    void setCurrentDevice(DevInfo devInfo);

    void setCurrentAct(Activity currentAct);

    void setCurrentFragment(Fragment currentFragment);

    void startLoadData();

    void stopLoadData();
}
