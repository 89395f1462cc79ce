package com.mirotix.android.dialog;

import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.mirotix.android.R;
import com.mirotix.android.util.CallBack;
import com.mirotix.android.util.DataUtil;
import com.mirotix.android.util.DesityUtil;
import com.mirotix.android.util.KeyBoardUtils;
import com.mirotix.android.util.ViewUtils;

/**
 * 数字输入框 (used for the step target): OK hands the typed number to callBack as a Long. An empty
 * field is refused with a toast and the dialog stays open; Cancel closes without reporting.
 */
public class InputBoxDialog extends BaseDialog implements View.OnClickListener {

    private EditText eTxtInput;
    private TextView btnOk;
    private TextView btnCancel;
    private CallBack callBack;

    @Override
    protected void initView() {
        //set padding
        dialogWindow.getDecorView().setPadding(DesityUtil.dp2px(getContext(), 30), 0, DesityUtil.dp2px(getContext(), 30), 0);
        // Only the buttons close it, and each of them also closes the keyboard.
        dialog.setCancelable(false);
        eTxtInput = (EditText) findViewById(R.id.eTxtInput);
        // Digits only, so any text that is not empty parses as a number.
        eTxtInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        btnOk = (TextView) findViewById(R.id.btnOk);
        btnCancel = (TextView) findViewById(R.id.btnCancel);
        btnOk.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_input_box;
    }

    @Override
    public int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    protected boolean isShowAnimation() {
        return false;
    }

    public void show(CallBack callBack) {
        this.callBack = callBack;
        KeyBoardUtils.openKeybord(eTxtInput, context);
        super.show();
    }

    @Override
    public void onClick(View v) {
        if (v == btnOk) {
            String input = eTxtInput.getText().toString().trim();
            if (DataUtil.stringIsNull(input)) {
                ViewUtils.showToast("请输入内容!");
                return;
            }
            if (callBack != null) {
                callBack.onCall(Long.valueOf(input));
            }
        }
        KeyBoardUtils.closeKeybord(eTxtInput, context);
        dismiss();
    }
}
