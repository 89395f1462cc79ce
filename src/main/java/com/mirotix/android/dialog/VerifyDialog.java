package com.mirotix.android.dialog;

import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.mirotix.android.R;
import com.mirotix.android.util.CallBack;
import com.mirotix.android.util.DesityUtil;
import com.mirotix.android.util.ViewUtils;

/**
 * 确认对话框: a title, a message, OK and Cancel. Only OK reports, through callBack with null;
 * Cancel, back and an outside tap just close it.
 */
public class VerifyDialog extends BaseDialog implements View.OnClickListener {

    private TextView txtTitle;
    private TextView txtMsg;
    private TextView btnOk;
    private TextView btnCancel;
    /**
     * The OK label of the layout, put back by the shows that take no label of their own.
     */
    private CharSequence defOkText;

    private String title;
    private String msg;
    private CallBack callBack;

    public VerifyDialog() {
    }

    /**
     * Keeps the texts and the callback for a later show().
     */
    public VerifyDialog(String title, String msg, CallBack callBack) {
        this.title = title;
        this.msg = msg;
        this.callBack = callBack;
    }

    @Override
    protected void initView() {
        //set padding
        dialogWindow.getDecorView().setPadding(DesityUtil.dp2px(getContext(), 30), 0, DesityUtil.dp2px(getContext(), 30), 0);
        txtTitle = (TextView) findViewById(R.id.txtTitle);
        txtMsg = (TextView) findViewById(R.id.txtMsg);
        btnOk = (TextView) findViewById(R.id.btnOk);
        btnCancel = (TextView) findViewById(R.id.btnCancel);
        btnOk.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        defOkText = btnOk.getText();
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_verify;
    }

    @Override
    public int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    protected boolean isShowAnimation() {
        return false;
    }

    @Override
    public void show() {
        btnOk.setText(defOkText);
        ViewUtils.setText(txtTitle, title);
        ViewUtils.setText(txtMsg, msg);
        super.show();
    }

    public void show(String title, String msg, CallBack callBack) {
        btnOk.setText(defOkText);
        this.title = title;
        this.msg = msg;
        this.callBack = callBack;
        show();
    }

    /**
     * okText replaces the OK label for this show.
     */
    public void show(String title, String msg, String okText, CallBack callBack) {
        this.title = title;
        this.msg = msg;
        this.callBack = callBack;
        show();
        ViewUtils.setText(btnOk, okText);
    }

    @Override
    public void onClick(View v) {
        // Closed first, so a callback that opens another screen or dialog is not covered by it.
        dismiss();
        if (v == btnOk) {
            if (callBack != null) {
                callBack.onCall(null);
            }
        }
    }
}
