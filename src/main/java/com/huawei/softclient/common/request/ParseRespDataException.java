package com.huawei.softclient.common.request;

/**
 * A response that could not be read into its object; the error code goes to the request's
 * handler.
 */
public class ParseRespDataException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    private final int errorCode;

    public ParseRespDataException(int errorCode) {
        super("parse response data error: " + errorCode);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
