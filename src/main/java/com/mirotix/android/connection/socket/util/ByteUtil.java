/*
 * Converts between an int and its four-byte big-endian form, most significant byte first.
 */
package com.mirotix.android.connection.socket.util;

public class ByteUtil {

    public static byte[] int2ByteArr(int len) {
        byte[] data = new byte[4];
        data[3] = (byte) (len & 0xff);
        data[2] = (byte) ((len >> 8) & 0xff);
        data[1] = (byte) ((len >> 16) & 0xff);
        data[0] = (byte) ((len >> 24) & 0xff);
        return data;
    }

    public static int byteArr2Int(byte[] data) {
        // Reads only the first four bytes. For example, {0,0,1,2} gives 1*256+2 = 258.
        return (data[3] & 0xFF) + ((data[2] & 0xFF) << 8) + ((data[1] & 0xFF) << 16) + ((data[0] & 0xFF) << 24);
    }
}
