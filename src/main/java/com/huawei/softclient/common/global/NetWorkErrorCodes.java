package com.huawei.softclient.common.global;

/**
 * The connection error codes the request classes give when the network fails: 1000 connection
 * refused, 1001 timeout, 1002 no network, 1003 other socket error.
 */
public final class NetWorkErrorCodes {
    public static final String CONNECTION_REFUSED = "1000";

    public static final String TIMEOUT = "1001";

    public static final String NO_NETWORK = "1002";

    public static final String SOCKET_ERROR = "1003";

    private NetWorkErrorCodes() {
    }

    public static boolean isNetWorkError(String errorCode) {
        return CONNECTION_REFUSED.equals(errorCode) || TIMEOUT.equals(errorCode) || NO_NETWORK.equals(errorCode)
                || SOCKET_ERROR.equals(errorCode);
    }
}
