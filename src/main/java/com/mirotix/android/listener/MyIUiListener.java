/*
 * Shows a fixed Chinese toast for each outcome of a Tencent share callback: success, error or
 * cancel. The response object and the error details are never read.
 */
package com.mirotix.android.listener;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.mirotix.android.util.ViewUtils;

public class MyIUiListener implements IUiListener {
    /**
     * 分享成功, 就显示toast信息
     */
    @Override
    public void onComplete(Object response) {
        ViewUtils.showToast("分享成功");
    }

    @Override
    public void onError(UiError uiError) {
        // Every UiError gives the same message, whatever its code or detail.
        ViewUtils.showToast("分享异常");
    }

    @Override
    public void onCancel() {
        ViewUtils.showToast("取消分享");
    }
}
