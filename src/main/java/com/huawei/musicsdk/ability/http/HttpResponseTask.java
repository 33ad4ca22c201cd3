/*
 * Ends the dispatcher's chain. It passes the HttpResult from the preceding HttpTask to
 * handleHttpResponse. When the chain is cancelled, it turns the cancel flag into an error code for
 * handleFailure. Input that is null or not an HttpResult, a null request, and a request whose
 * isFinished is true all produce no callback from execute.
 */
package com.huawei.musicsdk.ability.http;

import framework.task.Task;
import framework.task.http.HttpResult;

import com.huawei.log.LogWrapper;
import com.huawei.musicsdk.ability.http.data.BaseRequest;

class HttpResponseTask extends Task {

    final HttpRequestDispatcher dispatcher;

    BaseRequest request;

    public HttpResponseTask(HttpRequestDispatcher dispatcher, BaseRequest request) {
        super();
        this.dispatcher = dispatcher;
        this.request = request;
    }

    @Override
    protected Object execute(Object in) {
        LogWrapper.logWarn("HttpAbility", "HttpResponseTask, exec, Thread id = " + Thread.currentThread().getName());
        if (in == null || request == null) {
            LogWrapper.logDebug("HttpAbility", "HttpResponseTask, exec, httpObject: " + in + "; baseRequest: "
                + request);
            return null;
        }

        // A request reporting isFinished gets no further handling, so its callback is not driven
        // again from here.
        if (request.isFinished()) {
            LogWrapper.logWarn("HttpAbility", "HttpResponseTask, exec, request is finished, " + request);
            return null;
        }

        // 前一个任务的输出是HttpResult
        if (in instanceof HttpResult) {
            dispatcher.handleHttpResponse((HttpResult) in, request);
        }
        return null;
    }

    @Override
    protected void onCanceled(String cancelReason, int cancelFlag) {
        LogWrapper.logWarn("HttpAbility", "HttpResponseTask, onCanceled, reason:" + cancelReason + ", reasonCode:"
            + cancelFlag);
        HttpResult httperr = new HttpResult();

        // 取消原因映射为错误码，7表示只使用缓存
        switch (cancelFlag) {
        // Flags 0, 4, 5 and 6 keep their value, and 1 and 2 both become 2. Flag 7 produces no
        // callback, and any other flag, for example 3, becomes -1. The code lands in the
        // response's httpCode through handleFailure, and the caller sees it via onConnError.
        case 0: {
            httperr.code = 0;
            dispatcher.handleFailure(httperr, request);
            break;
        }

        case 1: {
            httperr.code = 2;
            dispatcher.handleFailure(httperr, request);
            break;
        }

        case 2: {
            httperr.code = 2;
            dispatcher.handleFailure(httperr, request);
            break;
        }

        case 4: {
            httperr.code = 4;
            dispatcher.handleFailure(httperr, request);
            break;
        }

        case 5: {
            httperr.code = 5;
            dispatcher.handleFailure(httperr, request);
            break;
        }

        case 6: {
            httperr.code = 6;
            dispatcher.handleFailure(httperr, request);
            break;
        }

        case 7: {
            // already handle it in CacheLookupTask
            break;
        }

        default: {
            httperr.code = -1;
            dispatcher.handleFailure(httperr, request);
        }
        }
    }
}
