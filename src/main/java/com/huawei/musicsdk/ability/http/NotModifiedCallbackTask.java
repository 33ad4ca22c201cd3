/*
 * Runnable that handleNotModified posts to the main thread. It reports the 304 as onServerSuccess,
 * with the response already set to httpCode 304 and result code "00000000".
 */
package com.huawei.musicsdk.ability.http;

import com.huawei.musicsdk.ability.http.data.BaseCallback;
import com.huawei.musicsdk.ability.http.data.BaseRequest;

class NotModifiedCallbackTask implements Runnable {
    final HttpRequestDispatcher dispatcher;

    final BaseCallback callback;

    final BaseRequest request;

    NotModifiedCallbackTask(HttpRequestDispatcher dispatcher, BaseCallback callback, BaseRequest request) {
        this.dispatcher = dispatcher;
        this.callback = callback;
        this.request = request;
    }

    @Override
    public void run() {
        callback.onServerSuccess(request);
    }
}
