/*
 * Stand-in for the WeChat SDK under its obfuscated names (not served by any registry): a response
 * from WeChat (e.g. a pay result), as handed to com.a.a.a.g.b. Holds what the WeChat open SDK
 * delivered.
 */
package com.a.a.a.c;

public class b {
    public final int type;
    public final int errCode;
    public final String errStr;
    public final String transaction;
    public final String openId;

    public b(int type, int errCode, String errStr, String transaction, String openId) {
        this.type = type;
        this.errCode = errCode;
        this.errStr = errStr;
        this.transaction = transaction;
        this.openId = openId;
    }
}
