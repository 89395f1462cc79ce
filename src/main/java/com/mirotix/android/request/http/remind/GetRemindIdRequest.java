/*
 * Fetches a reminder id from the server and keeps the raw reply text as that id.
 */
package com.mirotix.android.request.http.remind;

import com.mirotix.android.application.Config;
import com.mirotix.android.request.http.BaseRequest;
import com.mirotix.android.util.AppException;

public class GetRemindIdRequest extends BaseRequest {
    public final static String URL = Config.dataBaseUrl + "/remind/remindId";

    public String remindId;

    public GetRemindIdRequest() {
        super(0, URL, null);
    }

    @Override
    protected void fire(String result) throws AppException {
        // The whole response string becomes remindId without parsing or trimming; the field stays
        // null until a reply arrives.
        remindId = result;
    }

    @Override
    protected boolean isShowLoadingDialog() {
        return true;
    }
}
