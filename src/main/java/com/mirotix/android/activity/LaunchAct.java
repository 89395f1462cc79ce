/*
 * Shows the launch layout and, once every permission in the list below is granted, opens the home
 * screen after a 10 ms delay and closes itself. It runs without a logged-in user. The check
 * repeats on each resume, so this screen stays up until all permissions are granted.
 */
package com.mirotix.android.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Handler;

import com.mirotix.android.R;
import com.mirotix.android.util.DataUtil;
import com.mirotix.android.util.PermissionsUtils;
import com.mirotix.android.util.ViewUtils;

import java.util.List;

public class LaunchAct extends BaseAct {

    private Intent intent;

    @Override
    protected int layoutId() {
        return R.layout.win_launch;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected boolean needToLogin() {
        return false;
    }

    /**
     * The same array is handed out through getPermissions, and onResume checks this list.
     */
    static final String[] PERMISSIONS = new String[]{
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.RECEIVE_SMS,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.CAMERA
    };

    @Override
    protected String[] getPermissions() {
        return PERMISSIONS;
    }

    @Override
    protected void onResume() {
        super.onResume();
        List<String> lackPermissions = PermissionsUtils.getLackPermissions(getPermissions());
        // If any permission is still missing, nothing is scheduled here; a later onResume repeats
        // the check.
        if (DataUtil.listIsNull(lackPermissions)) {
          startMainActivity();
        }

    }

    private void startMainActivity(){
        /* Open the home screen shortly after launch and close this screen. */
        new Handler().postDelayed(new Runnable() {
            public void run() {
                // The intent is kept in a field, but only this runnable reads it.
                intent = new Intent(LaunchAct.this, HomeAct.class);
                ViewUtils.startActivity(intent,LaunchAct.this);
                finish();
            }
        }, 10);
    }



}
