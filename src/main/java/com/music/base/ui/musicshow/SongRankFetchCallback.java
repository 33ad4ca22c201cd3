/*
 * Delivers each fetched page of rank songs back to UGCSongRankActivity. It always switches to the
 * content view first, then branches on the request state. Every branch ends the list's load-more
 * state. The fetcher's hasMore flag goes to showSongs, and isFirstPage decides whether a failure
 * is toasted.
 */
package com.music.base.ui.musicshow;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.musiclogic.schedule.api.HostRegistry;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musiclogic.service.common.datafetcher.ScheduledFetchCallback;
import com.huawei.musicsdk.request.bean.MusicContent;
import com.music.base.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

class SongRankFetchCallback extends ScheduledFetchCallback {

    final UGCSongRankActivity rsc;

    public SongRankFetchCallback(UGCSongRankActivity rsc, HostRegistry scheduleCallbackQueue) {
        super(scheduleCallbackQueue);
        this.rsc = rsc;
    }

    @Override
    public <E> void deliver(DownloadRequest2 output, List<E> outputs) {
        rsc.showContent();
        Logger2.debug(rsc.getLogTag(), "output = " + output.toString());
        if (output.valid) {
            List<MusicContent> newList = new ArrayList<>();
            if (outputs != null) {
                // Unchecked cast: the fetcher's outputs are taken to be MusicContent. Null outputs
                // count as an empty page, which shows the empty view.
                newList.addAll((List<MusicContent>) outputs);
            }
            Logger2.debug(rsc.getLogTag(), "onFetch, music size is " + newList.size());
            if (newList.isEmpty()) {
                rsc.listView.finishLoadMore();
                rsc.showEmptyView();
            } else {
                rsc.showSongs(newList, rsc.dataFetcher.hasMore());
                rsc.listView.finishLoadMore();
            }
        } else if (output.resume) {
            // Failures on the first page get no toast. In that case the adapter is normally empty,
            // so the full-screen error view reports the failure instead.
            if(!rsc.dataFetcher.isFirstPage()) {
                ToastUtil.showResultToastShort(output);
            }
            rsc.listView.finishLoadMore();
            if (rsc.adapter.isEmpty()) {
                rsc.showErrorView();
            }
        } else {
            // Uses the same toast rule. An empty adapter shows the empty view and passes the
            // result to handleError.
            if(!rsc.dataFetcher.isFirstPage()) {
                ToastUtil.showResultToastShort(output);
            }
            rsc.listView.finishLoadMore();
            if (rsc.adapter.isEmpty()) {
                rsc.showEmptyView();
                // handleError receives the whole request, so it can act on the request's own
                // result information.
                rsc.handleError(output);
            }
        }
    }
}
