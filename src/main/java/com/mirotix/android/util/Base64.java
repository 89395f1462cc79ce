package com.mirotix.android.util;

import java.util.regex.Pattern;

/**
 * Base64 (standard alphabet, with padding, no line breaks). decode reads the token the server
 * hands out at login; encode writes the hashed password.
 */
public class Base64 {

    private static final Pattern BASE64_PATTERN = Pattern.compile("^[A-Za-z0-9+/]+={0,2}$");

    public static String encode(byte[] data) {
        if (data == null) {
            return null;
        }
        return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
    }

    /**
     * Returns null when text is null, empty or not Base64.
     */
    public static byte[] decode(String text) {
        if (text == null || !BASE64_PATTERN.matcher(text.trim()).matches()) {
            return null;
        }
        try {
            return android.util.Base64.decode(text.trim(), android.util.Base64.NO_WRAP);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
