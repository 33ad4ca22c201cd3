/*
 * Receives a page of notices for the tab backed by likeList, likeAdapter and likeFetcher, and
 * updates that tab's views. It first ends whichever gesture started the fetch, pull-to-refresh or
 * load-more. It then branches three ways on the request: valid data replaces the list, a request
 * marked resume is handled as a connection error, and anything else as a server error. Errors show
 * a toast only past the first page, and swap in an error or message view only when the adapter is
 * empty.
 */
package com.music.base.ui.app.message;

import java.util.List;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.musiclogic.schedule.api.HostRegistry;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musiclogic.service.common.datafetcher.ScheduledFetchCallback;
import com.huawei.musicsdk.request.bean.NoticeMessageInfo;
import com.music.base.util.DebugTrace;
import com.music.base.util.ToastUtil;

class NotificationFetchCallback extends ScheduledFetchCallback
{

    final MessageActivity activity;

    public NotificationFetchCallback(MessageActivity activity, HostRegistry hostRegistry)
    {
        super(hostRegistry);
        this.activity = activity;
    }

    @Override
    public <E> void deliver(DownloadRequest2 request, List<E> items)
    {
        // Set on every delivery, whether the fetch succeeded or failed.
        this.activity.autoLoadFirstTab = true;
        DebugTrace.traceFirst();
        this.activity.likeLoader.hideAll();
        // The refreshing flag separates a pull-to-refresh from a load-more. Clearing it here makes
        // the next delivery end a load-more instead.
        if (this.activity.refreshing)
        {
            activity.likeRefreshLayout.notifyRefreshSuccess();
            this.activity.refreshing = false;
        } else {
            this.activity.likeListView.finishLoadMore();
        }
        if (request.valid)
        {
            // A valid but empty result shows only the message view and leaves hasMore unchanged.
            if ((items == null) || (items.isEmpty())) {
                this.activity.likeLoader.showMessageOnly();
            } else {
                if (this.activity.likeList != null)
                {
                    // Clearing before addAll replaces the contents, so likeList holds exactly the
                    // delivered items, not an accumulation.
                    this.activity.likeList.clear();
                    this.activity.likeList.addAll((List<NoticeMessageInfo>) items);
                    Logger2.debug("MessageActivity", "onFetch, notiList size is " + this.activity.likeList.size());
                    this.activity.likeAdapter.setItems(this.activity.likeList);
                }
                // hasMore is refreshed after each non-empty page, so the list view can stop
                // offering load-more.
                this.activity.likeListView.setHasMore(this.activity.likeFetcher.hasMore());
            }
        }
        else if (request.resume)
        {
            Logger2.debug(activity.getLogTag(), "connErr : resultCode : " + request.savePath);
            // No toast on the first page, since the empty-state views below cover that case.
            if (!this.activity.likeFetcher.isFirstPage()) {
                ToastUtil.showResultToastShort(request);
            }
            // Rows already on screen stay visible after a connection error; the error view appears
            // only when there is nothing to show.
            if (this.activity.likeAdapter.isEmpty()) {
                this.activity.likeLoader.showErrorView();
            }
        }
        else
        {
            Logger2.debug(activity.getLogTag(), "serErr : resultCode : " + request.savePath);
            Logger2.debug(activity.getLogTag(), "serErr : resultMessage : " + request.fileName);
            if (!this.activity.likeFetcher.isFirstPage()) {
                ToastUtil.showResultToastShort(request);
            }
            // For a server error on an empty tab, the message view is shown and the activity's
            // handleError also runs.
            if (this.activity.likeAdapter.isEmpty())
            {
                this.activity.likeLoader.showMessageOnly();
                this.activity.handleError(request);
            }
        }
    }
}
