package com.mirotix.android.util;

/**
 * 应用异常: a failure whose message can be shown to the user as it is (a parse error, an error
 * answer of the server with its code...).
 */
public class AppException extends Exception {

    private int errorCode = -1;
    private String errorMsg;

    public AppException(String errorMsg) {
        super(errorMsg);
        this.errorMsg = errorMsg;
    }

    public AppException(String errorMsg, Throwable cause) {
        super(errorMsg, cause);
        this.errorMsg = errorMsg;
    }

    public AppException(int errorCode, String errorMsg) {
        super(errorMsg);
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
