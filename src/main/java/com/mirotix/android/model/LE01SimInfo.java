package com.mirotix.android.model;

/**
 * One packet of the LE01 SIM card write ("SW0", "SW1"...), sent to the watch as Gson JSON. The
 * card SDK hands the packets as "cmd,res" items; res may be missing and is then empty.
 */
public class LE01SimInfo {
    //期望的应答
    private String res;
    //写卡指令
    private String cmd;

    public LE01SimInfo(String res, String cmd) {
        this.res = res;
        this.cmd = cmd;
    }

    public String getRes() {
        return res;
    }

    public void setRes(String res) {
        this.res = res;
    }

    public String getCmd() {
        return cmd;
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }
}
