/*
 * Shows a full-screen guide layout without animation, which closes only when its OK image is
 * tapped. show resizes the content view to the screen size held in Config after the base show.
 */
package com.mirotix.android.dialog;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.mirotix.android.R;
import com.mirotix.android.application.Config;

public class UpdateGuideDialog extends BaseDialog implements View.OnClickListener {

    private ImageView btnOk;

    @Override
    protected void initView() {
        btnOk = (ImageView) findViewById(R.id.btnOK);
        btnOk.setOnClickListener(this);
    }

    @Override
    protected boolean isShowAnimation() {
        return false;
    }

    @Override
    public void show() {
        super.show();
        // The cast requires the content view to carry FrameLayout params. Width and height come
        // from Config.screenWidth and screenHeight, not from the view's own measurement.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
        layoutParams.width = Config.screenWidth;
        layoutParams.height = Config.screenHeight;
        contentView.setLayoutParams(layoutParams);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_update_guide;
    }

    @Override
    public void onClick(View v) {
        if (v == btnOk) {
            dismiss();
        }
    }
}
