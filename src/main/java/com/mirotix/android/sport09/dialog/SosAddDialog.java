/*
 * Centered modal dialog that collects a name and a phone number and returns them as a new SosInfo
 * through the CallBack passed to show. The show overloads differ only in how much they preset: the
 * title and fields, the title alone, or nothing. They rely on the views found in initView. OK
 * validates both inputs and calls back only when they pass; any other click skips the callback.
 * Both paths close the keyboard and dismiss.
 */
package com.mirotix.android.sport09.dialog;

import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.mirotix.android.R;
import com.mirotix.android.dialog.BaseDialog;
import com.mirotix.android.helper.PhoneNumHelper;
import com.mirotix.android.sport09.model.SosInfo;
import com.mirotix.android.util.CallBack;
import com.mirotix.android.util.DataUtil;
import com.mirotix.android.util.DesityUtil;
import com.mirotix.android.util.KeyBoardUtils;
import com.mirotix.android.util.ViewUtils;

public class SosAddDialog extends BaseDialog implements View.OnClickListener {
    private EditText txtName;
    private EditText txtNum;
    private TextView txtTitle;

    private Button btnCancel;
    private Button btnOk;

    private CallBack callBack;

    @Override
    public int getLayoutId() {
        return R.layout.dialog_sos_num_add;
    }

    @Override
    protected void initView() {
        // Pads the window 30 dp on the left and right, converted to pixels for the screen density,
        // so the dialog keeps a margin from the screen edges.
        dialogWindow.getDecorView().setPadding(
                DesityUtil.dp2px(getContext(), 30), 0,
                DesityUtil.dp2px(getContext(), 30), 0);
        // Not cancelable, so the back key or a touch outside cannot close it; only the two buttons
        // can.
        dialog.setCancelable(false);

        txtName = (EditText) findViewById(R.id.txtName);
        txtNum = (EditText) findViewById(R.id.txtNum);
        txtTitle = (TextView) findViewById(R.id.txtTitle);

        btnCancel = (Button) findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(this);
        btnOk = (Button) findViewById(R.id.btn_ok);
        btnOk.setOnClickListener(this);
    }

    @Override
    public int getGravity() {
        return Gravity.CENTER;
    }


    public void show(String title, SosInfo sosInfo, CallBack callBack) {
        txtTitle.setText(title);
        ViewUtils.setText(txtName, sosInfo.getName());
        ViewUtils.setText(txtNum, sosInfo.getPhone());
        // Each show replaces the stored callback, so only the latest caller hears the result.
        this.callBack = callBack;
        KeyBoardUtils.openKeybord(txtName, context);
        super.show();
    }

    /**
     * The name and number fields keep whatever text they already held, unlike the SosInfo
     * overload.
     */
    public void show(String title, CallBack callBack) {
        txtTitle.setText(title);
        this.callBack = callBack;
        KeyBoardUtils.openKeybord(txtName, context);
        super.show();
    }

    /**
     * The title and field text stay as they were.
     */
    public void show(CallBack callBack) {
        this.callBack = callBack;
        KeyBoardUtils.openKeybord(txtName, context);
        super.show();
    }

    @Override
    public void onClick(View v) {
        if (v == btnOk) {
            String resultName = txtName.getText().toString();
            String resultNum = txtNum.getText().toString();
            // Both fields are required. If DataUtil judges either one empty, a toast appears and
            // the dialog stays open.
            if (DataUtil.stringIsNull(resultName)
                    || DataUtil.stringIsNull(resultNum)) {
                ViewUtils.showToast(getContext().getString(
                        R.string.error_family_num_and_guardian_cant_null));
                return;
            }
            // The phone number format check is left to PhoneNumHelper; if it fails, the dialog
            // stays open without calling back.
            if (!PhoneNumHelper.phoneNoIsReady(txtNum)) {
                return;
            }
            if (callBack != null) {
                callBack.onCall(new SosInfo(resultName, resultNum));
            }
        }
        // Reached after a valid OK or any other click, such as Cancel.
        KeyBoardUtils.closeKeybord(txtName, context);
        dismiss();
    }
}
