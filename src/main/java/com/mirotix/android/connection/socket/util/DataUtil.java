package com.mirotix.android.connection.socket.util;

public class DataUtil {

    /**
     * Same test as StringUtil.isNull: null, "" or only blanks.
     */
    public static boolean stringIsNull(String str) {
        return StringUtil.isNull(str);
    }
}
