/*
 * Shows a centered, non-cancelable tips dialog whose OK button stays disabled through a ten-second
 * countdown the first time it opens. show(CallBack) can reveal the title area and stores the
 * callback before showing. Tapping OK calls the callback with null, records RESULT_OK and
 * dismisses. doOnDismiss notifies the DismissListener and cancels the countdown.
 */
package com.mirotix.android.dialog;

import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.mirotix.android.R;
import com.mirotix.android.util.CallBack;
import com.mirotix.android.util.DesityUtil;

public class UploadIDTipsDialog extends BaseDialog implements View.OnClickListener {

    public static final int RESULT_OK = 1;
    private TextView btnOk;
    private CallBack callBack;
    private TextView txtUploadInfo1;
    private TextView txtTitle;
    private TextView txtMsg;
    private View layoutTitle;
    private DismissListener dismissListener;
    /**
     * Read only in show(CallBack), so it must be set before that call.
     */
    private boolean isShowTitle = false;
    CountDownTimer countDownTimer;
    /**
     * Cleared on the first show, so the countdown starts on that show only.
     */
    private boolean isFirstOpen = true;
    /**
     * Set to RESULT_OK when OK is tapped; otherwise it stays 0.
     */
    private int result;
    /**
     * Backs isShowAnimation and defaults to false.
     */
    private boolean isShowAnimation;

    @Override
    protected void initView() {
        dialogWindow.getDecorView().setPadding(DesityUtil.dp2px(getContext(), 16), 0, DesityUtil.dp2px(getContext(), 16), 0);
        dialog.setCancelable(false);
        btnOk = (TextView) findViewById(R.id.btn_ok);
        btnOk.setOnClickListener(this);
        layoutTitle = findViewById(R.id.layout_title);
        txtTitle = (TextView) findViewById(R.id.txtTitle);
    }


    public TextView getOkbutton() {
        return btnOk;
    }

    public TextView getTitle() {
        return txtTitle;
    }

    public void setIsShowTitle(boolean isShowTitle) {
        this.isShowTitle = isShowTitle;
    }

    public void setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    @Override
    protected void doOnDismiss() {
        super.doOnDismiss();
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
        if (countDownTimer != null) {
            // Canceling stops further ticks from touching the button once the dialog is gone.
            countDownTimer.cancel();
        }
    }

    @Override
    protected boolean isShowAnimation() {
        return isShowAnimation;
    }

    public void setIsShowAnimation(boolean isShowAnimation) {
        this.isShowAnimation = isShowAnimation;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_upload_id_tips;
    }

    @Override
    public int getGravity() {
        return Gravity.CENTER;
    }


    @Override
    public void show() {
        //计时
        if (isFirstOpen) {
            if (countDownTimer == null) {
                // Runs ten seconds in total with a tick each second. Each tick shows the remaining
                // whole seconds on the button, e.g. 7400 ms left displays 7.
                countDownTimer = new CountDownTimer(10000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        btnOk.setText("请仔细阅读" + millisUntilFinished / 1000 + "秒");
                        // The button stays disabled until onFinish enables it and restores its
                        // confirm text.
                        btnOk.setEnabled(false);
                    }

                    @Override
                    public void onFinish() {
                        btnOk.setText("确定");
                        btnOk.setEnabled(true);
                    }
                };
            }
            isFirstOpen = false;
            countDownTimer.start();
        }
        super.show();
    }

    public void show(CallBack callBack) {
        if (isShowTitle) {
            // layoutTitle is found in initView, so the views must exist before this. The title is
            // revealed here but never hidden again.
            layoutTitle.setVisibility(View.VISIBLE);
        }
        this.callBack = callBack;
        show();
    }

    @Override
    public void onClick(View v) {
        if (v == btnOk) {
            if (callBack != null) {
                // The callback receives null, so it reports only that OK was tapped.
                callBack.onCall(null);
            }
            result = RESULT_OK;
        }
        // Every click handled here dismisses, but only btnOk registers this listener in this
        // class.
        dismiss();
    }


    public interface DismissListener {
        void onDismiss();
    }

}
