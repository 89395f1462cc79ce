/*
 * Fetches the latest app version details with GET, with error popups turned off, and stores them
 * in preferences through PreferUtil.
 */
package com.mirotix.android.request.http;

import com.mirotix.android.model.AppVersionInfo;
import com.mirotix.android.util.AppException;
import com.mirotix.android.util.GsonParser;
import com.mirotix.android.util.PreferUtil;

public class VersionCheckRequest extends BaseRequest {
    public AppVersionInfo appVersionInfo;

    public VersionCheckRequest() {
        setIsShowErrorInfo(false);
    }

    @Override
    public int getMethod() {
        return Method.GET;
    }

    @Override
    protected void fire(String resultData) throws AppException {
        appVersionInfo = GsonParser.getInstance().getBean(resultData, AppVersionInfo.class);
        // The display time from the stored record is copied onto the new one, so a fresh check
        // keeps it. The new record then replaces the stored one, even when it is null.
        if (PreferUtil.getInstance().getAppVersionInfo() != null && appVersionInfo != null) {
            appVersionInfo.setShowTime(PreferUtil.getInstance().getAppVersionInfo().getShowTime());
        }
        PreferUtil.getInstance().setAppVersionInfo(appVersionInfo);
    }


    @Override
    protected String interfaceUrl() {
        return "version/app";
    }
}
