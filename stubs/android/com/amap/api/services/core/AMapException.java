/* Stand-in for AMap's search services (com.amap.api.services.core.AMapException): the result code
 * a search answers with; 1000 is success. */
package com.amap.api.services.core;

public class AMapException extends Exception {
    public static final int CODE_AMAP_SUCCESS = 1000;

    private final int mErrorCode;

    public AMapException(int errorCode, String errorMessage) {
        super(errorMessage);
        mErrorCode = errorCode;
    }

    public int getErrorCode() {
        return mErrorCode;
    }
}
