/*
 * Hosts the app's main screen: a radio group that switches among three tab fragments, a side
 * drawer holding a LeftMenuView, a listener for notices that the account signed in elsewhere, an
 * app version check and press-back-twice to exit. initView builds the tabs, registers the receiver
 * and then configures the drawer; the buttons and drawer reach their fields through view binding.
 * onResume runs the version check each time but creates its helper only once. The drawer stays
 * locked closed except while it is open, so it appears only through openLeftMenu.
 */
package com.mirotix.android.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioButton;

import butterknife.Bind;

import com.mirotix.android.R;
import com.mirotix.android.connection.socket.receiver.PushMessageReceiver;
import com.mirotix.android.dialog.TipsDialog;
import com.mirotix.android.fragment.HomeV2Fragment;
import com.mirotix.android.helper.LoginHelper;
import com.mirotix.android.helper.VersionCheckHelper;
import com.mirotix.android.model.AppVersionInfo;
import com.mirotix.android.request.socket.receiver.DLKMsgReceiver;
import com.mirotix.android.thirdparty.agent_webview.fragment.AgentWebFragment;
import com.mirotix.android.util.CallBack;
import com.mirotix.android.util.FragmentTabHandler;
import com.mirotix.android.util.MTAReportUtil;
import com.mirotix.android.util.ViewUtils;
import com.mirotix.android.view.FlowRadioGroup;
import com.mirotix.android.view.LeftMenuView;
import com.mirotix.android.view.UserGuideView;

import java.util.ArrayList;
import java.util.List;

public class HomeAct extends BaseAct {
    // 用户切换
    public static final String LOGIN_USER_CHANGE = "login_user_change";
    // 账号在其他地方登录时的推送接收器
    DLKMsgReceiver dlkMsgReceiver;
    // 第一次登录
    public static final String FIRST_LOGIN = "firstLogin";
    // 新设备绑定成功
    public static final String BIND_DEV_SUCCESS = "bindSuccess";
    TipsDialog tipsDialog;
    /**
     * Shows one fragment at a time in the tab container, chosen by its index in the fragments
     * list.
     */
    public FragmentTabHandler fragmentContorler;

    @Bind(R.id.tabMain)
    FlowRadioGroup radioGroup;
    @Bind(R.id.layoutLeftMenu)
    FrameLayout layoutLeftMenu;
    @Bind(R.id.layout_drawer)
    DrawerLayout drawerLayout;

    @Bind(R.id.btnHome)
    RadioButton btnHome;
    @Bind(R.id.btnNews)
    RadioButton btnNews;
    @Bind(R.id.btnDiscovery)
    RadioButton btnDiscovery;

