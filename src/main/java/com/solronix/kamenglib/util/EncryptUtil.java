package com.solronix.kamenglib.util;

import android.support.annotation.NonNull;
import android.util.Base64;

class EncryptUtil {

    private static final String CHARSET = "UTF-8";

    static {
        // The native library must load before the native encode can be called; where it is not
        // there (a JVM host), encode returns null.
        try { System.loadLibrary("encrypt"); } catch (UnsatisfiedLinkError e) { e.printStackTrace(); }
    }

    private static class InstanceHolder {
        private static final EncryptUtil instance = new EncryptUtil();
    }

    static EncryptUtil getInstance(){
        return InstanceHolder.instance;
    }

    private native byte[] encode(byte[] src, String appKey, long time, String publicKey);

    /**
     * 数据加密
     * @param src src
     * @param time time
     * @param appKey appKey
     * @return String
     */
    String encode(@NonNull String src, long time, String appKey){
        // Returns null when the native call yields null or any exception is thrown; otherwise the
        // result is Base64 text without line breaks.
        String s = null;
        try {
            byte[] mi = encode(src.getBytes(CHARSET), appKey, time, "yi_neng");
            if (mi != null)
                s = new String(android.util.Base64.encode(mi, android.util.Base64.NO_WRAP), CHARSET);
        }catch (Exception | UnsatisfiedLinkError e){
            e.printStackTrace();
        }
        return s;
    }
}
