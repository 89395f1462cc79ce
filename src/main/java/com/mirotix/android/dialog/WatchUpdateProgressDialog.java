/*
 * Shows a centered, non-cancelable dialog that reports a watch update with a title, a message, a
 * percentage and a progress bar. The caller pushes each step through refreshUpdateInfo. Tapping
 * the finish text calls the callback with null and then dismisses.
 */
package com.mirotix.android.dialog;

import android.view.Gravity;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mirotix.android.R;
import com.mirotix.android.util.CallBack;
import com.mirotix.android.util.DesityUtil;

public class WatchUpdateProgressDialog extends BaseDialog implements View.OnClickListener {

    TextView txtTitle;
    TextView txtInfo;
    TextView txtProgress;
    TextView txtFinish;
    private CallBack callBack;
    ProgressBar progressbar;

    @Override
    protected void initView() {
        // 30dp of side padding on the window's decor view.
        dialogWindow.getDecorView().setPadding(DesityUtil.dp2px(getContext(), 30), 0, DesityUtil.dp2px(getContext(), 30), 0);
        dialog.setCancelable(false);
        progressbar = (ProgressBar) findViewById(R.id.progressbar);
        this.txtTitle = (TextView) findViewById(R.id.txtTitle);
        this.txtInfo = (TextView) findViewById(R.id.txtInfo);
        this.txtProgress = (TextView) findViewById(R.id.txtProgress);
        txtFinish = (TextView) findViewById(R.id.txtFinish);
        txtFinish.setOnClickListener(this);
        progressbar.setProgress(0);
    }

    /**
     * Replaces all four displays at once, e.g. progress 80 gives "80%" and a bar at 80. The views
     * come from initView, which must have run first.
     */
    public void refreshUpdateInfo(String title, String msg, int progress) {
        txtTitle.setText(title);
        txtInfo.setText(msg);
        txtProgress.setText(progress + "%");
        progressbar.setProgress(progress);
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public void onClick(View v) {
        if (v == txtFinish) {
            if (callBack != null) {
                callBack.onCall(null);
            }
        }
        // Dismisses for any click routed here; the callback runs first only when the finish text
        // was the source.
        dismiss();
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_watch_update_progress;
    }

    @Override
    public int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    protected boolean isShowAnimation() {
        return false;
    }
}
