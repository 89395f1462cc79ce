/*
 * Date picker dialog that only binds its layout; initView wires nothing and show() adds nothing
 * beyond BaseDialog.
 */
package com.mirotix.android.dialog;

import com.mirotix.android.R;

/**
 * 日期选择器
 */
public class DatePickerDialog extends BaseDialog {


    @Override
    protected void initView() {

    }

    @Override
    public void show() {
        super.show();


    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_date_picker;
    }
}
