/*
 * Handles each page fetched by playListFetcher for ConsumerPlayListActivity and always ends the
 * load-more footer first. A non-empty page goes to showPlayLists together with the fetcher's
 * hasMore flag and its total size. A null or empty page shows the error view instead. On failure
 * it toasts for pages after the first. If the adapter is empty, it shows the empty view for
 * req.resume and the error view otherwise; handleError is never called here.
 */
package com.music.base.ui.music.list;

import java.util.ArrayList;
import java.util.List;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.musiclogic.schedule.api.HostRegistry;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musiclogic.service.common.datafetcher.ScheduledFetchCallback;
import com.music.base.util.ToastUtil;

class ConsumerPlayListFetchCallback extends ScheduledFetchCallback {
    final ConsumerPlayListActivity activity;

    public ConsumerPlayListFetchCallback(ConsumerPlayListActivity activity, HostRegistry hostRegistry) {
        super(hostRegistry);
        this.activity = activity;
    }

    @Override
    public <E> void deliver(DownloadRequest2 req, List<E> resultInfoLst) {
        activity.showContent();
        activity.playListView.finishLoadMore();
        if (req.valid) {
            ArrayList tonelist = new ArrayList<>();
            // The null guard lets the size log below still run, so a null result logs 0.
            if (null != resultInfoLst) {
                tonelist.addAll(resultInfoLst);
            }
            if (resultInfoLst == null || resultInfoLst.isEmpty()) {
                activity.showErrorView();
            } else {
                // The total is converted with String.valueOf, so showPlayLists receives text such
                // as "120" rather than a number.
                activity.showPlayLists(tonelist, activity.playListFetcher.hasMore(),
                    String.valueOf(activity.playListFetcher.getTotalSize()));
            }
            Logger2.debug("ConsumerPlayListActivity", "tonelist.size： " + tonelist.size());
        } else {
            if (req.resume) {
                if (!activity.playListFetcher.isFirstPage()) {
                    ToastUtil.showResultToastShort(req);
                }
                if (activity.adapter.isEmpty()) {
                    activity.showEmptyView();
                }
            } else {
                if (!activity.playListFetcher.isFirstPage()) {
                    ToastUtil.showResultToastShort(req);
                }
                if (activity.adapter.isEmpty()) {
                    activity.showErrorView();
                }
            }
        }
    }
}
