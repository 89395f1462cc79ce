/* Stand-in for the WeChat SDK under its obfuscated names (not served by any registry): the handler of WeChat requests and responses. */
package com.a.a.a.g;

public interface b {
    void a(com.a.a.a.c.a req);

    void a(com.a.a.a.c.b resp);
}
