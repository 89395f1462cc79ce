/*
 * Turns server error codes into Chinese messages for the user; any other code, null included,
 * comes back unchanged.
 */
package com.mirotix.android.connection.socket.helper;

/**
 * 错误码辅助类
 */
public class ErrorCodeHelper {

    /**
     * Codes must match exactly and are case-sensitive: "E204" gives the device-offline message,
     * but "e204" is returned as it is.
     */
    public static String getErrorString(String errorCode) {
        String errorStr = errorCode;
        if ("E107".equals(errorCode)) {
            errorStr = "指令格式有误！";
        } else if ("E204".equals(errorCode)) {
            errorStr = "设备离线！";
        } else if ("E408".equals(errorCode)) {
            errorStr = "设备正忙！";
        } else if ("E202".equals(errorCode)) {
            errorStr = "没权限！";
        } else if ("E105".equals(errorCode)) {
            errorStr = "登陆信息过时！";
        } else if ("E207".equals(errorCode)) {
            errorStr = "您与设备已解绑！";
        } else if ("E411".equals(errorCode)) {
            errorStr = "设备电量偏低,无法进行操作";
        }
        return errorStr;
    }
}
