/*
 * Collects a family contact's relation name, phone number and a sign flag, then passes a new
 * FamilyNumberInfo to the caller's CallBack. The show overloads can set the title and prefill the
 * fields from an existing entry. Each one stores the callback and opens the keyboard on the name
 * field before displaying. OK checks that both fields are non-empty and that PhoneNumHelper
 * accepts the number, and the dialog stays open if either check fails.
 */
package com.mirotix.android.dialog;

import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.mirotix.android.R;
import com.mirotix.android.helper.PhoneNumHelper;
import com.mirotix.android.model.FamilyNumberInfo;
import com.mirotix.android.util.CallBack;
import com.mirotix.android.util.DataUtil;
import com.mirotix.android.util.DesityUtil;
import com.mirotix.android.util.KeyBoardUtils;
import com.mirotix.android.util.ViewUtils;

public class FamilyNumAddDialog extends BaseDialog implements View.OnClickListener {


    private Button btnOk;
    private CheckBox btnSign;
    private Button btnCancel;
    private TextView txtTitle;
    private EditText txtName;
    private EditText txtNum;
    private CallBack callBack;


    @Override
    protected void initView() {
        //set padding
        dialogWindow.getDecorView().setPadding(DesityUtil.dp2px(getContext(), 30), 0, DesityUtil.dp2px(getContext(), 30), 0);
        // Not cancelable, so the back key and outside taps do not close it; it closes through its
        // buttons.
        dialog.setCancelable(false);
        btnSign = (CheckBox) findViewById(R.id.btnSign);
        txtName = (EditText) findViewById(R.id.txtName);
        txtNum = (EditText) findViewById(R.id.txtNum);
        txtTitle = (TextView) findViewById(R.id.txtTitle);
        btnCancel = (Button) findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(this);
        btnOk = (Button) findViewById(R.id.btn_ok);
        btnOk.setOnClickListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_family_num_add;
    }

    @Override
    public int getGravity() {
        return Gravity.CENTER;
    }

    /**
     * Prefills from an existing entry. A sign value of 1 checks the box and any other value clears
     * it, so a reused dialog never keeps a stale check.
     */
    public void show(String title, FamilyNumberInfo familyNumberInfo, CallBack callBack) {
        txtTitle.setText(title);
        ViewUtils.setText(txtNum, familyNumberInfo.getPhone());
        ViewUtils.setText(txtName, familyNumberInfo.getRelation());
        if (familyNumberInfo.getSign() == 1) {
            btnSign.setChecked(true);
        } else {
            btnSign.setChecked(false);
        }

        this.callBack = callBack;
        KeyBoardUtils.openKeybord(txtName, context);
        super.show();
    }

    public void show(String title, CallBack callBack) {
        txtTitle.setText(title);
        this.callBack = callBack;
        KeyBoardUtils.openKeybord(txtName, context);
        super.show();
    }

    /**
     * Leaves the title and fields untouched, so a reused instance still shows its previous input.
     */
    public void show(CallBack callBack) {
        this.callBack = callBack;
        KeyBoardUtils.openKeybord(txtName, context);
        super.show();
    }

    @Override
    public void onClick(View v) {
        // Returns early on a validation failure, so the dialog and keyboard stay up for
        // correction.
        if (v == btnOk) {
            String resultName = txtName.getText().toString();
            String resultNum = txtNum.getText().toString();
            if (DataUtil.stringIsNull(resultName) || DataUtil.stringIsNull(resultNum)) {
                ViewUtils.showToast(getContext().getString(R.string.error_family_num_and_guardian_cant_null));
                return;
            }

            // PhoneNumHelper reads the number from the view itself; a false result keeps the
            // dialog open.
            if (!PhoneNumHelper.phoneNoIsReady(txtNum)) {
                return;
            }
            if (callBack != null) {
                // A fresh object is built, so an entry passed to show() is not modified. The sign
                // is set to 1 only when the box is checked and is otherwise left at the object's
                // default.
                FamilyNumberInfo familyNumberInfo = new FamilyNumberInfo();
                familyNumberInfo.setRelation(resultName);
                familyNumberInfo.setPhone(resultNum);
                if (btnSign.isChecked()) {
                    familyNumberInfo.setSign(1);
                }

                callBack.onCall(familyNumberInfo);
            }

        }
        // Reached by cancel and by a valid OK. A missing callback still closes the dialog, just
        // without reporting anything.
        KeyBoardUtils.closeKeybord(txtName, context);
        dismiss();
    }
}
