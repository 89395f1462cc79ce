/*
 * Validates a phone number typed into an EditText: it shows a toast on the current top activity if
 * the number is empty or malformed, and returns whether it passed both checks.
 */
package com.mirotix.android.helper;

import android.widget.EditText;

import com.mirotix.android.R;
import com.mirotix.android.application.AppController;
import com.mirotix.android.util.StringUtil;
import com.mirotix.android.util.ViewUtils;

public class PhoneNumHelper {
    /**
     * 校验手机号是否输入正确
     * @param ePhoneNo
     * @return
     */
    public static boolean phoneNoIsReady(EditText ePhoneNo){
        // Surrounding spaces are trimmed first, so they affect neither check.
        String phoneNo = ePhoneNo.getText().toString().trim();
        boolean isReady = false;
        // Only the first failing check shows its toast, and isReady stays false unless both checks
        // pass.
        if (StringUtil.isNull(phoneNo)){
            ViewUtils.showToast(AppController.getInstance().getTopAct().getString(R.string.error_family_num_cant_null));
        }else if (!StringUtil.isMobileNO(phoneNo)) {
            ViewUtils.showToast(AppController.getInstance().getTopAct().getString(R.string.toast_input_correct_phone_num));
        }else {
            isReady = true;
        }
        return isReady;
    }
}
