/*
 * Base class for socket requests of request type 1 that show no errors. The payload is the
 * subclass's setting data, or the superclass's values when that data is rejected. The response
 * command is derived from the request command.
 */
package com.mirotix.android.request.socket;

import com.mirotix.android.connection.socket.request.Request;
import com.mirotix.android.util.StringUtil;

public abstract class SynDataRequest extends Request {

    protected String getSettingData() {
        return "";
    }

    @Override
    protected boolean isShowError() {
        return false;
    }

    @Override
    public int getRequestType() {
        return 1;
    }

    @Override
    public String getRequestValues() {
        String setData = getSettingData();
        // Subclasses override getSettingData to send a prebuilt string; when StringUtil.isNull
        // rejects it, the parameters collected by the superclass are sent instead.
        return !StringUtil.isNull(setData) ? setData : super.getRequestValues();
    }

    @Override
    public String getRespCmd() {
        // Only the first "P" is replaced, so a request command "PXY" waits for "KXY", and a
        // command without "P" is returned unchanged.
        return getRequestCmd().replaceFirst("P", "K");
    }

    @Override
    public void fire(String result) {

    }

    @Override
    public void setOnResponseListener(OnResponseListener onResponseListener) {
        super.setOnResponseListener(onResponseListener);
    }

}
