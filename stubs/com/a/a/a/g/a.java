/* Stand-in for the WeChat SDK under its obfuscated names (not served by any registry): the WeChat API object. */
package com.a.a.a.g;

import android.content.Intent;

public interface a {
    /**
     * Reads a WeChat request or response out of the intent and hands it to the handler; false
     * when the intent carries none.
     */
    boolean a(Intent intent, b handler);
}
