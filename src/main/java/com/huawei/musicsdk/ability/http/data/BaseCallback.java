package com.huawei.musicsdk.ability.http.data;

/**
 * callback of a request sent through HttpRequestDispatcher
 */
public interface BaseCallback {

    /**
     * the request got no answer from the server: connection error, timeout or cancel
     *
     * @param request the request
     */
    void onConnError(BaseRequest request);

    /**
     * the server answered with a result code other than "00000000"
     *
     * @param request the request, its response holds the code and message
     */
    void onServerError(BaseRequest request);

    /**
     * the server (or the cache) answered with result code "00000000"
     *
     * @param request the request, its response holds the parsed answer
     */
    void onServerSuccess(BaseRequest request);
}
