/*
 * Delivers each fetched page of comments to the owning MyPageActivity. deliver always calls
 * showContent first and then takes one of three branches on the request. A valid reply hands the
 * page to showComments, a resume reply only shows a toast and stops refreshing, and any other
 * reply also shows a toast before handleError. Every branch ends with finishLoadMore, so the
 * list's load-more state is closed on every outcome.
 */
package com.music.base.ui.mymusic.ugc;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musiclogic.service.common.datafetcher.ScheduledFetchCallback;
import com.music.base.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * callback for comment.
 */
class CommentFetchCallback extends ScheduledFetchCallback {
    final MyPageActivity activity;
    
    /**
     * CommentFetchCallback constructor.
     *
     * @param myPageActivity MyPageActivity
     */
    public CommentFetchCallback(MyPageActivity myPageActivity) {
        // The callback is registered on the activity's own schedule callback queue, so no queue
        // has to be passed in.
        super(myPageActivity.scheduleCallbackQueue);
        activity = myPageActivity;
    }
    
    @Override
    public <E> void deliver(DownloadRequest2 request, List<E> results) {
        activity.showContent();
        if (request.valid) {
            // Results are copied into a new list. A null page becomes an empty list, so
            // showComments gets a list of size 0 instead of null.
            List data = new ArrayList();
            if (results != null) {
                data.addAll(results);
            }
            Logger2.debug("MyPageActivity", "onFetch, comment size is " + data.size());
            activity.showComments(data);
            if (activity.commentAdapter.isEmpty()) {
                activity.updateLoadingState(false);
            }
            activity.listView.finishLoadMore();
        } else if (request.resume) {
            // Past the first page the toast is always shown. On the first page it is shown only
            // while the app is active.
            if (!activity.commentsFetcher.isFirstPage()) {
                ToastUtil.showResultToastShort(request);
            } else {
                ToastUtil.showResultToastIfAppActive(request);
            }
            activity.setRefreshing(false);
            activity.listView.finishLoadMore();
        } else {
            // Same toast rule as the resume branch. Unlike that branch, this path updates the
            // loading state and passes the request to handleError.
            if (!activity.commentsFetcher.isFirstPage()) {
                ToastUtil.showResultToastShort(request);
            } else {
                ToastUtil.showResultToastIfAppActive(request);
            }
            activity.updateLoadingState(false);
            activity.listView.finishLoadMore();
            activity.handleError(request);
        }
    }
}
