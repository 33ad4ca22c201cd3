/*
 * Singleton that runs each HTTP request as a three-task chain: CacheLookupTask, the HttpTask built
 * from the request, then HttpResponseTask. The cache task may answer from stored data and add
 * If-None-Match. HttpResponseTask then routes the HttpResult by status code to the success,
 * not-modified or failure handler. Each handler calls the request's callback either directly or
 * through a Runnable posted to the main thread, chosen by isCallbackOnMainThread. Successful
 * bodies with result code "00000000" are written back to HttpCacheMgr for later lookups.
 */
package com.huawei.musicsdk.ability.http;

import framework.task.MainThreadPoster;
import framework.task.Task;
import app.log.LargeObjectReference;
import framework.task.http.HttpResult;
import framework.task.http.HttpTask;
import app.http.task.HttpTasks;

import com.huawei.log.LogWrapper;
import com.huawei.ambp.ability.utils.text.StringUtils;
import com.huawei.musicsdk.base.http.HttpHeaderHelper;
import com.huawei.musicsdk.ability.config.SdkConfig;
import com.huawei.musicsdk.ability.http.data.BaseCallback;
import com.huawei.musicsdk.ability.http.data.BaseRequest;
import com.huawei.musicsdk.ability.http.data.BaseResponse;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * http请求分发器，整体流程：<br>
 * 1). 查找缓存<br>
 * 2). 请求下载<br>
 * 3). 请求解析<br>
 * 4). 错误处理<br>
 * 5). 分发 [主线程或当前线程]<br>
 *
 */
public class HttpRequestDispatcher {

    private static HttpRequestDispatcher instance = new HttpRequestDispatcher();

    private HttpRequestDispatcher() {
    }

    public static HttpRequestDispatcher getInstance() {
        return instance;
    }

    /**
     * Writes happen only when the strategy is non-zero, the parsed result code is "00000000" and
     * the body is non-empty. Server errors and empty replies therefore never replace an earlier
     * cached body.
     */
    private void updateCache(BaseRequest request, byte[] body, Hashtable headHash) {
        if (request.getCacheStrategy() == 0) {
            return;
        }

        if (!"00000000".equals(request.getResponse().getResultCode())) {
            return;
        }

        String zone = request.getCacheZone();
        String key = request.getCacheKey();
        String etag = HttpHeaderHelper.getInstance().getHeaderValue("ETag", headHash);
        LogWrapper.logInfo("HttpAbility", "begin to update cache, zone:" + zone + ", key:" + key + ", etag:" + etag
            + ", request:" + request);

        // 接口返回Etag为空时，也保存一个#NOETAG#标识
        if (body != null && body.length != 0) {
            HttpCacheMgr.getInstance().updateEtag(zone, key, etag);
            HttpCacheMgr.getInstance().updateBlob(zone, key, body);
        }
    }

    /**
     * 启动任务链
     *
     * @param tasks
     *            任务链
     * @param request
     *            请求
     * @return 最后一个节点任务
     */
    protected Task startRequestTask(Task[] tasks, BaseRequest request) {
        // Returns null without calling requestStart when there are no tasks. Otherwise it links
        // each task to the next, starts the chain on a worker thread and returns the tail reached
        // from the first task.
        Task first, last = null;
        if (null == tasks || tasks.length <= 0) {
            LogWrapper.logDebug("HttpAbility", "startRequestTask, no task to run");
            return last;
        }

        // 请求可以执行，记录开始时间
        request.requestStart();

        first = tasks[0];
        // Linking follows array order, so the cache lookup runs before the HttpTask and the
        // response task runs last. Reordering would send the request before If-None-Match is
        // added.
        for (int i = 0; i < tasks.length; i++) {
            LogWrapper.logInfo("HttpAbility", "startRequestTask: " + tasks[i].getName());
            if (i < tasks.length - 1) {
                tasks[i].setNext(tasks[i + 1]);
            }
        }

        // 返回最后一个节点
        last = first.getLast();
        first.fork();
        return last;
    }

    /**
     * 处理http请求响应
     *
     * @param httpRsp
     *            请求响应
     * @param request
     *            请求
     */
    protected void handleHttpResponse(HttpResult httpRsp, BaseRequest request) {
        LogWrapper.logWarn("HttpAbility", "handlerHttpResponse");

        int httpCode = httpRsp.code;

        // 记录请求终点
        request.requestFinish();

        // For example, a 304 leaves the response untouched, so the callback sees the body parsed
        // from cache with httpCode 304. A 500 resets the response and goes to handleFailure as a
        // connection error; any body the server sent is not parsed.
        switch (httpCode) {
        case 200:
            // 200 表示用户有data数据返回
        case 206:
            // 206 表示只返回部分数据
            request.resetResponse();
            request.getResponse().setHttpCode(httpCode);
            request.getResponse().setResultHeads(httpRsp.headers);
            request.getResponse().setFromCache(false);
            handleSuccess(httpRsp, request);
            break;

        case 304:
            // 304 表示etag没有变化,使用client的本地缓存数据
            handleNotModified(httpRsp, request);
            break;

        default:
            // 其他异常错误码
            request.resetResponse();
            request.getResponse().setHttpCode(httpCode);
            request.getResponse().setResultHeads(httpRsp.headers);
            request.getResponse().setFromCache(false);
            handleFailure(httpRsp, request);
        }
    }

