package com.mirotix.android.dialog;

import android.view.Gravity;
import android.view.WindowManager;

import com.mirotix.android.R;

/**
 * 等待窗口, shown by requests while they run. It is not closed by an outside tap; back closes it
 * only while cancelable.
 */
public class LoadingDialog extends BaseDialog {

    @Override
    protected void initView() {
        dialog.setCanceledOnTouchOutside(false);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_loading;
    }

    @Override
    public int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    protected boolean isShowAnimation() {
        return false;
    }

    /**
     * Wrapped on both sides, so only the loading block is drawn in the middle of the screen.
     */
    @Override
    protected void setHeightAndWidth() {
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
    }

    public void setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }
}
