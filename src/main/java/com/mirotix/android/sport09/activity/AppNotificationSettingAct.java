/*
 * Lets the user choose which installed apps have notifications enabled for the logged-in user's
 * default device, and stores that choice through Util, keyed by the DevInfo. initView builds the
 * list and wires the battery-optimization switch and the select-all switch. It then starts
 * loadAppList, which reads the installed apps on a worker thread and returns to the UI thread to
 * seed the selection. Every selection change goes through updatSelectList (bulk) or
 * updateSelectItem (per row). Both set each ApkInfo's flag, keep the selectList field in step and
 * save package names through updateSelectListConfig.
 */
package com.mirotix.android.sport09.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;
import android.support.annotation.RequiresApi;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Bind;
import butterknife.OnClick;

import com.mirotix.android.R;
import com.mirotix.android.activity.BaseAct;
import com.mirotix.android.helper.LoginHelper;
import com.mirotix.android.model.DevInfo;
import com.mirotix.android.sport09.model.ApkInfo;
import com.mirotix.android.sport09.util.ApkTool;
import com.mirotix.android.sport09.util.Util;
import com.mirotix.android.thirdparty.recyclerview.adapter.CommonAdapter;
import com.mirotix.android.thirdparty.recyclerview.adapter.ViewHolder;
import com.mirotix.android.util.DataUtil;
import com.mirotix.android.util.ViewUtils;
import com.mirotix.android.view.LoadingView;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class AppNotificationSettingAct extends BaseAct {


    @Bind(R.id.txtTitle)
    TextView txtTitle;
    @Bind(R.id.tBtnEnableNotification)
    ToggleButton tBtnEnableNotification;
    @Bind(R.id.tBtnEnableAll)
    ToggleButton tBtnEnableAll;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.loadingView)
    LoadingView loadingView;

    /**
     * Default device of the logged-in user; every Util read and write on this screen is keyed by
     * it.
     */
    DevInfo devInfo;
    /**
     * Installed apps from ApkTool, assigned on the worker thread in loadAppList; it stays null
     * until then, which is why the select-all handler checks it.
     */
    List<ApkInfo> appList;
    AppListAdapter appListAdapter;
    /**
     * The screen's own copy of the selected apps; row toggles add to or remove from it, and
     * updateSelectItem counts it against appList.
     */
    List<ApkInfo> selectList = new ArrayList<>();

    @Override
    protected int layoutId() {
        return R.layout.win_app_notification_setting;
    }


    @Override
    protected void initView() {

        txtTitle.setText("通知设置");
        devInfo = LoginHelper.getLoginUser().getDefDev();

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setHasFixedSize(true);
        // appList is still null here; rows are only added later through addAllItem once loading
        // finishes.
        appListAdapter = new AppListAdapter(this, R.layout.item_app_list, appList);
        recyclerView.setAdapter(appListAdapter);

        //通知设置
        tBtnEnableNotification.setChecked(Util.getNotificationEnable(devInfo));
        tBtnEnableAll.setChecked(Util.getAllNotificationEnable(devInfo));
        // The listener is attached after the stored state is applied above, so that initial
        // setChecked never opens the battery-optimization request.
        tBtnEnableNotification.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only turning the switch on acts; turning it off changes nothing in the system.
                if (isChecked) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        requestBackgroundServicePermission();
                    }
                }
            }
        });

        //全部开启开关
        tBtnEnableAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isChecked = tBtnEnableAll.isChecked();
                // While the list is still loading, the click is undone by flipping the switch
                // back, so nothing is saved.
                if (appList == null) {
                    tBtnEnableAll.setChecked(!isChecked);
                    return;
                }
                // When on, every app is selected by passing appList itself; when off, null clears
                // every flag and saves an empty package list.
                Util.setAllNotificationEnable(devInfo, isChecked);
                if (isChecked) {
                    updatSelectList(appList);
                } else {
                    updatSelectList(null);
                }
            }
        });

        loadAppList();

        //检查手机是否开启使用通知权限
        checkNotificationPermission(this);
    }


    //回到页面时刷新是否已忽略电池优化的状态
    @Override
    protected void onResume() {
        super.onResume();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            updateBackgroundServiceState();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private void updateBackgroundServiceState() {
        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        boolean hasIgnored = powerManager.isIgnoringBatteryOptimizations(getPackageName());
        // setChecked here fires the check listener; when the exemption is already granted, that
        // listener's request sees hasIgnored as true and does nothing, so the settings screen does
        // not reopen.
        tBtnEnableNotification.setChecked(hasIgnored);
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private void requestBackgroundServicePermission() {
        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        boolean hasIgnored = powerManager.isIgnoringBatteryOptimizations(getPackageName());
        // The request screen opens only when the app is not yet exempt; the package: URI names
        // this app as the target.
        if (!hasIgnored) {
            Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
            intent.setData(Uri.parse("package:" + getPackageName()));
            // resolveActivity guards against devices with no handler for this action, where
            // startActivity would throw ActivityNotFoundException.
            if (intent.resolveActivity(getPackageManager()) != null) {
                startActivity(intent);
            } else {
                ViewUtils.showToast("该机型不支持后台服务优化！");
            }
        }
    }


    /***
     * 检查手机是否开启通知使用权限，未开启则跳转到设置页
     *
     * @param context
     */
    public static void checkNotificationPermission(Context context) {
        // Opens the system listener-settings page when this package is not an enabled notification
        // listener; initView calls it, so the page reappears each time the screen is created while
        // access is missing.
        Set<String> packageNames = NotificationManagerCompat.getEnabledListenerPackages(context);
        if (!packageNames.contains(context.getPackageName())) {
            context.startActivity(new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS));
        }
    }

    private void loadAppList() {
        // ApkTool.loadAppList runs off the UI thread; the result is posted back through txtTitle
        // so that adapter and view updates happen on the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                appList = ApkTool.loadAppList(getApplicationContext());
                txtTitle.post(new Runnable() {
                    @Override
                    public void run() {
                        List<ApkInfo> selectList = new ArrayList<>();
                        //是否首次设置本功能，若是则默认开启微信、TIM、QQ和电话
                        if (Util.isFirstSetNotification(devInfo)) {
                            selectList.add(new ApkInfo("com.tencent.mm"));
                            selectList.add(new ApkInfo("com.tencent.tim"));
                            selectList.add(new ApkInfo("com.tencent.mobileqq"));
                            selectList.add(new ApkInfo("com.android.dialer"));
                        } else {
                            // Stored package names are wrapped in bare ApkInfo objects; they match
                            // entries of appList only through the equals check that contains uses
                            // in updatSelectList.
                            List<String> notificationPackages = Util.getNotificationPackages(devInfo);
                            if (!DataUtil.listIsNull(notificationPackages)) {
                                for (String packageName : notificationPackages) {
                                    selectList.add(new ApkInfo(packageName));
                                }
                            }
                        }
                        Util.setNotificationSettingHasOpen(devInfo);
                        // Rows are added before updatSelectList, so its notifyDataSetChanged
                        // redraws them with the new flags.
                        appListAdapter.addAllItem(appList);
                        //更新选择项
                        updatSelectList(selectList);
                    }
                });
            }
        }).start();
    }

    /**
     * Requires appList to be loaded. Null or empty clears every app's flag. Otherwise, apps found
     * in selectList are switched on and the rest keep their current flag; for example, passing
     * appList from select-all turns every flag on. The list is then saved as package names and
     * copied into the field.
     */
    private void updatSelectList(List<ApkInfo> selectList) {
        if (DataUtil.listIsNull(selectList)) {
            for (ApkInfo apkInfo : appList) {
                apkInfo.setEnableNotification(false);
            }
        } else {
            for (ApkInfo apkInfo : appList) {
                if (selectList.contains(apkInfo)) {
                    apkInfo.setEnableNotification(true);
                }
            }
        }
        appListAdapter.notifyDataSetChanged();
        updateSelectListConfig(selectList);
        this.selectList.clear();
        if (!DataUtil.listIsNull(selectList)) {
            this.selectList.addAll(selectList);
        }
    }

    private void updateSelectListConfig(List<ApkInfo> selectList) {
        // Names come from the selection itself, so default packages that are not installed are
        // still stored; null stores an empty list.
        List<String> notificationPackages = new ArrayList<>();
        if (selectList != null) {
            for (ApkInfo apkInfo : selectList) {
                notificationPackages.add(apkInfo.getPackageName());
            }
        }
        Util.setNotificationPackages(devInfo, notificationPackages);
    }

    /**
     * Adding never duplicates an entry. The "all" switch is on exactly when every listed app is in
     * the selection, e.g. 25 of 25 apps.
     */
    private void updateSelectItem(boolean isAdd, ApkInfo apkInfo) {
        if (isAdd && !selectList.contains(apkInfo)) {
            selectList.add(apkInfo);
        } else if (!isAdd) {
            selectList.remove(apkInfo);
        }
        // Only apps present in appList are counted, so stored entries for packages that are not
        // installed never add to the count; for example, 3 of 4 apps selected leaves the switch
        // off.
        int selectedCount = 0;
        for (ApkInfo app : appList) {
            if (selectList.contains(app)) {
                selectedCount++;
            }
        }
        if (appList.size() == selectedCount) {
            tBtnEnableAll.setChecked(true);
            Util.setAllNotificationEnable(devInfo, true);
        } else {
            tBtnEnableAll.setChecked(false);
            Util.setAllNotificationEnable(devInfo, false);
        }
        // The whole selection is saved again after each single toggle.
        updateSelectListConfig(selectList);
    }


    /**
     * Row adapter; each row's switch edits its own ApkInfo and reports the change to
     * updateSelectItem.
     */
    class AppListAdapter extends CommonAdapter<ApkInfo> {

        public AppListAdapter(Context context, int layoutId, List<ApkInfo> datas) {
            super(context, layoutId, datas);
        }

        @Override
        protected void convert(ViewHolder holder, ApkInfo apkInfo, int position) {
            holder.setImageDrawable(R.id.imgAppIcon, apkInfo.getIcon());
            holder.setText(R.id.txtName, apkInfo.getAppName());
            ToggleButton toggleButton = (ToggleButton) holder.getView(R.id.tBtnEnable);
            // The tag carries the item bound now, so a recycled row's listener acts on the current
            // app.
            toggleButton.setTag(apkInfo);
            toggleButton.setChecked(apkInfo.isEnableNotification());
            // This is a click listener rather than a check-change listener, so the setChecked call
            // above, made while binding, does not count as a user change.
            toggleButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // isChecked already reflects the new state when onClick runs.
                    boolean add = ((ToggleButton) v).isChecked();
                    ((ApkInfo) v.getTag()).setEnableNotification(add);
                    updateSelectItem(add, ((ApkInfo) v.getTag()));
                }
            });


        }
    }


    @OnClick(R.id.btnBack)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnBack:
                finish();
                break;
        }
    }
}
