/*
 * Sends socket command "PUR" with an edited reminder's fields under the same keys as PCRRequest
 * and waits for "KUR"; it uses request type 2 and does not read the reply.
 */
package com.mirotix.android.request.socket.remind;

import com.mirotix.android.connection.socket.request.Request;

/**
 * 修改提醒协议
 */
public class PURRequest extends Request {

    /**
     * The argument order differs from PCRRequest: the device id comes before the reminder id, and
     * the active state comes last.
     */
    public PURRequest(String deviceID, String remindId, int type, String remindTime, int repeat, String file,
                      int activeState) {
        addParamas("remindId", remindId);
        addParamas("deviceID", deviceID);
        addParamas("type", type);
        addParamas("remindTime", remindTime);
        addParamas("activateStatus", activeState);
        addParamas("repeat", repeat);
        addParamas("file", file);
        // desc is always sent as an empty string, the same as in PCRRequest.
        addParamas("desc", "");
    }

    @Override
    public String getRequestCmd() {
        return "PUR";
    }

    @Override
    public String getRespCmd() {
        return "KUR";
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
