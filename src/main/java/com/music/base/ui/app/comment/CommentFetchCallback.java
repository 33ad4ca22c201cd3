/*
 * Tracks how many comment fetches are still open and turns each fetch result into screen state on
 * the owning CommentActivity. The constructor raises the activity's pendingFetchCount and deliver
 * lowers it, so content, the empty view and refresh success wait until every started fetch has
 * delivered. A valid result hands its items, tagged with this callback's commentType, to the
 * activity and may read a score from the fetcher's extra object. A failed result with the resume
 * flag shows the error view. Any other result shows the empty view and goes on to handleError.
 */
package com.music.base.ui.app.comment;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.ambp.ability.utils.text.StringUtils;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musiclogic.service.common.datafetcher.ScheduledFetchCallback;
import com.music.base.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

class CommentFetchCallback extends ScheduledFetchCallback {
    /**
     * Defaults to "1" but is always replaced by the constructor argument, and is passed unchanged
     * to handleComments.
     */
    private String commentType = "1";
    final CommentActivity activity;

    public CommentFetchCallback(CommentActivity activity, String commentType) {
        super(activity.scheduleCallbackQueue);
        this.activity = activity;
        this.commentType = commentType;
        // Each new callback adds one open fetch, so the count only returns to zero if every
        // callback built here calls deliver exactly once.
        activity.pendingFetchCount = (1 + activity.pendingFetchCount);
    }

    @Override
    public <E> void deliver(DownloadRequest2 result, List<E> list) {
        // With two fetches started the count is 2: the first delivery brings it to 1 and shows
        // nothing, the second brings it to 0 and shows content.
        activity.pendingFetchCount = (-1 + activity.pendingFetchCount);
        if (activity.pendingFetchCount == 0)
            activity.showContent();
        if (result.valid) {
            List comments = new ArrayList();
            if (list != null)
                comments.addAll(list);
            Logger2.debug("CommentActivity", "onFetch, comment size is " + comments.size());
            activity.handleComments(commentType, comments);
            // The score is read only on the first page, and only when the extra object is a
            // String.
            if (activity.dataFetcher.isFirstPage()) {
                Object extra = activity.dataFetcher.getExtraObj();
                if ((extra != null) && ((extra instanceof String)))
                    activity.setScore(StringUtils.toNumber((String) extra));
            }
            // The empty view appears only after the last open fetch, and only if the adapter has
            // no groups left.
            if ((activity.pendingFetchCount == 0) && (activity.commentAdapter.isEmpty()))
                activity.showEmptyView();
            if (activity.pendingFetchCount == 0)
                activity.onRefreshSuccess();
            return;
        }
        // Failures with resume set take the error-view path and return without calling
        // handleError.
        if (result.resume) {
            // Later pages always get a short toast, while the first page only gets a toast if the
            // app is active.
            if (!activity.dataFetcher.isFirstPage())
                ToastUtil.showResultToastShort(result);
            else
                ToastUtil.showResultToastIfAppActive(result);
            activity.showErrorView();
            activity.onRefreshFailed();
            return;
        }
        // A result that is neither valid nor an error is treated as empty and also goes to
        // handleError.
        if (!activity.dataFetcher.isFirstPage())
            ToastUtil.showResultToastShort(result);
        else
            ToastUtil.showResultToastIfAppActive(result);
        activity.showEmptyView();
        activity.onRefreshFailed();
        activity.handleError(result);
    }
}
