/*
 * Shows a centered, non-cancelable upgrade prompt built from an AppVersionInfo. The caller invokes
 * show(AppVersionInfo), which decides whether the upgrade is forced, optional or not needed,
 * stores the title and message in fields, and only then shows the dialog. The base class later
 * calls initView on resume, which copies those fields into the layout. Confirming opens the update
 * screen, and a press on either button dismisses the dialog.
 */
package com.mirotix.android.fragment;

import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.mirotix.android.R;
import com.mirotix.android.application.Config;
import com.mirotix.android.helper.VersionCheckHelper;
import com.mirotix.android.model.AppVersionInfo;
import com.mirotix.android.util.DesityUtil;
import com.mirotix.android.util.ViewUtils;

public class AppUpgradeDialogFragment extends BaseDialogFragment implements View.OnClickListener {
    private String desc;
    private String title;

    private Button btnOk;
    private Button btnCancel;
    private TextView txtMsg;
    private TextView txtTitle;
    /**
     * 是否强制
     */
    private boolean isForceUpdate = false;


    public static AppUpgradeDialogFragment newIntance() {
        AppUpgradeDialogFragment fragment = new AppUpgradeDialogFragment();
        return fragment;
    }

    @Override
    protected void initView() {
        // Replaces the zero padding the base class has just set, leaving a 30dp horizontal margin
        // around the centered dialog.
        dialogWindow.getDecorView().setPadding(DesityUtil.dp2px(getContext(), 30), 0, DesityUtil.dp2px(getContext(), 30), 0);

        // Back presses and outside touches cannot close it, so only the buttons end the dialog.
        dialog.setCancelable(false);
        btnCancel = (Button) findViewById(R.id.btn_cancel1);
        btnOk = (Button) findViewById(R.id.btn_ok);
        txtMsg = (TextView) findViewById(R.id.txt_msg);
        btnCancel.setOnClickListener(this);
        btnOk.setOnClickListener(this);
        txtTitle = (TextView) findViewById(R.id.txtTitle);
        ViewUtils.setText(txtTitle, title);
        ViewUtils.setText(txtMsg, desc);
        // A forced update hides Cancel, so Confirm is the only way out.
        if (isForceUpdate) {
            btnCancel.setVisibility(View.GONE);
        } else {
            btnCancel.setVisibility(View.VISIBLE);
        }
    }

    public void show(AppVersionInfo appVersionInfo) {
        title = "新版本" + appVersionInfo.getNewVersionName();

        // Example with installed version code 5: minVersion 6 forces the update with a fixed
        // message; minVersion 3 and newVersion 7 give an optional update using the server's
        // description; newVersion 5 or lower shows nothing.
        if (appVersionInfo.getMinVersion() > Config.mVersionCode) {
            isForceUpdate = true;
            desc = "当前版本太旧，需要更新才能正常使用app提供服务！";
            show();
        } else if (appVersionInfo.getNewVersion() > Config.mVersionCode) {
            desc = appVersionInfo.getDesc();
            show();
        }
    }

    @Override
    protected boolean isShowAnimation() {
        return false;
    }

    @Override
    public int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_app_upgrade;
    }

    @Override
    public void onClick(View view) {
        // Cancel adds no action of its own; both buttons fall through to dismiss.
        if (view == btnOk) {
            VersionCheckHelper.startUpdateAct(VersionCheckHelper.getUpdateUrl());
        } else if (view == btnCancel) {

        }

        dismiss();
    }
}
