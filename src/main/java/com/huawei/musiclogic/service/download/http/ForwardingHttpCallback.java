/*
 * Passes every IHttpCallback event unchanged to a wrapped callback and returns its results as they
 * are. RangeDownloadTask installs it as the task's callback when range downloads are off, that is,
 * when the range divider is not positive.
 */
package com.huawei.musiclogic.service.download.http;

import com.huawei.tep.component.net.http.IHttpCallback;
import com.huawei.tep.component.net.http.IHttpRequest;
import com.huawei.tep.component.net.http.IResponse;
import com.huawei.tep.component.net.http.UnsupportedHttpCodeException;

public class ForwardingHttpCallback implements IHttpCallback {
    final RangeDownloadTask task;

    IHttpCallback callback;

    /**
     * Package-private, so only code in this package can build it. The callback must be non-null,
     * because each method calls it without a check.
     */
    ForwardingHttpCallback(RangeDownloadTask task, IHttpCallback callback) {
        this.task = task;
        this.callback = callback;
    }

    @Override
    public void onStart(IHttpRequest request) {
        callback.onStart(request);
    }

    @Override
    public void onProcess(IHttpRequest request, long totalSize, long downloadedSize) {
        callback.onProcess(request, totalSize, downloadedSize);
    }

    @Override
    public void onResponseCode(IHttpRequest request, IResponse response) throws UnsupportedHttpCodeException {
        // Any UnsupportedHttpCodeException thrown by the wrapped callback reaches the caller as it
        // is.
        callback.onResponseCode(request, response);
    }

    @Override
    public boolean onResponseHeader(IHttpRequest request, IResponse response) {
        // The caller gets the wrapped callback's answer unchanged.
        return callback.onResponseHeader(request, response);
    }

    @Override
    public void onResult(IHttpRequest request, IResponse response) {
        callback.onResult(request, response);
    }

    @Override
    public void onError(IHttpRequest request, Throwable error) {
        callback.onError(request, error);
    }

    @Override
    public void onFinish(IHttpRequest request) {
        callback.onFinish(request);
    }

    @Override
    public void onPause(IHttpRequest request) {
        callback.onPause(request);
    }

    @Override
    public void onCancel(IHttpRequest request) {
        callback.onCancel(request);
    }
}
