/*
 * Delivers pages from listFetcher to any DiscoveryPlaylistBaseActivity and logs under the
 * activity's own tag. The forceRefresh flag decides whether the pull-to-refresh layout or the
 * load-more footer is completed, and it is cleared here. Valid results go into the adapter and set
 * the footer's hasMore. Failures toast past the first page. With an empty adapter, they show the
 * empty view for req.resume, or the error view plus handleError otherwise.
 */
package com.music.base.ui.music.list;

import java.util.ArrayList;
import java.util.List;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.musiclogic.schedule.api.HostRegistry;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musiclogic.service.common.datafetcher.ScheduledFetchCallback;
import com.music.base.util.DebugTrace;
import com.music.base.util.ToastUtil;

class DiscoveryPlaylistFetchCallback extends ScheduledFetchCallback {
    final DiscoveryPlaylistBaseActivity activity;

    public DiscoveryPlaylistFetchCallback(DiscoveryPlaylistBaseActivity activity, HostRegistry hostRegistry) {
        super(hostRegistry);
        this.activity = activity;
    }

    @Override
    public <E> void deliver(DownloadRequest2 req, List<E> resultInfoLst) {
        DebugTrace.traceFirst();
        activity.showContent();
        // If forceRefresh is not set before a refresh fetch, the result is treated as load-more
        // and notifyRefreshSuccess is skipped.
        if (activity.forceRefresh) {
            activity.refreshLayout.notifyRefreshSuccess();
            activity.forceRefresh = false;
        } else {
            activity.listView.finishLoadMore();
        }
        if (req.valid) {
            List listResultInfos = new ArrayList<>();
            if (resultInfoLst != null) {
                listResultInfos.addAll(resultInfoLst);
            }
            Logger2.debug(activity.getLogTag(),
                "onFetch--success, listResultInfos size is " + listResultInfos.size());
            activity.adapter.setData(listResultInfos);
            activity.listView.setHasMore(activity.listFetcher.hasMore());
            // The check reads the adapter after setData, not the page, so an empty page shows the
            // error view only if the adapter ends up holding nothing.
            if (activity.adapter.isEmpty()) {
                activity.showErrorView();
            }
        } else {
            if (req.resume) {
                Logger2.debug(activity.getLogTag(), "connErr : resultCode : " + req.savePath);
                if (!activity.listFetcher.isFirstPage()) {
                    ToastUtil.showResultToastShort(req);
                }
                if (activity.adapter.isEmpty()) {
                    activity.showEmptyView();
                }
            } else {
                Logger2.debug(activity.getLogTag(), "serErr : resultCode : " + req.savePath);
                Logger2.debug(activity.getLogTag(), "serErr : resultMessage : " + req.fileName);
                if (!activity.listFetcher.isFirstPage()) {
                    ToastUtil.showResultToastShort(req);
                }
                // A failure with playlists already shown keeps the list and changes no view.
                if (activity.adapter.isEmpty()) {
                    activity.showErrorView();
                    activity.handleError(req);
                }
            }
        }
    }
}
