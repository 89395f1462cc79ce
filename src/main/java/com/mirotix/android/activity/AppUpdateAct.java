package com.mirotix.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.FileProvider;

import com.mirotix.android.application.AppController;
import com.mirotix.android.dialog.UpdateGuideDialog;
import com.mirotix.android.dialog.UpdateProgressDialogFragment;
import com.mirotix.android.helper.VersionCheckHelper;
import com.mirotix.android.util.ThreadManager;
import com.mirotix.android.util.ViewUtils;

import java.io.File;

/**
 * 在线更新
 */
public class AppUpdateAct extends WebviewAct {
    UpdateProgressDialogFragment updateProgressDialogFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here, before any download callback can call show, dismiss or setCurProgress.
        updateProgressDialogFragment = UpdateProgressDialogFragment.newIntance();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The guide dialog appears only when updateUrl is the default store address and no dialog
        // exists yet. The field is never reset, so it shows at most once per activity instance.
        if (updateGuideDialog == null && VersionCheckHelper.DEFAULT_APP_UPDATE_URL.equals(VersionCheckHelper.updateUrl)) {
            updateGuideDialog = new UpdateGuideDialog();
            updateGuideDialog.show();
        }
    }

    UpdateGuideDialog updateGuideDialog;

    /**
     * Launches from whatever activity is on top and passes the page address as the "url" extra.
     */
    public static void start(String url) {
        Activity curAct = AppController.getInstance().getTopAct();
        Intent it = new Intent(curAct, AppUpdateAct.class);
        it.putExtra("url", url);
        ViewUtils.startActivity(it, curAct);
    }

    /**
     * State -1 shows a failure toast and 3 updates the progress. States -2, -1 and 2 dismiss the
     * dialog, 2 then hands the package to the system's installer, and 1 decides whether the
     * download may proceed. Other states are ignored.
     */
    @Override
    public void onDownLoadStateChange(int state, int progress, File downLoadFile) {
        switch (state) {
            case -2:
                updateProgressDialogFragment.dismiss();
                break;
            case -1:
                ViewUtils.showToast("更新失败！");
                updateProgressDialogFragment.dismiss();
                break;
            case 1:
                // 只允许下载本应用的安装包
                if (downLoadFile.getName().indexOf("com.mirotix.android") == -1) {
                    ThreadManager.getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            ViewUtils.showToast("请使用普通下载！");
                        }
                    });
                    if (!getmAgentWebFragment().getmAgentWeb().getFileDownLoader().isCancelled()) {
                        getmAgentWebFragment().getmAgentWeb().getFileDownLoader().cancel(true);
                    }
                } else {
                    updateProgressDialogFragment.show();
                }
                break;
            case 2:
                updateProgressDialogFragment.dismiss();
                Intent install = new Intent(Intent.ACTION_VIEW).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                install.setDataAndType(FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", downLoadFile),
                        "application/vnd.android.package-archive");
                startActivity(install);
                break;
            case 3:
                updateProgressDialogFragment.setCurProgress(progress);
                break;
        }
    }
}
