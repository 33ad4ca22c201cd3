/*
 * Applies a delivered page of results to tab 0 of the activity. It first shows tab 0's content and
 * ends the active loading gesture: a pull refresh when reloadPending is set, otherwise a
 * load-more. A valid request replaces songAdapter's rows and, on the first page, refreshes
 * songCount and the header. A failed request shows a toast for later pages. When the adapter is
 * empty, it shows either the error view, if request.resume is set, or the empty state followed by
 * handleError.
 */
package com.music.base.ui.mymusic.ugc;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.musiclogic.schedule.api.HostRegistry;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musiclogic.service.common.datafetcher.ScheduledFetchCallback;
import com.huawei.musiclogic.tools.analytics.EventInfo;
import com.huawei.musicsdk.request.bean.MusicContent;
import com.music.base.util.DebugTrace;
import com.music.base.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

class OfflinedSongsFetcher extends ScheduledFetchCallback {
    final MyUploadedSongsActivity activity;

    public OfflinedSongsFetcher(
            MyUploadedSongsActivity activity,
            HostRegistry registry) {
        super(registry);
        this.activity = activity;
    }

    @Override
    public <E> void deliver(DownloadRequest2 request, List<E> result) {
        // This runs before validity is checked, so the empty and error branches below can replace
        // it with another view.
        activity.showContent(0);

        // reloadPending is consumed here, so only one delivery per refresh calls
        // notifyRefreshSuccess.
        if (activity.reloadPending) {
            activity.reloadPending = false;
            activity.refreshLayout.notifyRefreshSuccess();
        } else {
            activity.listView.finishLoadMore();
        }

        if (request.valid) {

            List<MusicContent> list = new ArrayList<MusicContent>();
            // The total comes from the fetcher only on the first page, so later pages leave
            // songCount and the header unchanged.
            if (activity.uploadedSongsFetcher.isFirstPage()) {
                activity.songCount = activity.uploadedSongsFetcher.getTotalSize();
                activity.updateHeader();
            }

            // 判断结果是否为空
            if (result == null || result.isEmpty()) {
                // 结果为空，显示无数据界面
                activity.songAdapter.setData(new ArrayList<MusicContent>());
                activity.songAdapter.notifyDataSetChanged();
                activity.showEmptyState(0);

            } else {
                // The unchecked cast relies on result holding MusicContent; setData then replaces
                // the adapter's rows with exactly this list.
                list.addAll((List<MusicContent>)result);
                activity.songAdapter.setData(list);
                // This tag becomes the play-list name when a row is played, and isPlaying compares
                // it with the player's current list to mark the playing row.
                activity.songAdapter.setTag("MyUploadedSongs");
                activity.songAdapter.notifyDataSetChanged();

                // The page name is passed twice into the event info, which the adapter keeps for
                // its per-song more menu.
                activity.songAdapter.setActionListener(EventInfo.create(null, activity.getPageName(), activity
                        .getPageName()));
            }
        } else {
            if (request.resume) {
                Logger2.debug("MyUploadedSongsActivity", "connErr : resultCode : " + request.savePath);

                // A first-page failure gets no toast because the full-screen views below report it
                // instead.
                if (!activity.uploadedSongsFetcher.isFirstPage()) {
                    ToastUtil.showResultToastShort(request);
                }
                // Rows that are already loaded stay visible after a failure; only an empty list is
                // replaced by the error view.
                if (activity.songAdapter.isEmpty()) {
                    // 显示网络错误界面
                    activity.showErrorView();
                }
            } else {
                if (!activity.uploadedSongsFetcher.isFirstPage()) {
                    ToastUtil.showResultToastShort(request);
                }
                if (activity.songAdapter.isEmpty()) {
                    activity.showEmptyState(0);
                    activity.handleError(request);
                    DebugTrace.traceFirst();
                }
            }
        }

    }
}
