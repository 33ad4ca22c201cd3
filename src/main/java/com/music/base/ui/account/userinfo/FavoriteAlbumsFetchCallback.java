/*
 * Receives each page of the favorite-album fetch for MyActivity. The loading indicator is hidden
 * first in every case. On a valid request the response is copied into a new AlbumInfo list and
 * handed to onFavoriteAlbumsResult. On failure a toast is shown only when albumFetcher is past its
 * first page.
 */
package com.music.base.ui.account.userinfo;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.musicsdk.request.bean.AlbumInfo;
import com.huawei.musiclogic.schedule.api.HostRegistry;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musiclogic.service.common.datafetcher.ScheduledFetchCallback;
import com.music.base.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Callback class for favorite album data fetching.
 *
 */
class FavoriteAlbumsFetchCallback extends ScheduledFetchCallback {
    final MyActivity activity;

    public FavoriteAlbumsFetchCallback(MyActivity activity, HostRegistry hostRegistry) {
        super(hostRegistry);
        this.activity = activity;
    }

    @SuppressWarnings("unchecked")
    @Override
    public <E> void deliver(DownloadRequest2 request, List<E> responseObject) {
        activity.hideLoading();
        if (request.valid) {
            Logger2.debug("MyActivity", "onFetch, tag_queryfavoritealbums");

            // Data fetched
            List<AlbumInfo> albumList = new ArrayList<AlbumInfo>();

            // A null response gives an empty list, so onFavoriteAlbumsResult still runs and is
            // never handed null.
            if (responseObject != null) {
                albumList.addAll((List<AlbumInfo>) responseObject);
            }

            Logger2.debug("MyActivity", "onFetch, favorite album list size is " + albumList.size());

            activity.onFavoriteAlbumsResult(albumList);
        } else {
            // A failed first page shows no toast and delivers nothing; a failed later page toasts
            // the request result.
            if (!activity.albumFetcher.isFirstPage()) {
                ToastUtil.showResultToastShort(request);
            }
        }
    }
}
