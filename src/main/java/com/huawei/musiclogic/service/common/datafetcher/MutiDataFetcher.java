/*
 * Builds one flat list from a series of paged requests. fetch keeps paging the current request
 * until currentPage*pageSize reaches its totalSize, then resets the counters and asks genRequest
 * for the next request. When genRequest returns null, hasMoreRequest turns false and everything
 * gathered is delivered. Each success stores its page under getRequestKey in contentMap, and
 * doCallback delivers all pages of all keys, in the order the keys first appeared, through
 * FetchCallbackHolder to the main thread. Status, tips and analytics are read from the request
 * field.
 */
package com.huawei.musiclogic.service.common.datafetcher;

import android.content.Context;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.ambp.ability.utils.network.NetworkUtils;
import com.huawei.ambp.ability.utils.text.StringUtils;
import com.huawei.musiclogic.schedule.api.MainThread;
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
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class MutiDataFetcher<E> implements Fetchable, BaseCallback {
    private static final String TAG = "MutiDataFetcher";
    private int totalSize = 0;
    private int currentPage = 0;
    private int pageSize = 30;
    /**
     * Cleared only when genRequest returns null; it keeps hasMore true between requests.
     */
    private boolean hasMoreRequest = true;

    /**
     * Pages per request key, with each value indexed by 0-based page number.
     */
    private Map<String, ArrayList<ArrayList<E>>> contentMap;
    private List<String> keyList; // keeps request keys in insertion order for the output list
    private FetchCallbackHolder callback;
    private BaseRequest request;

    public MutiDataFetcher() {
        contentMap = new ConcurrentHashMap<String, ArrayList<ArrayList<E>>>();
        keyList = new ArrayList<String>();
    }

    /**
     * Returns the next request to page through, or null when none are left; fetch calls it each
     * time the current request is used up.
     */
    public abstract BaseRequest genRequest();

    /**
     * Key under which the current request's pages are stored; it is read during onServerSuccess,
     * so it must identify the request being answered.
     */
    protected abstract String getRequestKey();

    @Override
    public final void onConnError(BaseRequest request) {
        // Errors deliver a null list; pages already stored stay in contentMap for later
        // deliveries.
        DownloadRequest2 result = new DownloadRequest2(null);
        result.valid = false;
        result.resume = true;
        result.url = this.request.getActionNameForDynamicTips();
        result.savePath = this.request.getResponse().getHttpCodeString();
        if (!NetworkUtils.isNetworkConnected((Context) SdkConfig.getInstance().getContext())) {
            result.fileName = TipResourceManager.getInstance().getNoNetworkTips();
        } else {
            result.fileName = TipResourceManager.getInstance().getNetworkExceptionTips();
        }
        callback.deliver(result, null);
        BaseResponse resp = this.request.getResponse();
        if (!resp.isFromCache()) {
            GaTracker.submitEventWithLabel("interface_error",
                    GaTracker.lastPathSegment(this.request.getActionNameForDynamicTips()),
                    resp.getHttpCode() + "_httperror, " + AppTool.getNetworkErrorMessage(resp.getHttpCode()));
        }
    }

    @Override
    public final void onServerError(BaseRequest request) {
        DownloadRequest2 result = new DownloadRequest2(null);
        result.valid = false;
        result.savePath = this.request.getResponse().getResultCode();
        result.url = this.request.getActionNameForDynamicTips();
        result.fileName = TipResourceManager.getInstance().getTips(result.url, result.savePath);
        if (result.fileName == null) {
            result.fileName = TipResourceManager.getInstance().getDefaultErrorTips();
        }
        callback.deliver(result, null);
        BaseResponse resp = this.request.getResponse();
        if (!resp.isFromCache()) {
            GaTracker.submitEventWithLabel("interface_error",
                    GaTracker.lastPathSegment(this.request.getActionNameForDynamicTips()),
                    resp.getResultCode() + "_" + resp.getResultMessage());
            if (ConfigManager.getInstance().getBoolean("is_show_server_error", false)) {
                String showInfo = resp.getResultCode() + "_" + this.request.getActionNameForDynamicTips();
                MainThread.post(new MutiDataFetcherToast(this, showInfo));
            }
        }
    }

    @Override
    public final void onServerSuccess(BaseRequest request) {
        submitGAReport(this.request);
        if (this.request.getResponse().getHttpCode() == 304) {
            return;
        }

        // The first page seen for a key creates its page list and records the key in keyList,
        // which fixes its place in the output.
        ArrayList<ArrayList<E>> con = contentMap.get(getRequestKey());
        if (con == null) {
            con = new ArrayList<ArrayList<E>>();
            contentMap.put(getRequestKey(), con);
            keyList.add(getRequestKey());
        }
        // start note is 1-based, page index is 0-based
        int idx = StringUtils.toInt(this.request.getStartNote(), true) - 1;
        // totalSize belongs to one request: its first page sets it, and fetch resets it to 0
        // before calling genRequest.
        if (0 == idx) {
            totalSize = this.request.getResponse().getRecordSum();
        }
        ArrayList<E> data = transferData(this.request);
        if (null == data) {
            // An empty first page still delivers the list gathered from earlier requests.
            if (0 == idx) {
                doCallback(this.request);
            } else {
                Logger2.error(TAG, "empty response, and page index error, curr:" + idx);
            }
            return;
        }
        // A reply for the next page appends it, a reply for a stored page replaces it, and a reply
        // past the end is logged and dropped, all within this key's pages.
        if (idx == con.size()) {
            con.add(data);
        } else {
            if (idx >= con.size()) {
                Logger2.error(TAG, "page index error, curr:" + idx + ", size:" + con.size());
                return;
            }
            con.set(idx, data);
        }
        if (idx == currentPage) {
            currentPage++;
        }
        doCallback(this.request);
    }

    private void doCallback(BaseRequest request) {
        DownloadRequest2 result = new DownloadRequest2(null);
        // A null request, as passed by fetch when genRequest runs out, leaves url, savePath and
        // fileName unset.
        if (request != null) {
            result.url = request.getActionNameForDynamicTips();
            result.savePath = request.getResponse().getResultCode();
            result.fileName = TipResourceManager.getInstance().getTips(result.url, result.savePath);
        }
        // Keys are flattened in keyList order and each key's pages in page order; key A with pages
        // [a1, a2] and key B with [b1] gives a1, a2, b1.
        ArrayList<E> arrayList = new ArrayList<E>();
        Iterator<String> iter = keyList.iterator();
        while (iter.hasNext()) {
            String key = iter.next();
            ArrayList<ArrayList<E>> content = contentMap.get(key);
            if (null != content) {
                for (int i = 0; i < content.size(); i++) {
                    arrayList.addAll(content.get(i));
                }
            }
        }
        callback.deliver(result, arrayList);
    }

    private void submitGAReport(BaseRequest request) {
        if (!request.getResponse().isFromCache()) {
            // Here the event name holds the full action name and the label holds its last path
            // segment.
            String requestFrom = GaTracker.lastPathSegment(request.getActionNameForDynamicTips());
            GaTracker.submitEventWithValue("if_" + request.getActionNameForDynamicTips(),
                    requestFrom,
                    request.getGALabelName(),
                    TimeFormatter.formatDuration(request.genRequestCost()));
        }
    }

    @Override
    public void fetch(FetchCallback c) {
        callback = FetchCallbackHolder.wrap(c);
        // Example with pageSize 30: at the start 0*30 >= 0, so the first fetch generates a
        // request; if its totalSize is 75, pages 2 and 3 come from it, and after the third page 90
        // >= 75 moves the next fetch to a new request.
        if (isCurRequestEnd()) {
            currentPage = 0;
            totalSize = 0;
            request = genRequest();
        }
        // When no request remains, the gathered list is delivered at once without any network
        // call.
        if (request == null) {
            hasMoreRequest = false;
            doCallback(null);
        } else {
            // The callback is set again on every fetch because the request may be new.
            request.setCallback(this);
            request.setStartNote(String.valueOf(currentPage + 1));
            request.setNoteNo(String.valueOf(pageSize));
            request.send();
        }
    }

    private boolean isCurRequestEnd() {
        return currentPage * pageSize >= totalSize;
    }

    public boolean hasMore() {
        // True while more requests may follow or the current request has pages left; it turns
        // false only after a fetch gets null from genRequest, since that fetch also left the
        // counters at zero.
        return hasMoreRequest || !isCurRequestEnd();
    }

    protected abstract ArrayList<E> transferData(BaseRequest request);
}
