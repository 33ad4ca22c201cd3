/*
 * Delivers a page of favorite songs to MyActivity. The loading indicator is hidden, and a valid
 * request passes a copy of the response, empty when it is null, to onFavoriteSongsResult. A failed
 * request toasts only when favoriteSongFetcher is past its first page.
 */
package com.music.base.ui.account.userinfo;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.musiclogic.schedule.api.HostRegistry;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musiclogic.service.common.datafetcher.ScheduledFetchCallback;
import com.music.base.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Callback class for MyActivitySongList data fetching.
 *
 */
class FavoriteSongFetchCallback extends ScheduledFetchCallback {
    final MyActivity activity;

    public FavoriteSongFetchCallback(MyActivity activity, HostRegistry hostRegistry) {
        super(hostRegistry);
        this.activity = activity;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public <E> void deliver(DownloadRequest2 request, List<E> responseObject) {
        activity.hideLoading();
        if (request.valid) {
            Logger2.debug("MyActivity", "onFetch, SongListDataFetchingCallback");

            // Data fetched
            List songList = new ArrayList();

            if (responseObject != null) {
                // Elements are copied untyped with no check, so onFavoriteSongsResult receives
                // whatever the fetch returned.
                songList.addAll(responseObject);
            }

            Logger2.debug("MyActivity", "onFetch, favorite song list size is " + songList.size());

            activity.onFavoriteSongsResult(songList);
        } else {
            // No toast on a failed first page, and on any failure the activity gets no result
            // callback.
            if (!activity.favoriteSongFetcher.isFirstPage()) {
                ToastUtil.showResultToastShort(request);
            }
        }
    }
}
