/*
 * Sends socket command "PCR" with a new reminder's id, device, type, time, switch state, repeat
 * value and file, plus an empty desc. It waits for "KCR", uses request type 2 and reads nothing
 * from the reply.
 */
package com.mirotix.android.request.socket.remind;

import com.mirotix.android.connection.socket.request.Request;

/**
 * 新增提醒协议
 */
public class PCRRequest extends Request {

    public PCRRequest(String remindID, String deviceID, int type, String remindTime, int isopen, int repeat,
                      String file) {
        addParamas("remindId", remindID);
        addParamas("deviceID", deviceID);
        addParamas("type", type);
        addParamas("remindTime", remindTime);
        // The isopen argument is sent as "activateStatus".
        addParamas("activateStatus", isopen);
        addParamas("repeat", repeat);
        addParamas("file", file);
        // desc is always sent as an empty string.
        addParamas("desc", "");
    }

    @Override
    public String getRequestCmd() {
        return "PCR";
    }

    @Override
    public String getRespCmd() {
        return "KCR";
    }

    @Override
    public void fire(String result) {
    }

    @Override
    protected boolean isShowLoadingDialog() {
        return true;
    }

    @Override
    public int getRequestType() {
        return 2;
    }
}
