/*
 * Deletes one reminder by building a URL that carries the device and reminder ids as query
 * parameters, then prints the raw reply to standard output.
 */
package com.mirotix.android.request.http.remind;

import com.mirotix.android.application.Config;
import com.mirotix.android.request.http.BaseRequest;
import com.mirotix.android.util.AppException;

public class DelRemindRequest extends BaseRequest {
    public final static String URL = Config.dataBaseUrl + "remind/delete?deviceID=";

    public DelRemindRequest(String deviceId, String remindId) {
        // Both ids are joined into the URL exactly as given, with no encoding; the superclass
        // receives 3, this URL and null.
        super(3, URL + deviceId + "&remindId=" + remindId, null);
    }

    @Override
    protected void fire(String result) throws AppException {
    	System.out.println("-------删除--->" + result);
    }

    @Override
    protected boolean isShowLoadingDialog() {
        return true;
    }
}
