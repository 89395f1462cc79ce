/* Stand-in for the AMap search SDK (not served by any registry): a failed search, with its error code. */
package com.amap.api.services.core;

public class AMapException extends Exception {
    public static final int CODE_AMAP_SUCCESS = 1000;
    /** the query lacks what the search needs */
    public static final int CODE_AMAP_INVALID_PARAMS = 1101;
    /** no data source answers this search */
    public static final int CODE_AMAP_SERVICE_UNAVAILABLE = 1102;
    /** the source was asked but found nothing */
    public static final int CODE_AMAP_NO_RESULT = 1103;

    private final int errorCode;

    public AMapException(String message, int errorCode) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
