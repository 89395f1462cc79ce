/*
 * Dialog subclass with empty view setup and a layout id of zero.
 */
package com.mirotix.android.dialog;

public class RecordDialog extends BaseDialog {
    @Override
    protected void initView() {

    }

    @Override
    public int getLayoutId() {
        return 0;
    }
}
