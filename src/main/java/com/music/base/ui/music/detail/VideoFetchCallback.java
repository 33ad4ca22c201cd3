/*
 * Turns each delivered page into updates to VideoDetailActivity's list, adapter and state views. A
 * valid page goes to showVideos. On either kind of failure the pending reload or load-more is
 * ended and the result is toasted past the first page. An empty adapter then shows the error view
 * for a resumable failure, or the empty view plus handleError otherwise.
 */
package com.music.base.ui.music.detail;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.musiclogic.schedule.api.HostRegistry;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musiclogic.service.common.datafetcher.ScheduledFetchCallback;
import com.huawei.musicsdk.request.bean.MusicContent;
import com.music.base.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

class VideoFetchCallback extends ScheduledFetchCallback
{
    final VideoDetailActivity activity;

    public VideoFetchCallback(VideoDetailActivity targetActivity, HostRegistry hostRegistry)
    {
        super(hostRegistry);
        this.activity = targetActivity;
    }

    @SuppressWarnings("unchecked")
    @Override
    public <E> void deliver(DownloadRequest2 request, List<E> listVideo)
    {
        activity.showContent();
        if (request.valid)
        {
            this.showVideos(listVideo);
        }
        else if (request.resume)
        {
            // One of these runs per delivery: a pending reload only clears the flag, otherwise the
            // list's load-more state is finished.
            if (activity.refreshPending)
            {
                activity.refreshPending = false;
            }
            else
            {
                activity.videoList.finishLoadMore();
            }

            // First-page failures get no toast; when nothing is listed, the view shown below
            // covers them.
            if (!activity.videoFetcher.isFirstPage())
                ToastUtil.showResultToastShort(request);
            if (activity.videoAdapter.isEmpty())
                activity.showErrorView();
        }
        else
        {
            if (activity.refreshPending)
            {
                activity.refreshPending = false;
            }
            else
            {
                activity.videoList.finishLoadMore();
            }

            if (!activity.videoFetcher.isFirstPage())
                ToastUtil.showResultToastShort(request);
            if (activity.videoAdapter.isEmpty())
            {
                activity.showEmptyView();
                activity.handleError(request);
            }
        }
    }

    @SuppressWarnings("unchecked")
    private <E> void showVideos(List<E> listVideo)
    {
        List<MusicContent> videos = new ArrayList<MusicContent>();
        if (null != listVideo)
        {
            // A null list counts as empty, and the cast assumes every element is a MusicContent.
            videos.addAll((List<MusicContent>) listVideo);
        }

        Logger2.debug("VideoDetailActivity", "onFetch, music size is " + videos.size());
        // An empty page shows the empty view and leaves the adapter's earlier data as it was.
        if (videos.isEmpty())
            activity.showEmptyView();
        else
        {
            activity.videoAdapter.setData(videos);
            activity.videoAdapter.notifyDataSetChanged();
            // hasMore is read after the page is applied and tells the list whether another
            // load-more can follow.
            activity.videoList.setHasMore(activity.videoFetcher.hasMore());
        }
        if (activity.refreshPending)
        {
            activity.refreshPending = false;
        }
        else
        {
            activity.videoList.finishLoadMore();
        }
    }
}