    /**
     * addTabs appends the home, news and discovery fragments in that order. The radio listener
     * maps the buttons to positions 0, 1 and 2, so reordering this list changes which page each
     * button shows.
     */
    private List<Fragment> fragments = new ArrayList<>();

    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    LeftMenuView menuView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("LoginAct", "Home onCreate-->" + getTaskId());
    }

    @Override
    protected void onResume() {
        super.onResume();
        checkAppVersion();
    }

    @Override
    protected int layoutId() {
        return R.layout.win_home;
    }

    @Override
    protected void initView() {
        addTabs();
        registerLoginStateReceiver();
        initMenu();
    }

    private void registerLoginStateReceiver() {
        dlkMsgReceiver = new DLKMsgReceiver();
        // When the receiver fires, a dialog says the account was signed in elsewhere, and
        // dismissing it logs the user out. Each notice builds a new dialog that replaces the one
        // in tipsDialog.
        dlkMsgReceiver.setReceiveListener(new PushMessageReceiver.OnReceiveListener() {
            @Override
            public void onReceive() {
                tipsDialog = new TipsDialog();
                tipsDialog.show(getString(R.string.user_logout), getString(R.string.account_login_other_places), null);
                tipsDialog.setDismissListener(new TipsDialog.DismissListener() {
                    @Override
                    public void onDismiss() {
                        LoginHelper.logout();
                    }
                });
            }
        });
        dlkMsgReceiver.register(this);
    }

    private void addTabs() {
        fragments.add(HomeV2Fragment.newInstance());
        String newsUrl = "http://portal.example/news.php";
        Bundle bundle = new Bundle();
        bundle.putString("url_key", newsUrl);
        bundle.putString("title", getString(R.string.news));
        bundle.putInt("title_mode", 1);
        fragments.add(AgentWebFragment.getInstance(bundle));
        String discoveryUrl = "http://portal.example/find/find.html";
        Bundle bundle2 = new Bundle();
        bundle2.putString("url_key", discoveryUrl);
        bundle2.putString("title", getString(R.string.discoery));
        bundle2.putInt("title_mode", 1);
        fragments.add(AgentWebFragment.getInstance(bundle2));
        radioGroup = (FlowRadioGroup) findViewById(R.id.tabMain);
        // The handler gets the whole list, so every index passed to showTab below must exist in
        // it.
        fragmentContorler = new FragmentTabHandler(this, fragments, R.id.layout_tab_content);
        radioGroup.setOnCheckedChangeListener(new FlowRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(FlowRadioGroup group, int checkedId) {
                // Logs the checked button's resource entry name, such as btnNews, as the event key
                // before switching tabs.
                MTAReportUtil.reportKVEvent(HomeAct.this, getResources().getResourceEntryName(checkedId), null);
                switch (checkedId) {
                    case R.id.btnHome:
                        fragmentContorler.showTab(0);
                        break;
                    case R.id.btnNews:
                        fragmentContorler.showTab(1);
                        break;
                    case R.id.btnDiscovery:
                        fragmentContorler.showTab(2);
                        break;
                }
            }
        });
        // Checked only after the listener is attached, so if the group reports this change the
        // home tab, index 0, is shown at start-up.
        btnHome.setChecked(true);
    }

    private void initMenu() {
        // Locked closed so a swipe cannot open the drawer.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        drawerLayout.setScrimColor(getResources().getColor(R.color.transparent_19000000));
        drawerLayout.setDrawerElevation(0);
        drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                View mContent = drawerLayout.getChildAt(0);
                // Moves the main content (child 0) along with the drawer. With a 300 px drawer at
                // slideOffset 0.5 the content shifts 150 px; at 1.0 it shifts the full width.
                int offset = (int) (drawerView.getWidth() * slideOffset);
                mContent.setTranslationX(offset);
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                // Unlocked while open so the user can swipe it shut; onDrawerClosed locks it
                // again.
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });

        menuView = new LeftMenuView(this);
        layoutLeftMenu.addView(menuView);
    }

    /**
     * Null until initView has run initMenu.
     */
    public LeftMenuView getMenuView() {
        return menuView;
    }

    public void openLeftMenu() {
        // Opens only when the logged-in user has a default device; otherwise the call does
        // nothing.
        if (LoginHelper.getLoginUser().getDefDev() != null) {
            drawerLayout.openDrawer(Gravity.START);
        }
    }

    public void closeLeftMenu() {
        drawerLayout.closeDrawer(Gravity.START);
    }

    private void addNewUerserGuideWindow() {
        UserGuideView userGuideView = new UserGuideView(this);
        ViewGroup viewGroup = (ViewGroup) findViewById(android.R.id.content);
        userGuideView.setLayoutParams(viewGroup.getLayoutParams());
        viewGroup.addView(userGuideView);
    }


    private void checkAppVersion() {
        // The helper and its version request are created on the first resume only; later resumes
        // reuse the same helper.
        if (versionCheckHelper == null) {
            versionCheckHelper = new VersionCheckHelper();
            versionCheckHelper.checkVersion(false, new CallBack() {
                @Override
                public void onCall(Object data) {
                    if (versionCheckHelper.needToShowUpdate()) {
                        versionCheckHelper.showUpdateInfo((AppVersionInfo) data);
                    }
                }
            });
        }
        // Checked on every resume, so a pending forced update brings its dialog back each time the
        // screen returns to the foreground.
        if (versionCheckHelper.getForceUpdateVersion() != null) {
            versionCheckHelper.showUpdateDialog(versionCheckHelper.getForceUpdateVersion());
        }
    }

    VersionCheckHelper versionCheckHelper;

    private long mExitTime;//退出时间

    /**
     * 双击退出
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // The first press, or one more than 2000 ms after the last, only shows a toast and
            // records the time. Because mExitTime starts at 0, the first press always takes this
            // branch. For example, presses at 10000 and 11500 ms are 1500 ms apart, so the second
            // one finishes the activity.
            if ((System.currentTimeMillis() - mExitTime) > 2000) {
                ViewUtils.showToast(getString(R.string.close_app_tips));
                mExitTime = System.currentTimeMillis();
                return true;
            } else {
                // After finish, the event still passes on to the superclass handler.
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected boolean needToLogin() {
        return true;
    }
}
