/*
 * Requests sleep data with no parameters and maps the entire reply onto a SleepInfo.
 */
package com.mirotix.android.request.socket;

import com.mirotix.android.connection.socket.request.Request;
import com.mirotix.android.model.SleepInfo;
import com.mirotix.android.util.AppException;
import com.mirotix.android.util.GsonParser;

public class SGERequest extends Request {
    public SleepInfo sleepInfo;

    @Override
    protected boolean isShowLoadingDialog() {
        return true;
    }

    @Override
    public String getRequestCmd() {
        return "SGE";
    }


    @Override
    public void fire(String result) {
        try {
            // The whole reply string, not a nested member, is parsed; on AppException sleepInfo
            // keeps its previous value, which is null for a fresh request.
            sleepInfo = GsonParser.getInstance().getBean(result, SleepInfo.class);
        } catch (AppException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getRequestType() {
        return 2;
    }
}
