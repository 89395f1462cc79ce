/*
 * Posts to the relative endpoint forward/active/phone with a loading dialog shown; it adds no
 * parameters of its own and reads nothing from the reply.
 */
package com.mirotix.android.request.http.minsheng;

import com.mirotix.android.request.http.BaseRequest;
import com.mirotix.android.util.AppException;

public class SubmitUserDataRequest extends BaseRequest {

    @Override
    protected boolean isShowLoadingDialog() {
        return true;
    }

    @Override
    protected void fire(String result) throws AppException {

    }

    @Override
    protected String interfaceUrl() {
        return "forward/active/phone";
    }
}
