/*
 * Shows a centered heart-rate measurement standard panel with 20dp side padding. Its OK image
 * closes it, and show() can reveal a title block before handing display to BaseDialog.
 */
package com.mirotix.android.dialog;

import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import com.mirotix.android.R;
import com.mirotix.android.util.DesityUtil;

/**
 *  心率测量标准
 *
 */
public class HRMeasureStandardDialog extends BaseDialog implements
        View.OnClickListener {


    private boolean isShowTitle = false;
    private boolean isShowAnimation;
    private ImageView btnOk;
    private View layoutTitle;

    @Override
    protected void initView() {
        //set padding

        dialogWindow.getDecorView().setPadding(DesityUtil.dp2px(getContext(), 20), 0, DesityUtil.dp2px(getContext(), 20), 0);
        // Looked up once here; onClick compares against this instance by identity.
        btnOk = (ImageView) findViewById(R.id.btn_ok);
        btnOk.setOnClickListener(this);
    }


    /**
     * No method in this class assigns the flag, so it reports false.
     */
    protected boolean isShowAnimation() {
        return isShowAnimation;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_hr_measure_standard;
    }

    @Override
    public int getGravity() {
        return Gravity.CENTER;
    }

    /**
     * The title block is revealed only when the flag is set, and the base class then displays the
     * dialog.
     */
    public void show() {
        if (isShowTitle) {
            layoutTitle.setVisibility(View.VISIBLE);
        }
        super.show();
    }


    @Override
    public void onClick(View v) {
        // Any other clicked view leaves the dialog open.
        if (v == btnOk) {
            dismiss();
        }
    }
}
