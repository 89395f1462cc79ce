package com.mirotix.android.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.mirotix.android.R;
import com.mirotix.android.application.AppController;

/**
 * Base of the app's plain dialogs. The dialog is built in the constructor against the top
 * activity: the layout from getLayoutId is inflated, the window is placed by getGravity, and
 * initView runs last, so subclasses can find their views right after construction. Subclass
 * field initializers run after this constructor, so initView must not rely on them.
 */
public abstract class BaseDialog {

    private int animStyle = R.style.dialogWindowAnim;

    /**
     * 对话框
     */
    protected Dialog dialog;

    /**
     * 对话框的布局窗口
     */
    protected Window dialogWindow;

    /***
     * 显示的view
     */
    protected View contentView;

    /***
     * 父容器activity
     */
    protected Context context;

    public BaseDialog() {
        context = AppController.getInstance().getTopAct();
        dialog = new Dialog(context, R.style.dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE); // 无标题栏
        // Subclasses may override these in initView, which runs later.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        // A layoutId of 0 means no content view is set; initView still runs.
        if (getLayoutId() != 0) {
            contentView = LayoutInflater.from(context).inflate(getLayoutId(), null);
            dialog.setContentView(contentView);
        }
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                doOnDismiss();
            }
        });

        dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(getGravity());
        // 清除掉所有的padding
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        setHeightAndWidth();

        if (isShowAnimation()) {
            initAnim();
        }

        initView();
    }

    /**
     * Full width with wrapped height; subclasses narrow it with decor view padding in initView.
     */
    protected void setHeightAndWidth() {
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
    }

    public void initAnim() {
        dialogWindow.setWindowAnimations(animStyle);
    }

    /**
     * 初始化视图
     */
    protected abstract void initView();

    /**
     * 获取布局id
     */
    public abstract int getLayoutId();

    public void show() {
        // Showing an instance that is already visible does nothing.
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public void dismiss() {
        // Ignored when the dialog is not showing, so a second dismiss does nothing.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public boolean isShow() {
        return dialog.isShowing();
    }

    /**
     * Called each time the dialog goes away, by a button, back or an outside tap. Subclasses
     * override it and call super first.
     */
    protected void doOnDismiss() {

    }

    /**
     * 子类可以重写，对话框的重力方向，默认底部
     */
    public int getGravity() {
        return Gravity.BOTTOM;
    }

    /**
     * 动画是否显示
     */
    protected boolean isShowAnimation() {
        return true;
    }

    protected View findViewById(int id) {
        return contentView.findViewById(id);
    }

    public Context getContext() {
        return context;
    }
}
