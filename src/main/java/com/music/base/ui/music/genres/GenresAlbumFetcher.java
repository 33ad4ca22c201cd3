/*
 * Receives each album page for the genre detail screen and updates the activity's album list or
 * error state. It ends the list's load-more indicator first and then branches on the request. A
 * valid result fills the adapter. A resume failure shows the error view. Any other failure shows
 * the error state and passes the request to handleError. Toasts appear only after the first page,
 * since a first-page failure is already shown as an error display.
 */
package com.music.base.ui.music.genres;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.musiclogic.schedule.api.HostRegistry;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musiclogic.service.common.datafetcher.ScheduledFetchCallback;
import com.music.base.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

class GenresAlbumFetcher extends ScheduledFetchCallback {

    final GenresDetailActivity activity;

    public GenresAlbumFetcher(GenresDetailActivity activity, HostRegistry hostRegistry) {
        super(hostRegistry);
        this.activity = activity;
    }

    @SuppressWarnings("unchecked")
    @Override
    public <E> void deliver(DownloadRequest2 request, List<E> dataList) {
        activity.showContent();
        activity.listView.finishLoadMore();
        if (request.valid) {
            List albumLst = new ArrayList();
            if (dataList != null && !dataList.isEmpty()) {
                albumLst.addAll(dataList);

                Logger2.debug("GenresDetailActivity", "onFetch, albumLst size is " + albumLst.size());
                // The adapter's data is replaced by this delivery's list, and hasMore decides
                // whether the list offers another page.
                activity.albumAdapter.setData(albumLst);
                activity.albumAdapter.notifyDataSetChanged();
                activity.listView.setHasMore(activity.albumsFetcher.hasMore());
            } else {
                activity.showErrorState(false);
            }
        } else if (request.resume) {
            if (!activity.albumsFetcher.isFirstPage()) {
                ToastUtil.showResultToastShort(request);
            }
            // Albums already shown stay visible; only an empty list falls back to the error view.
            if (activity.albumAdapter.isEmpty()) {
                activity.showErrorView();
            }
        } else {
            if (!activity.albumsFetcher.isFirstPage()) {
                ToastUtil.showResultToastShort(request);
            }
            if (activity.albumAdapter.isEmpty()) {
                activity.showErrorState(true);
                activity.handleError(request);
            }
        }
    }
}
