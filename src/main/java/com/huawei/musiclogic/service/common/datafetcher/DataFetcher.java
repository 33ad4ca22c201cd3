/*
 * Loads a paged list through one BaseRequest and hands every reply to a FetchCallback. fetch asks
 * for page currentPage+1 with pageSize items, and the request reports back through the
 * BaseCallback methods. A success is stored per page in content, and the concatenation of all
 * stored pages is delivered. A failure delivers a DownloadRequest2 marked invalid with a null
 * list. Results go through FetchCallbackHolder, so the caller's deliver runs on the main thread.
 * setRequest must run before fetch, and fetch must run before the request reports back, because
 * callback is only assigned in fetch.
 */
package com.huawei.musiclogic.service.common.datafetcher;

import android.content.Context;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.ambp.ability.utils.network.NetworkUtils;
import com.huawei.ambp.ability.utils.text.StringUtils;
import com.huawei.musiclogic.schedule.api.MainThread;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musiclogic.tools.analytics.GaTracker;
import com.huawei.musiclogic.tools.config.ConfigManager;
import com.huawei.musiclogic.tools.tip.TipResourceManager;
import com.huawei.musiclogic.tools.util.AppTool;
import com.huawei.musiclogic.tools.util.TimeFormatter;
import com.huawei.musicsdk.ability.config.SdkConfig;
import com.huawei.musicsdk.ability.http.data.BaseCallback;
import com.huawei.musicsdk.ability.http.data.BaseRequest;
import com.huawei.musicsdk.ability.http.data.BaseResponse;

import java.util.ArrayList;

public abstract class DataFetcher<E> implements Fetchable, BaseCallback {
    private static final String TAG = "DataFetcher";
    /**
     * Record count reported by the first page's reply; it stays 0 until then, which makes hasMore
     * false.
     */
    private int totalSize = 0;
    /**
     * Number of pages received in sequence so far, which is also the 0-based index of the next
     * page fetch asks for.
     */
    private int currentPage = 0;
    private int pageSize = 30;

    /**
     * One list per page, indexed by 0-based page number; replies only append at the end or replace
     * a stored page, so no gaps can appear.
     */
    private ArrayList<ArrayList<E>> content;
    private FetchCallbackHolder callback;
    private BaseRequest request;
    private DownloadDispatcher input = null;
    private Object extraObj;

    public DataFetcher() {
        content = new ArrayList<ArrayList<E>>();
    }

    public DataFetcher(int pageSize, DownloadDispatcher input) {
        content = new ArrayList<ArrayList<E>>();
        this.pageSize = pageSize;
        this.input = input;
    }

    /**
     * Registers this fetcher as the request's callback so replies reach onConnError, onServerError
     * or onServerSuccess; request must not be null because it is dereferenced here.
     */
    public void setRequest(BaseRequest request) {
        this.request = request;
        this.request.setCallback(this);
    }

    @Override
    public void fetch(FetchCallback c) {
        // Without a request nothing is sent and c is never called.
        if (request != null) {
            callback = FetchCallbackHolder.wrap(c);
            request.setStartNote(String.valueOf(currentPage + 1));
            request.setNoteNo(String.valueOf(pageSize));
            request.send();
        }
    }

    public boolean hasMore() {
        // Example with pageSize 30 and totalSize 75: after two pages 60 < 75 is true, and after
        // three 90 < 75 is false.
        return currentPage * pageSize < totalSize;
    }

    public int getTotalSize() {
        return totalSize;
    }

    public boolean isFirstPage() {
        return request == null ? false : "1".equals(request.getStartNote());
    }

    @Override
    public final void onConnError(BaseRequest request) {
        // The result carries the action name in url, the HTTP code string in savePath and a tip
        // chosen by connectivity in fileName.
        DownloadRequest2 result = new DownloadRequest2(input);
        result.valid = false;
        result.resume = true;
        result.url = request.getActionNameForDynamicTips();
        result.savePath = request.getResponse().getHttpCodeString();
        if (!NetworkUtils.isNetworkConnected((Context) SdkConfig.getInstance().getContext())) {
            result.fileName = TipResourceManager.getInstance().getNoNetworkTips();
        } else {
            result.fileName = TipResourceManager.getInstance().getNetworkExceptionTips();
        }
        callback.deliver(result, null);
        BaseResponse resp = request.getResponse();
        // Replies served from cache are not reported to analytics.
        if (!resp.isFromCache()) {
            GaTracker.submitEventWithLabel("interface_error",
                    GaTracker.lastPathSegment(request.getActionNameForDynamicTips()),
                    resp.getHttpCodeString() + "_httperror, " + AppTool.getNetworkErrorMessage(resp.getHttpCode()));
        }
    }

