/*
 * Runnable that handleFailure posts to the main thread so that onConnError runs there. The
 * response's httpCode is already set before posting, so the callback can read the failure code
 * from the request.
 */
package com.huawei.musicsdk.ability.http;

import com.huawei.musicsdk.ability.http.data.BaseCallback;
import com.huawei.musicsdk.ability.http.data.BaseRequest;

class ConnErrorCallbackTask implements Runnable {

    final HttpRequestDispatcher dispatcher;

    final BaseCallback callback;

    final BaseRequest request;

    ConnErrorCallbackTask(HttpRequestDispatcher dispatcher, BaseCallback callback, BaseRequest request) {
        this.dispatcher = dispatcher;
        this.callback = callback;
        this.request = request;
    }

    @Override
    public void run() {
        callback.onConnError(request);
    }
}
