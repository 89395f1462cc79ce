/*
 * Sends socket command "PDR", which removes one reminder by device and reminder id, and waits for
 * "KDR"; it uses request type 2 and does not read the reply.
 */
package com.mirotix.android.request.socket.remind;

import com.mirotix.android.connection.socket.request.Request;

/**
 * 删除提醒协议
 */
public class PDRRequest extends Request {

    /**
     * The arguments come device id first, but the parameters are added reminder id first.
     */
    public PDRRequest(String deviceID, String remindID) {
        addParamas("remindId", remindID);
        addParamas("deviceID", deviceID);
    }

    @Override
    public String getRequestCmd() {
        return "PDR";
    }

    @Override
    public String getRespCmd() {
        return "KDR";
    }

    @Override
    public void fire(String result) {
    }

    @Override
    public int getRequestType() {
        return 2;
    }

    @Override
    protected boolean isShowLoadingDialog() {
        return true;
    }

}
