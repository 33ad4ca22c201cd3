/*
 * Starts each request's task chain. When the request's cache strategy is not 0, it looks up a
 * stored etag and body, parses the body into the request's response and reports success to the
 * callback before the network call runs. It then adds an If-None-Match header to the HttpTask that
 * follows it in the chain. Under strategy 2 it cancels instead, so only cached data is used.
 */
package com.huawei.musicsdk.ability.http;

import framework.task.MainThreadPoster;
import framework.task.Task;
import framework.task.http.HttpTask;

import com.huawei.log.LogWrapper;
import com.huawei.musicsdk.ability.http.data.BaseCallback;
import com.huawei.musicsdk.ability.http.data.BaseRequest;
import com.huawei.musicsdk.ability.http.data.BaseResponse;

class CacheLookupTask extends Task {

    final HttpRequestDispatcher dispatcher;

    BaseRequest request;

    HttpTask httpTask;

    /**
     * The third argument must be an HttpTask at runtime or the cast throws ClassCastException. It
     * is the same object the dispatcher places next in the chain, so a header added here reaches
     * the outgoing request.
     */
    public CacheLookupTask(HttpRequestDispatcher dispatcher, BaseRequest request, Task httpTask) {
        super();
        this.dispatcher = dispatcher;
        this.request = request;
        this.httpTask = (HttpTask) httpTask;
    }

    @Override
    protected Object execute(Object in) {

        // Strategy 0 means no caching, so the lookup is skipped and the network request runs
        // unchanged.
        if (request.getCacheStrategy() == 0) {
            return null;
        }

        LogWrapper.logInfo("HttpAbility", "try http cache" + ", strategy:" + request.getCacheStrategy() + ", request:"
            + request);

        String zone = request.getCacheZone();
        String key = request.getCacheKey();
        String etag = HttpCacheMgr.getInstance().getEtag(zone, key);
        if (etag == null) {
            LogWrapper.logInfo("HttpAbility", "can NOT found etag from cache" + ", zone:" + zone + ", key:" + key);
            return null;
        }

        // 从cache中拿到body，并回调通知UI
        byte[] body = HttpCacheMgr.getInstance().getBlob(zone, key);
        // A stored etag with an empty or absent body still counts as a miss, so no If-None-Match
        // is sent and the server must return a full body.
        if (body == null || body.length == 0) {
            LogWrapper.logInfo("HttpAbility", "can NOT found blob from cache" + ", zone:" + zone + ", key:" + key);
            return null;
        }

        LogWrapper.logInfo("HttpAbility", "cache hit" + ", zone:" + zone + ", key:" + key + ", etag:" + etag);
        deliverCachedResponse(body);

        // etag不为NOETAG时，才使用它
        if (!HttpCacheMgr.getInstance().isNoEtag(etag)) {
            // A "#NOETAG#" marker means the cached reply came without an ETag. The cached body is
            // still delivered above; only revalidation is skipped.
            httpTask.addHeader("If-None-Match", etag);
        }

        // 对于强制使用cache的策略，则取消任务的继续执行
        if (request.getCacheStrategy() == 2) {
            // If this cancel reaches HttpResponseTask.onCanceled, flag 7 falls into its empty
            // case, so the caller gets only the cached success and no error.
            cancel("only use cache", 7);
        }
        return null;
    }

    private void deliverCachedResponse(byte[] body) {
        // handleNotModified later reads this same request's response without resetting it, so the
        // body parsed here is what a 304 reply reports.
        request.resetResponse();

        BaseResponse response = request.getResponse();
        BaseCallback callback = request.getCallback();

        // 这里cache和网络的结构处理是一样的，都是要parse成BaseResponse
        response.setFromCache(true);
        response.parse(body);

        LogWrapper.logInfo("HttpAbility", "cache HttpRsp finished: " + request);

        // callback，区分主线程还是当前线程
        if (request.isCallbackOnMainThread()) {
            MainThreadPoster.getInstance().post(new CacheSuccessCallbackTask(this, callback));
        } else {
            callback.onServerSuccess(request);
        }
    }
}
