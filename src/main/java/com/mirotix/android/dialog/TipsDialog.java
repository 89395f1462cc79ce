/*
 * Shows a centred tip with a title, a message and one OK button. Each show call fills both texts
 * and replaces the stored callback before the base dialog is shown, and an OK click reports to
 * that callback and then closes. A DismissListener can be set once and outlives single shows,
 * unlike the callback.
 */
package com.mirotix.android.dialog;

import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.mirotix.android.R;
import com.mirotix.android.util.CallBack;
import com.mirotix.android.util.DesityUtil;
import com.mirotix.android.util.ViewUtils;

/**
 * 提示对话框: a title, a message and a single OK button.
 */
public class TipsDialog extends BaseDialog implements View.OnClickListener {

    private TextView txtTitle;
    private TextView txtMsg;
    private TextView btnOk;
    private CallBack callBack;
    private DismissListener dismissListener;

    @Override
    protected void initView() {
        //set padding
        dialogWindow.getDecorView().setPadding(DesityUtil.dp2px(getContext(), 30), 0, DesityUtil.dp2px(getContext(), 30), 0);
        txtTitle = (TextView) findViewById(R.id.txtTitle);
        txtMsg = (TextView) findViewById(R.id.txtMsg);
        btnOk = (TextView) findViewById(R.id.btn_ok);
        btnOk.setOnClickListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_tips;
    }

    @Override
    public int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    protected boolean isShowAnimation() {
        return false;
    }

    public void show(String title, String msg) {
        // Passing null clears any callback left from an earlier show, so OK then only closes.
        show(title, msg, null);
    }

    /**
     * callBack runs only when OK is pressed, with null; back or an outside tap just closes.
     */
    public void show(String title, String msg, CallBack callBack) {
        ViewUtils.setText(txtTitle, title);
        ViewUtils.setText(txtMsg, msg);
        // Replaced on every show, so a callback is never carried over into a later show that
        // passes its own.
        this.callBack = callBack;
        super.show();
    }

    public void setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    /**
     * The dismiss listener hears every close, whether OK was pressed or not.
     */
    @Override
    protected void doOnDismiss() {
        // The base class's close handling runs before the listener.
        super.doOnDismiss();
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == btnOk) {
            if (callBack != null) {
                callBack.onCall(null);
            }
        }
        // Only btnOk is wired to this listener, so every click reaches here and closes the dialog.
        dismiss();
    }

    public interface DismissListener {
        void onDismiss();
    }
}
