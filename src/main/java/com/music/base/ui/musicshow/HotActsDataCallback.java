/*
 * Hands the outcome of a user-info fetch back to UGCHotActsActivity, working directly on its
 * package-visible fields. Each delivery first clears the loading state, ends the load-more
 * animation and hides the keyboard. A valid result then either fills the adapter or shows the
 * empty view, and a failed one toasts and shows the error or empty view.
 */
package com.music.base.ui.musicshow;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.musiclogic.schedule.api.HostRegistry;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musiclogic.service.common.datafetcher.ScheduledFetchCallback;
import com.huawei.musicsdk.request.bean.UGCUserInfo;
import com.music.base.util.ToastUtil;

/**
 * You can use this callback to tell UGCHotActsActivity when the data fetch is over.
 * 
 */
class HotActsDataCallback extends ScheduledFetchCallback {
    final UGCHotActsActivity activity;

    public HotActsDataCallback(UGCHotActsActivity activity, HostRegistry hostRegistry) {
        super(hostRegistry);
        this.activity = activity;
    }

    @Override
    public <E> void deliver(DownloadRequest2 output, List<E> result) {
        Logger2.debug("UGCHotActsActivity", "output = " + output);
        Logger2.debug("UGCHotActsActivity", "result = " + result);

        // These resets run before output is examined, so they happen on success and on failure
        // alike.
        activity.hideLoading();
        activity.listView.finishLoadMore();
        activity.hideKeyboard(activity, activity.searchInput);

        if (output.valid) {
            List<UGCUserInfo> list = new ArrayList<UGCUserInfo>();
            // A null result is treated as an empty list and so leads to the empty view.
            if (result != null) {
                list.addAll((Collection<? extends UGCUserInfo>)result);
            }

            Logger2.debug("UGCHotActsActivity", "onFetch, music size is " + list.size());
            if (list.isEmpty()) {
                activity.showEmptyView();
            } else {
                activity.adapter.setData(list);
                activity.adapter.notifyDataSetChanged();
                // The load-more footer stays enabled only while the fetcher reports more pages.
                activity.listView.setHasMore(activity.userFetcher.hasMore());
            }
        } else {
            // Both failure branches toast the result; a resumable failure shows the error view,
            // and any other shows the empty view and is passed to handleError.
            if (output.resume) {
                ToastUtil.showResultToastShort(output);
                activity.showErrorView();
            } else {
                ToastUtil.showResultToastShort(output);
                activity.showEmptyView();
                activity.handleError(output);
            }
        }
    }

}
