package com.mirotix.android.connection.socket.util;

import java.io.UnsupportedEncodingException;

/**
 * 字符集转换
 */
public class CharsetUtil {

    /**
     * Encodes the text with the named charset, e.g. "APP&" in UTF-8 gives {0x41, 0x50, 0x50, 0x26}.
     * A null text or an unknown charset gives null.
     */
    public static byte[] stringToData(String string, String charsetName) {
        if (string != null) {
            try {
                return string.getBytes(charsetName);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
