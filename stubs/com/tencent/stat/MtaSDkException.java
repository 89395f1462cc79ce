/* Stand-in for the MTA statistics SDK (not served by any registry): failure to start the statistics service. */
package com.tencent.stat;

public class MtaSDkException extends Exception {
    public MtaSDkException(String message) {
        super(message);
    }
}
