/*
 * Offers picture actions. Picking from the gallery or the camera goes through Crop against the
 * current top activity, and cancel and delete simply close. Every choice dismisses the dialog, and
 * a constructor flag switches the two source labels and reveals the delete entry when a picture
 * already exists.
 */
package com.mirotix.android.dialog;

import android.view.View;
import android.widget.TextView;

import com.mirotix.android.R;
import com.mirotix.android.application.AppController;
import com.mirotix.android.thirdparty.cropView.Crop;
import com.mirotix.android.util.DesityUtil;

public class GetPictureDialog extends BaseDialog implements View.OnClickListener {

    /**
     * Codes for the four choices; delete uses -1, which keeps it apart from the non-negative
     * picking codes.
     */
    public static final int GET_PIC_FROM_CANCEL = 0;
    public static final int GET_PIC_FROM_CELLPHONE = 1;
    public static final int GET_PIC_FROM_CAMERA = 2;
    public static final int DELETE_PIC = -1;

    @Override
    public int getLayoutId() {
        return R.layout.dialog_get_pic;
    }


    @Override
    protected void initView() {
        //set padding
        dialogWindow.getDecorView().setPadding(DesityUtil.dp2px(getContext(), 40), 0, DesityUtil.dp2px(getContext(), 40), 0);
        // The delete entry gets a listener even when the layout keeps it hidden, so it responds
        // once it is made visible.
        findViewById(R.id.get_pic_from_cellphone).setOnClickListener(this);
        findViewById(R.id.get_pic_from_camera).setOnClickListener(this);
        findViewById(R.id.get_pic_cancel).setOnClickListener(this);
        findViewById(R.id.delete_pic).setOnClickListener(this);
    }


    /**
     * With hasPic false the layout is kept as defined. With true, both source options are
     * relabelled for replacing a picture and the delete entry is made visible.
     */
    public GetPictureDialog(boolean hasPic) {
        if (hasPic) {
            ((TextView) findViewById(R.id.get_pic_from_cellphone)).setText("重新选择图片");
            ((TextView) findViewById(R.id.get_pic_from_camera)).setText("重新照相");
            findViewById(R.id.delete_pic).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id. The two source cases start Crop's flow from the top activity
        // before dismissing, while cancel and delete only dismiss.
        switch (v.getId()) {
            case R.id.get_pic_from_cellphone:
                Crop.pickImage(AppController.getInstance().getTopAct());
                dismiss();
                break;
            case R.id.get_pic_from_camera:
                Crop.cameraImage(AppController.getInstance().getTopAct());
                dismiss();
                break;
            case R.id.get_pic_cancel:
                dismiss();
                break;
            case R.id.delete_pic:
                dismiss();
                break;
            default:
                break;
        }
    }
}
