/*
 * Runnable that handleSuccess posts to the main thread for a 200 or 206 reply. It chooses
 * onServerSuccess or onServerError from the response's result code at run time, with "00000000"
 * meaning success. This matches the branch handleSuccess takes when it calls back directly, so
 * both paths classify a reply the same way.
 */
package com.huawei.musicsdk.ability.http;

import com.huawei.musicsdk.ability.http.data.BaseCallback;
import com.huawei.musicsdk.ability.http.data.BaseRequest;
import com.huawei.musicsdk.ability.http.data.BaseResponse;

class ResponseDispatchTask implements Runnable {

    final HttpRequestDispatcher dispatcher;

    final BaseResponse response;

    final BaseCallback callback;

    final BaseRequest request;

    ResponseDispatchTask(HttpRequestDispatcher dispatcher, BaseResponse response, BaseCallback callback,
            BaseRequest request) {
        this.dispatcher = dispatcher;
        this.response = response;
        this.callback = callback;
        this.request = request;
    }

    @Override
    public void run() {
        if ("00000000".equals(response.getResultCode())) {
            callback.onServerSuccess(request);
        } else {
            callback.onServerError(request);
        }
    }
}
