/*
 * Delivers each fetched page of radio playlists to RadioActivity. Every delivery first ends the
 * loading state and the list's load-more state. A valid non-empty page goes to showRadios, and a
 * valid empty one shows the empty view. For a resume result, and for any other failure, pages
 * after the first get a short toast. If the adapter is still empty, a resume result shows the
 * error view, while other failures show the empty view and call handleError.
 */
package com.music.base.ui.music.radio;

import com.huawei.musiclogic.schedule.api.HostRegistry;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musiclogic.service.common.datafetcher.ScheduledFetchCallback;
import com.music.base.util.ToastUtil;

import java.util.List;

class RadioDataCallback extends ScheduledFetchCallback {
    
    final RadioActivity activity;
    
    public RadioDataCallback(RadioActivity activity, HostRegistry hostRegistry) {
        super(hostRegistry);
        this.activity = activity;
    }

    @Override
    public <E> void deliver(DownloadRequest2 result, List<E> list) {
        activity.hideLoading();
        activity.listView.finishLoadMore();
        if (result.valid) {
            if (list == null || list.isEmpty()) {
                activity.showEmptyView();
            } else {
                activity.showRadios((List) list);
            }
            
        } else if (result.resume) {
            if (!activity.fetcher.isFirstPage()) {
                ToastUtil.showResultToastShort(result);
            }
            if (activity.adapter.isEmpty()) {
                activity.showErrorView();
            }
            
        } else {
            if (!activity.fetcher.isFirstPage()) {
                ToastUtil.showResultToastShort(result);
            }
            if (activity.adapter.isEmpty()) {
                activity.showEmptyView();
                activity.handleError(result);
            }
        }
    }

}
