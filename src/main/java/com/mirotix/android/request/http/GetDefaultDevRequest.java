/*
 * Fetches the device currently marked as in use and maps the whole reply onto defaultDev. The
 * loading dialog stays off unless a caller enables it with setShowLoadingDialog before starting.
 */
package com.mirotix.android.request.http;

import com.mirotix.android.model.DevInfo;
import com.mirotix.android.util.AppException;
import com.mirotix.android.util.DataUtil;
import com.mirotix.android.util.GsonParser;

/**
 * 获取默认设备
 */
public class GetDefaultDevRequest extends BaseRequest {

    public DevInfo defaultDev;
    private boolean isShowDialog = false;

    @Override
    protected void fire(String resultData) throws AppException {
        // When DataUtil reports the reply as empty, defaultDev stays null, so callers must check
        // it.
        if (!DataUtil.stringIsNull(resultData)) {
            defaultDev = GsonParser.getInstance().getBean(resultData, DevInfo.class);
        }
    }

    @Override
    public void setShowLoadingDialog(boolean show) {
        isShowDialog = show;
    }

    @Override
    protected boolean isShowLoadingDialog() {
        return isShowDialog;
    }

    public boolean isShowDialog() {
        return isShowDialog;
    }

    @Override
    protected String interfaceUrl() {
        return "app/currentlyUsedDevice";
    }
}
