/*
 * Base for the app's dialog fragments. onCreateDialog builds a title-less Dialog, inflates the
 * subclass layout from getLayoutId into it and binds views with ButterKnife. Every resume then
 * configures the window (gravity, full width, wrap height, optional animation) and calls the
 * subclass's initView last. Subclasses supply layout, gravity and animation through overridable
 * hooks and find views in the inflated content. Show and dismiss are guarded so that nothing
 * happens when the dialog is already visible or already hidden. The host activity is taken from
 * AppController's top activity when the fragment object is constructed.
 */
package com.mirotix.android.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;

import com.mirotix.android.R;
import com.mirotix.android.application.AppController;

public abstract class BaseDialogFragment extends DialogFragment {

    /**
     * Window animation used by initAnim; setAnimation replaces it.
     */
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
    protected FragmentActivity curAct = (FragmentActivity) AppController.getInstance().getTopAct();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FragmentActivity activity = getActivity();
        // Keeps the soft keyboard hidden in the host activity's window, not the dialog's.
        Window window = activity.getWindow();
        int softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN;
        window.setSoftInputMode(softInputMode);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The window is fetched here, so dialogWindow stays null until the first resume;
        // subclasses should use it only from initView onward.
        dialogWindow = getDialog().getWindow();
        dialogWindow.setGravity(getGravity());
        // 清除掉所有的padding
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        setHeightAndWidth();

        if (isShowAnimation()) {
            initAnim();
        }

        // Runs on every resume, so subclass setup is repeated each time the dialog returns;
        // running last lets subclasses override the window settings above.
        initView();
    }

    protected void setHeightAndWidth() {
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
    }

    public void initAnim() {
        dialogWindow.setWindowAnimations(animStyle);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // These cancel defaults can be overridden by subclasses in initView, as the upgrade dialog
        // does.
        dialog = new Dialog(getActivity(), R.style.dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE); // 无标题栏
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        contentView = createContentView();
        dialog.setContentView(contentView);
        ButterKnife.bind(this, contentView);

        return dialog;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    private View createContentView() {
        // Inflating with a null parent ignores the layout root's own layout parameters; the size
        // comes from setHeightAndWidth instead.
        return LayoutInflater.from(curAct).inflate(getLayoutId(), null);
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
        // Skips showing when the dialog is already visible, so no second fragment is added under
        // the tag "baseDialog".
        if (getDialog() == null || !getDialog().isShowing()) {
            show(curAct.getSupportFragmentManager(), "baseDialog");
        }
    }

    @Override
    public void dismiss() {
        // Does nothing when no dialog exists or it is not showing.
        if (getDialog() == null || !getDialog().isShowing()) {
            return;
        }
        super.dismiss();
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

    protected int setAnimation(int animStyle) {
        this.animStyle = animStyle;
        return animStyle;
    }

    /**
     * Searches only the inflated content, which is null before onCreateDialog.
     */
    protected View findViewById(int id) {
        return contentView.findViewById(id);
    }

    @Override
    public Context getContext() {
        // Returns curAct, the activity captured at construction, instead of the fragment's
        // attached context.
        return curAct;
    }
}
