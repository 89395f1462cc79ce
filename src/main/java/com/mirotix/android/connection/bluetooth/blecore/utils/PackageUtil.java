package com.mirotix.android.connection.bluetooth.blecore.utils;

import java.io.UnsupportedEncodingException;

/**
 * BLE packet: &命令&内容 — "&", the 3-character command, "&", then the JSON values in UTF-8
 * (empty when there are none), e.g. "&SDT&{\"time\":\"20240101120000\"}". It is the command and
 * content part of a socket packet, without token, time and signature.
 * <p>
 * Writes longer than BleRequestManager.MTU go out in MTU-sized pieces; notifications come back
 * with their own 5-byte piece header, which BleRequestManager strips before parsePackageData.
 */
public class PackageUtil {

    public static final String CHARSET = "UTF-8";

    /**
     * Null when cmd is null; null values are sent as empty content.
     */
    public static byte[] obtainDataPackage(String cmd, String data) {
        if (cmd == null) {
            return null;
        }
        try {
            return ("&" + cmd + "&" + (data == null ? "" : data)).getBytes(CHARSET);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns {command, content}, or null when the data is shorter than 5 bytes or does not start
     * with "&". The separator after the command is skipped unchecked, so the content may itself
     * contain "&".
     */
    public static String[] parsePackageData(byte[] data) {
        if (data == null || data.length < 5 || data[0] != '&') {
            return null;
        }
        try {
            String cmd = new String(data, 1, 3, CHARSET);
            String content = new String(data, 5, data.length - 5, CHARSET);
            return new String[]{cmd, content};
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
    }
}