    /**
     * 发送http请求
     *
     * @param request
     *            需要发送http请求的请求
     */
    public void sendHttpRequest(BaseRequest request) {
        if (request == null) {
            LogWrapper.logInfo("HttpAbility", "sendHttpRequest, request or request input is null ");
            return;
        }

        // 每次发送重置identifier
        request.resetCacheIdentifier();

        // 创建http任务，检查cache之后需要继续执行该任务
        HttpTask httpTask = buildHttpRequest(request);

        // 启动任务链
        startRequestTask(new Task[] { new CacheLookupTask(this, request, httpTask), httpTask,
            new HttpResponseTask(this, request) }, request);
    }

    /**
     * 创建http请求任务
     *
     */
    protected HttpTask buildHttpRequest(BaseRequest request) {
        String data = request.getHttpBody();
        // The query string is appended only when getHttpParam is non-empty. For example, url
        // "/list" with param "id=3" gives "/list?id=3", while an empty param leaves "/list".
        StringBuffer u = new StringBuffer(request.getHttpUrl());
        if (!StringUtils.isEmpty(request.getHttpParam())) {
            u.append("?").append(request.getHttpParam());
        }
        // A null body string gives a null payload; otherwise String.getBytes encodes it with the
        // platform default charset.
        HttpTask httpTask = HttpTasks.getHttpTask(7, u.toString(), request.getHttpTimeout(),
            data == null ? null : data.getBytes(), null, null);

        httpTask.setMaxLength(SdkConfig.getInstance().getHttpMaxLength());

        // Every entry in the request's Hashtable is copied. Keys and values must be Strings or the
        // casts throw ClassCastException. CacheLookupTask may later add If-None-Match on top of
        // these.
        Hashtable headers = request.getHttpHeader();
        if (headers != null) {
            Enumeration it = headers.keys();
            while (it.hasMoreElements()) {
                String key = (String) it.nextElement();
                httpTask.addHeader(key, (String) headers.get(key));
            }
        }
        return httpTask;
    }

    /**
     * 请求成功
     *
     * @param httpRsp
     *            请求响应
     * @param request
     *            请求
     */
    protected void handleSuccess(HttpResult httpRsp, BaseRequest request) {
        // httpRsp.data must be a LargeObjectReference here, or the cast throws.
        byte[] body = ((LargeObjectReference) httpRsp.data).getBytes();

        BaseResponse response = request.getResponse();
        BaseCallback callback = request.getCallback();
        // Parsing comes before updateCache because updateCache reads the parsed result code to
        // decide whether to store the body.
        response.parse(body);
        LogWrapper.logInfo("HttpAbility", "handerHttpRspSuccess: " + request);

        // 更新缓存
        updateCache(request, body, httpRsp.headers);

        // callback，区分主线程还是当前线程
        if (request.isCallbackOnMainThread()) {
            // When posted, the success-or-error choice is made in ResponseDispatchTask.run on the
            // main thread, using the same result-code test as the direct branch below.
            MainThreadPoster.getInstance().post(new ResponseDispatchTask(this, response, callback, request));
        } else {
            if ("00000000".equals(response.getResultCode())) {
                callback.onServerSuccess(request);
            } else {
                callback.onServerError(request);
            }
        }
    }

    /**
     * Unlike the other handlers, this one does not reset the response, so whatever CacheLookupTask
     * parsed from the cached body stays in place. Forcing result code "00000000" makes that data
     * read as a success. A cache hit followed by a 304 therefore yields two onServerSuccess calls:
     * one from the cache and one here.
     */
    protected void handleNotModified(HttpResult httpRsp, BaseRequest request) {
        BaseResponse response = request.getResponse();
        BaseCallback callback = request.getCallback();
        response.setHttpCode(304);
        response.setResultCode("00000000");

        if (request.isCallbackOnMainThread()) {
            MainThreadPoster.getInstance().post(new NotModifiedCallbackTask(this, callback, request));
        } else {
            callback.onServerSuccess(request);
        }
    }

    /**
     * 请求失败
     *
     * @param httpRsp
     *            请求响应
     * @param request
     *            请求
     */
    protected void handleFailure(HttpResult httpRsp, BaseRequest request) {
        // No body is parsed on failure; only the code is recorded. When reached from
        // HttpResponseTask.onCanceled, no resetResponse precedes this, so other response fields
        // keep their earlier values.
        LogWrapper.logDebug("HttpAbility", "handerHttpRspFailed");

        BaseCallback callback = request.getCallback();
        request.getResponse().setHttpCode(httpRsp.code);
        LogWrapper.logDebug("HttpAbility", "handerHttpRspFailed: " + request.getResponse());

        // callback，区分主线程还是当前线程
        if (request.isCallbackOnMainThread()) {
            MainThreadPoster.getInstance().post(new ConnErrorCallbackTask(this, callback, request));
        } else {
            callback.onConnError(request);
        }
    }

}
