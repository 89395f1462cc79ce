/*
 * The login screen, which shows a LoginFragment inside an empty layout. onCreate reuses the
 * fragment restored under its tag, or adds a new one. It then finishes every other activity listed
 * by AppController, so login is the only screen left. addChildFragment and removeChildFragment lay
 * a child over the login fragment and then go back to it. Both need loginFragment to have been set
 * in onCreate. The back key has to be pressed twice within two seconds to leave.
 */
package com.mirotix.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;

import com.mirotix.android.R;
import com.mirotix.android.application.AppController;
import com.mirotix.android.fragment.LoginFragment;
import com.mirotix.android.util.ViewUtils;

/**
 * 登录界面
 *
 */
public class LoginAct extends BaseAct {

    private static final String LOGIN_TAG = "loginFragment";

    LoginFragment loginFragment;
    FragmentTransaction ft;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.win_empty);
        // After recreation the fragment manager restores the fragment, so finding it by tag avoids
        // adding a second copy.
        if (savedInstanceState != null)
            loginFragment = (LoginFragment) getSupportFragmentManager().findFragmentByTag(LOGIN_TAG);
        if (loginFragment == null) {
            loginFragment = new LoginFragment();
            addChildFragment(loginFragment);
        }
        closeOtherAct();
      Log.d("LoginAct","onCreate-->"+getTaskId());
    }

    private void closeOtherAct(){
        if(AppController.getActList()!=null) {
            for (Activity act : AppController.getActList()) {
                // This activity is skipped, so the login screen survives the cleanup.
                if (act != this) {
                    act.finish();
                }
            }
        }
    }

    public void addChildFragment(Fragment childFragment) {
        ft = getSupportFragmentManager().beginTransaction();
        ft.setCustomAnimations(R.anim.slide_left_in, R.anim.slide_left_out);
        // On the first call from onCreate the fragment is not yet added, so nothing is hidden.
        if (loginFragment.isAdded())
            ft.hide(loginFragment);
        // Only the login fragment gets the tag, and the lookup in onCreate depends on that.
        ft.add(R.id.contentView, childFragment, childFragment == loginFragment ? LOGIN_TAG : null);
        ft.commit();
    }

    public void removeChildFragment(Fragment childFragment) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.setCustomAnimations(R.anim.slide_right_in, R.anim.slide_right_out);
        ft.remove(childFragment);
        ft.show(loginFragment);
        ft.commit();
    }

    public static void start() {
        // The top activity is used as the context, so login can be started from any screen.
        Activity curAct = AppController.getInstance().getTopAct();
        Intent it = new Intent(curAct, LoginAct.class);
        ViewUtils.startActivity(it, curAct);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected boolean needToLogin() {
        return false;
    }

    private long mExitTime;    //退出时间

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // mExitTime starts at 0, so the first press always shows the toast. If the second
            // press comes 1500 ms later, 1500 ≤ 2000 and the activity finishes. If it comes after
            // 2500 ms, the toast shows again and the timer restarts.
            if ((System.currentTimeMillis() - mExitTime) > 2000) {
                ViewUtils.showToast("再按一次退出程序");
                mExitTime = System.currentTimeMillis();
                return true;
            } else {
                /**
                 * 退出程序
                 */
                finish();
            }
        }
        // After finish() the event still goes on to the superclass.
        return super.onKeyDown(keyCode, event);
    }

}
