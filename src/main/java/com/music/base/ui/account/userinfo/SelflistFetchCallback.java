/*
 * Delivers each page of the user's own playlists to MyActivity. The loading indicator is hidden
 * first. A valid request passes a PlayListInfo copy of the response, empty when it is null, to
 * onSelfListsResult. A failed request toasts only when selfListFetcher is past its first page, and
 * the activity's handleError also runs when the request has no resume flag.
 */
package com.music.base.ui.account.userinfo;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.musicsdk.request.bean.PlayListInfo;
import com.huawei.musiclogic.schedule.api.HostRegistry;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musiclogic.service.common.datafetcher.ScheduledFetchCallback;
import com.music.base.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Callback class for Selflist data fetching.
 *
 */
class SelflistFetchCallback extends ScheduledFetchCallback {
    final MyActivity activity;

    public SelflistFetchCallback(MyActivity activity, HostRegistry hostRegistry) {
        super(hostRegistry);
        this.activity = activity;
    }

    @SuppressWarnings("unchecked")
    @Override
    public <E> void deliver(DownloadRequest2 request, List<E> responseObject) {
        activity.hideLoading();
        if (request.valid) {
            // Data fetched
            List<PlayListInfo> fetchedList = new ArrayList<PlayListInfo>();

            if (responseObject != null) {
                // Unchecked cast: the elements are assumed to be PlayListInfo and are not checked
                // until they are used.
                fetchedList.addAll((List<PlayListInfo>) responseObject);
            }

            Logger2.debug("MyActivity", "onFetch, selflist list size is " + fetchedList.size());

            activity.onSelfListsResult(fetchedList);
        } else {
            // Both branches toast only past the first page. Only a failure without resume also
            // goes to handleError.
            if (request.resume) {
                if (!activity.selfListFetcher.isFirstPage()) {
                    ToastUtil.showResultToastShort(request);
                }
            } else {
                if (!activity.selfListFetcher.isFirstPage()) {
                    ToastUtil.showResultToastShort(request);
                }
                // Runs whether or not a toast was shown; for example, a failed second page without
                // resume shows a toast and then calls handleError, while a failed first page
                // without resume only calls handleError.
                activity.handleError(request);
            }
        }
    }
}
