/*
 * Shared page-delivery callback for the home more pages. It is built on the activity's schedule
 * queue, ends the loading indicators, and then either passes valid pages to onDataLoaded or
 * reports a failure.
 */
package com.music.base.ui.music.home.detail;

import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musiclogic.service.common.datafetcher.ScheduledFetchCallback;
import com.huawei.musicsdk.request.bean.ContentSimpleInfo;
import com.music.base.util.ToastUtil;

import java.util.List;

/**
 * 更多页公用的数据加载回调
 */
public class MoreDataCallback extends ScheduledFetchCallback {
    
    final HomeBaseMoreActivity activity;
    
    public MoreDataCallback(HomeBaseMoreActivity activity) {
        super(activity.scheduleCallbackQueue);
        this.activity = activity;
    }
    
    @Override
    public <E> void deliver(DownloadRequest2 request, List<E> results) {
        // Both indicators end on every delivery, before the outcome is checked.
        activity.hideLoading();
        activity.onLoadFinished();
        if(request.valid) {
            if(results != null) {
                // A valid request with null results only ends loading. The cast is unchecked and
                // passes the fetcher's more flag as the second argument.
                activity.onDataLoaded((List<ContentSimpleInfo>) results, activity.dataFetcher.hasMore());
            }
        } else {
            // Either value of resume leads to the same steps: a toast for failures past the first
            // page, and the error view when hasItems reports an empty adapter.
            if(request.resume) {
                if(!activity.dataFetcher.isFirstPage()) {
                    ToastUtil.showResultToastShort(request);
                }
                if(activity.hasItems()) {
                    activity.showErrorView();
                }
            } else {
                if(!activity.dataFetcher.isFirstPage()) {
                    ToastUtil.showResultToastShort(request);
                }
                if(activity.hasItems()) {
                    activity.showErrorView();
                }
            }
        }
    }
}
