/*
 * Provides the lifecycle shared by the app's screens. On create it registers the activity with
 * AppController, sets the layout from layoutId(), binds views and calls initView(). On each resume
 * it reports to the analytics and bug-report SDKs, then either sends the user to login or runs the
 * BLE, permission and socket-connection checks. On destroy it drops message subscriptions and
 * socket/BLE requests tagged with this activity. Tencent SDK results reach the listener stored
 * through setTencentCallBack.
 */
package com.mirotix.android.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;

import butterknife.ButterKnife;

import com.bugtags.library.Bugtags;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.mirotix.android.R;
import com.mirotix.android.application.AppController;
import com.mirotix.android.application.MessageBus;
import com.mirotix.android.helper.LoginHelper;
import com.mirotix.android.sport09.util.Util;
import com.mirotix.android.util.DataUtil;
import com.mirotix.android.util.MTAReportUtil;
import com.mirotix.android.util.PermissionsUtils;

import java.util.List;

public abstract class BaseAct extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registered before super.onCreate so the activity is tracked from the start; onDestroy
        // removes it again.
        AppController.addAct(this);
        super.onCreate(savedInstanceState);
        // Subclasses that keep the default 0 get no content view set here, but ButterKnife still
        // binds.
        if (layoutId() != 0) {
            setContentView(layoutId());
        }
        ButterKnife.bind(this);
        // Runs after binding, so @Bind fields in subclasses are already filled when initView uses
        // them.
        initView();
    }

    protected void initView() {

    }

    protected int layoutId() {
        return 0;
    }

    /**
     * Stays null until a caller sets it; Tencent results that arrive while it is null are ignored.
     */
    private IUiListener tencentCallBack;

    protected boolean needToLogin() {
        return true;
    }

    public void setTencentCallBack(IUiListener tencentCallBack) {
        this.tencentCallBack = tencentCallBack;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes used by the Tencent SDK
        switch (requestCode) {
            case 10102:
            case 10103:
            case 11101:
                if (tencentCallBack != null) {
                    Tencent.onActivityResultData(requestCode, resultCode, data, tencentCallBack);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Bugtags.onResume(this);
        MTAReportUtil.onResume(this);
        // With login required and no user, only LoginAct.start() runs; the BLE, permission and
        // socket checks are skipped on that resume.
        if (needToLogin() && LoginHelper.getLoginUser() == null) {
            LoginAct.start();
        } else {
            Util.checkBle();
            List<String> missingPermissions = PermissionsUtils.getLackPermissions(getPermissions());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !DataUtil.listIsNull(missingPermissions)) {
                // grantResults stays null until the first onRequestPermissionsResult call. The
                // first resume with missing permissions therefore requests them; later resumes
                // with permissions still missing show the dialog instead of asking again.
                if (this.grantResults != null) {
                    PermissionsUtils.showMissingPermissionDialog(missingPermissions);
                } else {
                    PermissionsUtils.requestPermissions(this, getPermissions());
                }
            }
            AppController.socketRequestManager.checkUserConnect();
        }
    }

    /**
     * Only whether this is null is read; the granted values themselves are never inspected.
     */
    private int[] grantResults;

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {

        this.grantResults = grantResults;
    }

    /**
     * Defaults to null; subclasses override it to list the runtime permissions checked on every
     * resume.
     */
    protected String[] getPermissions() {
        return null;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        Bugtags.onDispatchTouchEvent(this, ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onPause() {
        super.onPause();
        Bugtags.onPause(this);
        MTAReportUtil.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MessageBus.getInstance().unSubscribeByTag(this);
        AppController.cancelAll(this);
        AppController.remove(this);
        ButterKnife.unbind(this);
        // Socket and BLE cleanup both run only when the socket manager exists.
        if (AppController.socketRequestManager != null) {
            AppController.socketRequestManager.removeRequestByTag(this);
            AppController.socketRequestManager.removePushMessageReceiverByTag(this);
            AppController.bleRequestManager.removeRequestByTag(this);
            AppController.bleRequestManager.removePushMessageReceiverByTag(this);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish(); subclasses returning false from showDefAnimation keep the
        // system transition.
        if (showDefAnimation()) {
            overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
        }
    }

    protected boolean showDefAnimation() {
        return true;
    }
}
