/*
 * Builds and parses '&'-separated byte packets. A request holds the Base64-decoded token, the
 * command, the UTF-8 content, a 14-digit timestamp and a 16-byte signature slot. A response has no
 * token. The parser reads the response layout with a 3-byte command. Both builders return null
 * when the token decodes to null or the command is null.
 */
package com.mirotix.android.connection.socket.util;

import com.mirotix.android.connection.socket.SocketRequestManager;
import com.mirotix.android.util.Base64;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.Date;

public class PackageUtil {

    /**
     * Gives 14 digits (year, month, day, hour, minute, second) in the default time zone, or an
     * empty string for null.
     */
    public static String formatReqTime(Long time) {
        String date = "";
        if (time != null) {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
            Date curDate = new Date(time);
            date = formatter.format(curDate);
        }
        return date;
    }

    /**
     * 请求的格式： &token&命令&内容&请求时间（14）&签名（16）
     *
     * @param cmd  cmd
     * @param data data
     * @return byte arr
     */
    public static byte[] obtainRequestData(String cmd, String data) {
        byte[] tokenByte = Base64.decode(SocketRequestManager.token);
        String charSet = "UTF-8";
        byte[] request = null;
        if (tokenByte != null && cmd != null) {
            ByteBuffer byteBuffer = null;
            try {
                byte[] contentData = data.getBytes(charSet);
                int contentLen = contentData.length;
                // The fixed 22 bytes must hold the first three separators, the token and the
                // command. If these are longer, put throws an exception that is caught below, so
                // null is returned. If they are shorter, array() still returns the whole buffer,
                // so the unused room stays as zero bytes at the end.
                int length = 22 + 1 + 14 + 1 + contentLen + 16;
                byteBuffer = ByteBuffer.allocate(length);
                byteBuffer.put("&".getBytes());
                byteBuffer.put(tokenByte);
                byteBuffer.put("&".getBytes());
                byteBuffer.put(cmd.getBytes());
                byteBuffer.put("&".getBytes());
                byteBuffer.put(contentData);
                byteBuffer.put("&".getBytes());
                byteBuffer.put(formatReqTime(System.currentTimeMillis()).getBytes());
                byteBuffer.put("&".getBytes());
                byte[] signData = new byte[16];
                byteBuffer.put(signData);
            } catch (Exception e) {
                // This path is also taken when data is null, because getBytes then throws.
                e.printStackTrace();
                return null;
            }
            request = byteBuffer.array();
        }
        return request;
    }

    /**
     * 响应的格式： &命令&内容&时间（14）&签名（16）
     *
     * @param cmd  cmd
     * @param data data
     * @return arr
     */
    public static byte[] obtainResponseData(String cmd, String data) {
        // The token only has to decode to non-null here; it is not written into the response.
        byte[] tokenByte = Base64.decode(SocketRequestManager.token);
        String charSet = "UTF-8";
        byte[] request = null;
        if (tokenByte != null && cmd != null) {
            ByteBuffer byteBuffer = null;
            try {
                byte[] contentData = data.getBytes(charSet);
                int contentLen = contentData.length;
                // The 5 bytes fit a 3-byte command and the two separators around it, which matches
                // what parsePackageData reads. For example, content "ok" gives 5+1+14+1+2+16 = 39
                // bytes.
                int length = 5 + 1 + 14 + 1 + contentLen + 16;
                byteBuffer = ByteBuffer.allocate(length);
                byteBuffer.put("&".getBytes());
                byteBuffer.put(cmd.getBytes());
                byteBuffer.put("&".getBytes());
                byteBuffer.put(contentData);
                byteBuffer.put("&".getBytes());
                // The time and signature slots are left as zero bytes.
                byte[] reqTimeData = new byte[14];
                byteBuffer.put(reqTimeData);
                byteBuffer.put("&".getBytes());
                byte[] signData = new byte[16];
                byteBuffer.put(signData);
            } catch (Exception e) {
                e.printStackTrace();
            }
            request = byteBuffer.array();
        }
        return request;
    }

    /**
     * 解析
     *
     * @param data data
     * @return datas
     */
    public static String[] parsePackageData(byte[] data) {
        String[] results = null;
        // 37 fixed bytes: separator, 3-byte command and separator before the content, then
        // separator, 14-byte time, separator and 16-byte signature after it.
        int defLen = 5 + 1 + 14 + 1 + 16;
        if (data != null && data.length >= defLen) {
            results = new String[2];
            try {
                ByteBuffer byteBuffer = ByteBuffer.allocate(data.length);
                byteBuffer.put(data);
                ((Buffer) byteBuffer).rewind();
                byte byteFlag = "&".getBytes()[0];
                if (byteFlag == byteBuffer.get()) {
                    byte[] rspCmdData = new byte[3];
                    byteBuffer.get(rspCmdData, 0, rspCmdData.length);
                    // Decoded with the platform default charset.
                    results[0] = new String(rspCmdData);
                    // Only the first byte is checked against '&'. Later separators are skipped
                    // without being checked.
                    byteBuffer.get();
                    // The content is whatever remains after the 37 fixed bytes. For example, a
                    // 40-byte packet yields 3 content bytes, and a 37-byte packet yields an empty
                    // string.
                    byte[] contentData = new byte[data.length - defLen];
                    byteBuffer.get(contentData, 0, contentData.length);
                    results[1] = new String(contentData);
                    byteBuffer.get();
                    // The time and signature are read but not returned.
                    byte[] dateData = new byte[14];
                    byteBuffer.get(dateData, 0, dateData.length);
                    byteBuffer.get();
                    byte[] signData = new byte[16];
                    byteBuffer.get(signData, 0, signData.length);
                } else {
                    results = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
                results = null;
            }
        }

        // Null when data is null, is shorter than 37 bytes, lacks a leading '&', or reading fails.
        return results;
    }
}
