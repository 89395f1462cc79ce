/*
 * Presents a centered device-binding tip with a message and three controls. OK starts the QR
 * capture screen, the shop button opens a web page over the current top activity, and the cancel
 * image only closes. The message is stored by a constructor or a show overload and written into
 * the text view each time show() runs. Dismissal is forwarded to an optional DismissListener
 * through doOnDismiss.
 */
package com.mirotix.android.dialog;

import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirotix.android.R;
import com.mirotix.android.activity.WebviewAct;
import com.mirotix.android.activity.ZxingCaptureAct;
import com.mirotix.android.application.AppController;
import com.mirotix.android.util.CallBack;
import com.mirotix.android.util.DesityUtil;
import com.mirotix.android.util.ViewUtils;

public class BindDeviceTipDialog extends BaseDialog implements
        View.OnClickListener {


    public static final int RESULT_OK = 1;
    private TextView txtTitle;
    private TextView txtMsg;
    private TextView btnOk;
    private TextView btnShop;
    private boolean isShowTitle = false;
    private int result;
    private boolean isShowAnimation;
    private ImageView btnCancel;

    public void setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    private DismissListener dismissListener;

    /**
     * Runs the base dismissal handling first, then notifies the listener; a null listener is
     * skipped.
     */
    @Override
    protected void doOnDismiss() {
        super.doOnDismiss();
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }

    public void setIsShowAnimation(boolean isShowAnimation) {
        this.isShowAnimation = isShowAnimation;
    }


    /**
     * Starts empty; whichever of the constructor or a show overload ran last decides the text
     * shown.
     */
    String msg = "";

    public BindDeviceTipDialog() {

    }

    private CallBack callBack;

    public BindDeviceTipDialog(String title, String msg, CallBack callBack) {
        this.callBack = callBack;
        this.msg = msg;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_bind_dev;
    }

    /**
     * Replaces both the message and the callback before showing, so a reused instance shows the
     * newest text.
     */
    public void show(String msg, CallBack callBack) {
        this.callBack = callBack;
        this.msg = msg;
        show();
    }

    /**
     * Keeps the previously stored callback and swaps only the message.
     */
    public void show(String msg) {
        this.msg = msg;
        show();
    }

    @Override
    protected void initView() {
        //set padding
        dialogWindow.getDecorView().setPadding(DesityUtil.dp2px(getContext(), 30), 0, DesityUtil.dp2px(getContext(), 30), 0);
        btnCancel = (ImageView) findViewById(R.id.btnCancel);
        btnOk = (TextView) findViewById(R.id.btnOk);
        btnShop = (TextView) findViewById(R.id.btnShop);
        txtMsg = (TextView) findViewById(R.id.txtMsg);
        btnCancel.setOnClickListener(this);
        btnShop.setOnClickListener(this);
        btnOk.setOnClickListener(this);
    }

    protected boolean isShowAnimation() {
        return isShowAnimation;
    }


    @Override
    public int getGravity() {
        return Gravity.CENTER;
    }

    /**
     * The message view is refreshed on every show, so text stored after initView still appears.
     */
    public void show() {
        ViewUtils.setText(txtMsg, msg);
        super.show();
    }

    /**
     * Every click from the three registered views ends in dismiss(); only OK and shop navigate
     * first.
     */
    @Override
    public void onClick(View v) {
        if (v == btnOk) {

            ZxingCaptureAct.start(null);

        } else if (v == btnShop) {
            WebviewAct.start("示例商城", "https://shop.example/v2/feature/sample?redirect_count=2", AppController.getInstance().getTopAct());

        }
        dismiss();
    }

    /**
     * Invoked from doOnDismiss after the base dismissal handling has run.
     */
    public interface DismissListener {
        void onDismiss();
    }
}
