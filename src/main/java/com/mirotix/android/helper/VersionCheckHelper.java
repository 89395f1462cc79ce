/*
 * Checks for app and device firmware updates and decides when to prompt the user. checkVersion
 * sends a VersionCheckRequest, which is built lazily and then reused, and hands its appVersionInfo
 * to the caller's CallBack. checkDevVersion sends a socket request for the logged-in user's
 * default device in the same way. The remaining methods read the cached AppVersionInfo or
 * DevVersionInfo from PreferUtil and compare it with Config.mVersionCode. Depending on the result,
 * they show the shared AppUpgradeDialogFragment or open AppUpdateAct.
 */
package com.mirotix.android.helper;

import com.mirotix.android.activity.AppUpdateAct;
import com.mirotix.android.application.AppController;
import com.mirotix.android.application.Config;
import com.mirotix.android.connection.socket.request.Request;
import com.mirotix.android.fragment.AppUpgradeDialogFragment;
import com.mirotix.android.model.AppVersionInfo;
import com.mirotix.android.model.DevVersionInfo;
import com.mirotix.android.request.http.BaseRequest;
import com.mirotix.android.request.http.VersionCheckRequest;
import com.mirotix.android.request.socket.SNVRequest;
import com.mirotix.android.util.CallBack;
import com.mirotix.android.util.PreferUtil;
import com.mirotix.android.util.StringUtil;

/**
 * 更新辅助类
 */
public class VersionCheckHelper {

    public static final String DEFAULT_APP_UPDATE_URL = "http://app.qq.com/#id=detail&appid=YOUR_QQ_APP_ID";

    /**
     * This field is static, so every instance shares it; getUpdateUrl overwrites it with any
     * non-empty cached URL, and that value stays until another one replaces it.
     */
    public static String updateUrl = DEFAULT_APP_UPDATE_URL;//app更新地址
    SNVRequest snvRequest;
    VersionCheckRequest request;
    /**
     * Each helper creates one dialog and reuses it for every prompt; its activity also serves as
     * the context for the HTTP version check.
     */
    AppUpgradeDialogFragment appUpgradeDialogFragment = AppUpgradeDialogFragment.newIntance();

    /**
     * 校验app版本
     */
    public void checkVersion(boolean isShowLoadingDialog) {
        checkVersion(isShowLoadingDialog, null);
    }

    public void checkVersion(boolean isShowLoadingInfo, final CallBack callBack) {
        // The request and its listener are built only on the first call, so later calls keep the
        // first loading flag, and results still go to the first callBack.
        if (request == null) {
            request = new VersionCheckRequest();
            request.setShowLoadingDialog(isShowLoadingInfo);
            request.setIsShowErrorInfo(isShowLoadingInfo);
            request.setOnResponseStateListener(new BaseRequest.ResponseStateListener() {
                @Override
                public void onOK() {
                    if (callBack != null) {
                        callBack.onCall(request.appVersionInfo);
                    }
                }

                // A failed check calls no callback, so the caller receives nothing.
                @Override
                public void onFail(int errorCode) {

                }
            });
        }
        request.start(appUpgradeDialogFragment.getActivity());
    }

    public void showUpdateInfo(AppVersionInfo appVersionInfo) {
        if (appVersionInfo!=null) {
            appUpgradeDialogFragment.show(appVersionInfo);
        }
    }

    /**
     * 获取需要强制升级的版本信息，不需要强制升级时返回null
     *
     * @return
     */
    public AppVersionInfo getForceUpdateVersion() {

        //需要升级
        AppVersionInfo appVersionInfo = PreferUtil.getInstance().getAppVersionInfo();
        // This is a forced update only when the cached minimum version is above the running code:
        // minVersion 12 with mVersionCode 10 returns the info, while minVersion 10 returns null.
        if (appVersionInfo != null && appVersionInfo.getMinVersion() > Config.mVersionCode) {
            return appVersionInfo;
        }
        return null;
    }


