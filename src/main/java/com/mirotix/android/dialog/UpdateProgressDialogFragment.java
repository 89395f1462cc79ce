/*
 * Displays a non-cancelable, centered progress dialog fragment with a title, a percentage text and
 * a progress bar. A title passed to show(String) before the views exist is kept in pendingTitle
 * and applied in initView, which also resets progress to 0. setCurProgress and setTxtTitle then
 * update the views directly.
 */
package com.mirotix.android.dialog;

import android.view.Gravity;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mirotix.android.R;
import com.mirotix.android.fragment.BaseDialogFragment;
import com.mirotix.android.util.DesityUtil;

public class UpdateProgressDialogFragment extends BaseDialogFragment {


    TextView txtTitle;
    TextView txtProgress;
    ProgressBar progressbar;
    private String pendingTitle;

    /**
     * A plain factory that sets no arguments bundle.
     */
    public static UpdateProgressDialogFragment newIntance() {
        UpdateProgressDialogFragment fragment = new UpdateProgressDialogFragment();
        return fragment;
    }

    @Override
    protected void initView() {
        // 30dp of side padding on the window's decor view.
        dialogWindow.getDecorView().setPadding(DesityUtil.dp2px(getContext(), 30), 0, DesityUtil.dp2px(getContext(), 30), 0);
        dialog.setCancelable(false);
        progressbar = (ProgressBar) findViewById(R.id.progressbar);
        this.txtTitle = (TextView) findViewById(R.id.txtTitle);
        this.txtProgress = (TextView) findViewById(R.id.txtProgress);
        if (pendingTitle != null) {
            txtTitle.setText(pendingTitle);
        }
        setCurProgress(0);
    }

    /**
     * Both views show the same int, e.g. 45 gives the text "45%" and a bar at 45. It touches the
     * views directly, so initView must have run first.
     */
    public void setCurProgress(int progress) {
        txtProgress.setText(progress + "%");
        progressbar.setProgress(progress);
    }

    /**
     * Unlike show(String), this does not keep the title for later, so the views must already
     * exist.
     */
    public void setTxtTitle(String title) {
        txtTitle.setText(title);
    }

    /**
     * The title is set before showing, or kept and applied once initView has found txtTitle.
     */
    public void show(String title) {
        pendingTitle = title;
        if (txtTitle != null) {
            txtTitle.setText(title);
        }
        show();
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_update_progress;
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