    @Override
    public final void onServerError(BaseRequest request) {
        DownloadRequest2 result = new DownloadRequest2(input);
        result.valid = false;
        result.savePath = request.getResponse().getResultCode();
        result.url = request.getActionNameForDynamicTips();
        // Tip text is looked up by action name and result code, falling back to the default error
        // tip.
        result.fileName = TipResourceManager.getInstance().getTips(result.url, result.savePath);
        if (result.fileName == null) {
            result.fileName = TipResourceManager.getInstance().getDefaultErrorTips();
        }
        callback.deliver(result, null);
        BaseResponse resp = request.getResponse();
        if (!resp.isFromCache()) {
            GaTracker.submitEventWithLabel("interface_error",
                    GaTracker.lastPathSegment(request.getActionNameForDynamicTips()),
                    resp.getResultCode() + "_" + resp.getResultMessage());
            // With the is_show_server_error setting on, a toast showing the result code and action
            // name is posted to the main thread.
            if (ConfigManager.getInstance().getBoolean("is_show_server_error", false)) {
                String showInfo = resp.getResultCode() + "_" + request.getActionNameForDynamicTips();
                MainThread.post(new DataFetcherToast(this, showInfo));

            }
        }
    }

    @Override
    public final void onServerSuccess(BaseRequest request) {
        submitGAReport(request);
        // A 304 Not Modified reply delivers nothing, so the caller's deliver is not called for it.
        if (request.getResponse().getHttpCode() == 304) {
            return;
        }
        // start note is 1-based, page index is 0-based
        int idx = StringUtils.toInt(request.getStartNote(), true) - 1;
        // Only the first page's reply sets totalSize.
        if (0 == idx) {
            totalSize = request.getResponse().getRecordSum();
        }
        ArrayList<E> data = transferData(request);
        // A first page with no data still delivers an empty list; a later empty page is only
        // logged.
        if (null == data) {
            if (0 == idx) {
                doCallback(request, new ArrayList<E>());
            } else {
                Logger2.error(TAG, "empty response, and page index error, curr:" + idx);
            }
            return;
        }
        // A reply for the next page appends it, a reply for a stored page replaces it, and a reply
        // past the end is logged and dropped; with 2 stored pages, idx 2 appends, idx 0 replaces
        // and idx 3 is dropped.
        if (idx == content.size()) {
            content.add(data);
        } else {
            if (idx >= content.size()) {
                Logger2.error(TAG, "page index error, curr:" + idx + ", size:" + content.size());
                return;
            }
            content.set(idx, data);
        }
        // currentPage only advances when the reply is for the page it points at, so replacing an
        // earlier page does not skip ahead.
        if (idx == currentPage) {
            currentPage++;
        }
        // The caller receives every stored page flattened in page order, not just the new page.
        ArrayList<E> al = new ArrayList<E>();
        for (int i = 0; i < content.size(); i++) {
            al.addAll(content.get(i));
        }
        doCallback(request, al);
    }

    private void submitGAReport(BaseRequest request) {
        if (!request.getResponse().isFromCache()) {
            String requestFrom = "default";
            // The analytics label is the dispatcher's queue name, or default when there is no
            // dispatcher or the name is empty.
            if (input != null && !StringUtils.isEmpty(input.getQueueName())) {
                requestFrom = input.getQueueName();
            }
            GaTracker.submitEventWithValue("if_" + GaTracker.lastPathSegment(request.getActionNameForDynamicTips()),
                    requestFrom,
                    request.getGALabelName(),
                    TimeFormatter.formatDuration(request.genRequestCost()));
        }
    }

    private void doCallback(BaseRequest request, ArrayList<E> al) {
        DownloadRequest2 result = new DownloadRequest2(input);
        result.savePath = request.getResponse().getResultCode();
        result.url = request.getActionNameForDynamicTips();
        // Unlike onServerError, no default tip is substituted when none is found.
        result.fileName  = TipResourceManager.getInstance().getTips(result.url, result.savePath);
        callback.deliver(result, al);
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    protected abstract ArrayList<E> transferData(BaseRequest request);

    public Object getExtraObj() {
        return extraObj;
    }

    public void setExtraObj(Object extraObj) {
        this.extraObj = extraObj;
    }

    public BaseRequest getRequest() {
        return request;
    }
}
