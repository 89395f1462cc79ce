/*
 * Shows the about screen: the current app version, a button that checks for or starts an update,
 * and a link to the user agreement. In debuggable builds it also lets the user switch the shared
 * server base URL between the test and production servers through a gesture on the logo. onCreate
 * finds the views and then calls refreshCurrentMode, which needs btnLogo and txtAppMode to be set.
 * It then fills the version text from the version info cached in preferences, so the screen shows
 * the latest known version without a network call.
 */
package com.mirotix.android.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.mirotix.android.R;
import com.mirotix.android.application.AppController;
import com.mirotix.android.application.Config;
import com.mirotix.android.helper.LoginHelper;
import com.mirotix.android.helper.VersionCheckHelper;
import com.mirotix.android.model.AppVersionInfo;
import com.mirotix.android.util.CallBack;
import com.mirotix.android.util.PreferUtil;
import com.mirotix.android.util.ViewUtils;

/**
 * <p>名称：MeAboutAppAct.java</p>
 * <p>描述：关于App页面</p>
 *
 */

public class MeAboutAppAct extends BaseAct implements View.OnClickListener{

    private TextView btnUpdate;
    private TextView txtVersion;
    private TextView btnAgreement;
    private View btnLogo;
    private TextView txtAppMode;
    /**
     * Runs the on-demand version check when the update button is pressed and no newer version is
     * known yet.
     */
    VersionCheckHelper versionCheckHelper;
    /**
     * Counts logo taps that fall within 2000 ms of the previous tap; five in a row switch
     * production to test.
     */
    int hits = 0;
    /**
     * Time in milliseconds of the previous logo tap, used to decide whether the next tap continues
     * the streak.
     */
    long lastHitTime;

    @Override
    protected boolean needToLogin() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.win_me_about_app);

        TextView title = (TextView) findViewById(R.id.txtTitle);
        title.setText(getString(R.string.about_us));

        findViewById(R.id.btnBack).setOnClickListener(this);

        btnUpdate = (TextView) findViewById(R.id.btnUpdate);
        btnUpdate.setOnClickListener(this);

        btnAgreement = (TextView) findViewById(R.id.btnAgreement);
        btnAgreement.setOnClickListener(this);

        txtVersion = (TextView) findViewById(R.id.txtVersion);

        btnLogo = findViewById(R.id.imgLogo);

        txtAppMode = (TextView) findViewById(R.id.txtAppMode);

        refreshCurrentMode();

        versionCheckHelper = new VersionCheckHelper();

        AppVersionInfo appVersionInfo = PreferUtil.getInstance().getAppVersionInfo();
        setVersionInfo(appVersionInfo);
    }

    /**
     * When the info names a higher version code than this build, both versions are shown on two
     * lines and the button turns into an update button. For example, a cached newVersion of 12
     * against Config.mVersionCode 10 does this. A null or not-newer info shows only the current
     * version name and a check-update button. Once this sets hasNewVersion, later button presses
     * go straight to the update screen.
     */
    private void setVersionInfo(AppVersionInfo appVersionInfo) {
        if(appVersionInfo != null && appVersionInfo.getNewVersion() > Config.mVersionCode) {
            txtVersion.setText(getString(R.string.current_app_version) + " " + Config.mVersionName + "\n"
                    + getString(R.string.latest_app_version) + " " + appVersionInfo.getNewVersionName());
            btnUpdate.setText(getString(R.string.update));
            hasNewVersion = true;
        } else {
            txtVersion.setText(Config.mVersionName);
            btnUpdate.setText(getString(R.string.check_update));
        }
    }

    /**
     * Each call rebinds the logo so that only one switching gesture is active. On the test server
     * it is a long press; on any other base URL it is five quick taps. After switching, the
     * handler logs the user out and calls this method again to rebuild the label and listeners. In
     * non-debuggable builds nothing is bound and the label is empty.
     */
    private void refreshCurrentMode() {
        String currentMode = "";

        if(AppController.isDebugable()){
            if(Config.testBaseUrl.equals(Config.dataBaseUrl)) {
                //当前为测试环境
                currentMode = "(测试环境)";
                btnLogo.setOnClickListener(null);
                btnLogo.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if(Config.testBaseUrl.equals(Config.dataBaseUrl)){
                            Config.dataBaseUrl = Config.prodBaseUrl;
                            ViewUtils.showToast("您已成功切换到生产环境！");
                            LoginHelper.logout();
                        }
                        refreshCurrentMode();
                        return false;
                    }
                });
            } else {
                //当前为生产环境
                currentMode = "(生产环境)";
                btnLogo.setOnLongClickListener(null);
                btnLogo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Taps at 0, 500, 1000, 1500 and 1900 ms reach hits 5. A gap of 2000 ms or
                        // more restarts the count at 1.
                        if ((System.currentTimeMillis() - lastHitTime) < 2000) {
                            hits ++;
                        } else {
                            hits = 1;
                        }

                        lastHitTime = System.currentTimeMillis();

                        if(hits >= 5){
                            // Resetting here means the next streak starts from zero, so five more
                            // taps are needed.
                            hits = 0;
                            if(Config.prodBaseUrl.equals(Config.dataBaseUrl)) {
                                Config.dataBaseUrl = Config.testBaseUrl;
                                ViewUtils.showToast("您已成功切换到测试环境！");
                                LoginHelper.logout();
                            }
                            refreshCurrentMode();
                        }
                    }
                });
            }
            // Saves whichever base URL is now active to preferences on every refresh in debuggable
            // builds.
            PreferUtil.getInstance().setBaseUrl(Config.dataBaseUrl);
        }

        txtAppMode.setText(currentMode);
    }

    /**
     * Starts false and becomes true only through setVersionInfo. It selects the branch that
     * onClick takes for btnUpdate.
     */
    private boolean hasNewVersion = false;

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btnBack:
                finish();
                break;
            case R.id.btnUpdate:
                if(!hasNewVersion){
                    versionCheckHelper.checkVersion(true, new CallBack() {
                        @Override
                        public void onCall(Object data) {
                            // A null result means the check produced no version info, so the
                            // screen is left as it is.
                            if(data == null)
                                return;
                            AppVersionInfo appVersionInfo = (AppVersionInfo) data;
                            if(appVersionInfo.getNewVersion() > Config.mVersionCode) {
                                setVersionInfo((AppVersionInfo) data);
                            } else {
                                ViewUtils.showToast(getString(R.string.latest_version_tips));
                            }
                        }
                    });
                } else {
                    VersionCheckHelper.startUpdateAct(VersionCheckHelper.getUpdateUrl());
                }
                break;
            case R.id.btnAgreement:
                WebviewAct.start("http://www.vendor.example/agreement.php");
                break;
        }
    }
}
