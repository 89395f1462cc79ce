/*
 * Stand-in for the WeChat SDK under its obfuscated names (not served by any registry): a request
 * from WeChat, as handed to com.a.a.a.g.b. Holds what the WeChat open SDK delivered.
 */
package com.a.a.a.c;

public class a {
    public final int type;
    public final String transaction;
    public final String openId;

    public a(int type, String transaction, String openId) {
        this.type = type;
        this.transaction = transaction;
        this.openId = openId;
    }
}
