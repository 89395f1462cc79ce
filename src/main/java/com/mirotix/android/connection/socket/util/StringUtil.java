package com.mirotix.android.connection.socket.util;

public class StringUtil {

    /**
     * True for null, "" and text made only of blanks.
     */
    public static boolean isNull(String str) {
        return str == null || str.trim().length() == 0;
    }
}