    /**
     * 是否需要显示升级提示
     *
     * @return
     */
    public boolean needToShowUpdate() {
        boolean isForceUpdate = false;

        AppVersionInfo appVersionInfo = PreferUtil.getInstance().getAppVersionInfo();
        if (appVersionInfo == null) {
            return isForceUpdate;
        }

        //强制升级
        AppVersionInfo forceUpdateVersion = getForceUpdateVersion();
        // A forced update always prompts; an optional one prompts only when a newer version exists
        // and more than 21600000 ms have passed since the stored show time.
        if (forceUpdateVersion != null) {
            isForceUpdate = true;
        } else if (appVersionInfo.getNewVersion() > Config.mVersionCode
                && System.currentTimeMillis() - appVersionInfo.getShowTime() > 21600000L) {

            // Saving the show time before returning true restarts the wait, so repeat calls within
            // that interval return false.
            appVersionInfo.setShowTime(System.currentTimeMillis());
            PreferUtil.getInstance().setAppVersionInfo(appVersionInfo);//更新弹窗显示时间

            isForceUpdate = true;
        }

        return isForceUpdate;
    }

    public void showUpdateDialog(AppVersionInfo appVersionInfo) {

        appUpgradeDialogFragment.show(appVersionInfo);
    }


    /**
     * 跳转更新页面
     *
     * @param updateUrl
     */
    public static void startUpdateAct(String updateUrl) {
        AppUpdateAct.start(updateUrl);
    }

    /**
     * 获取升级链接
     *
     * @return
     */
    public static String getUpdateUrl() {
        AppVersionInfo appVersionInfo = PreferUtil.getInstance().getAppVersionInfo();
        // If the cached URL is missing or empty, the previous static value is kept, which is
        // DEFAULT_APP_UPDATE_URL until something replaces it.
        if (appVersionInfo != null && !StringUtil.isNull(appVersionInfo.getUpdateUrl())) {
            updateUrl = appVersionInfo.getUpdateUrl();
        }

        return updateUrl;
    }

    public void checkDevVersion(final CallBack callBack) {
        // Without a logged-in user and a default device, no request is sent and callBack is never
        // called.
        if (LoginHelper.getLoginUser() == null || LoginHelper.getLoginUser().getDefDev() == null)
            return;
        // Each call replaces the field, and the listener reads snvRequest when the response
        // arrives, so it sees the newest request.
        snvRequest = new SNVRequest(LoginHelper.getLoginUser().getDefDev().getDeviceId());
        snvRequest.setShowLoadingDialog(false);
        snvRequest.setShowErrorInfo(false);
        snvRequest.setOnResponseListener(new Request.OnResponseListener() {
            @Override
            public void onSucces() {
                if (callBack != null) {
                    callBack.onCall(snvRequest.devVersionInfo);
                }
            }

            @Override
            public void onFaild(String errorMsg) {

            }
        });
        snvRequest.start(AppController.getInstance().getTopAct());
    }


    /**
     * 是否有App新的版本
     *
     * @return
     */
    public static boolean hasNewAppVersion() {
        AppVersionInfo appVersionInfo = PreferUtil.getInstance().getAppVersionInfo();
        // Unlike needToShowUpdate, this ignores the stored show time.
        if (appVersionInfo != null && appVersionInfo.getNewVersion() > Config.mVersionCode) {
            return true;
        }

        return false;
    }

    /**
     * 设备是否有新的版本
     *
     * @return
     */
    public boolean hasNewDevVersion(String deviceId) {
        DevVersionInfo devVersionInfo = PreferUtil.getInstance().getDevVersionInfo(deviceId);
        //有新的版本
        if (devVersionInfo != null && !devVersionInfo.getVersionName().equals(devVersionInfo.getNewVersionName())) {

            return true;
        }


        return false;
    }
}
