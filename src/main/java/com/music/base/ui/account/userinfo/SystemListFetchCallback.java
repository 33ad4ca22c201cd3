/*
 * Delivers a page of system playlists to MyActivity's onPlaylistsResult, the same method
 * FavoritePlaylistAndAlbumFetchCallback feeds. The loading indicator is hidden first, and a null
 * response is delivered as an empty list. A failure toasts only when playlistFetcher is past its
 * first page.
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
 * Callback class for system list data fetching.
 *
 */
class SystemListFetchCallback extends ScheduledFetchCallback {
    final MyActivity activity;

    public SystemListFetchCallback(MyActivity activity, HostRegistry hostRegistry) {
        super(hostRegistry);
        this.activity = activity;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public <E> void deliver(DownloadRequest2 request, List<E> responseObject) {
        activity.hideLoading();
        if (request.valid) {
            Logger2.debug("MyActivity", "onFetch, SystemListDataFetchingCallback");

            // Data fetched
            List playlist = new ArrayList();

            if (responseObject != null) {
                // A raw copy; the elements are passed on without a type check.
                playlist.addAll(responseObject);
            }

            Logger2.debug("MyActivity", "onFetch, syslist list size is " + playlist.size());

            activity.onPlaylistsResult(playlist);
        } else {
            // On failure onPlaylistsResult is not called, and a failed first page also shows no
            // toast.
            if (!activity.playlistFetcher.isFirstPage()) {
                ToastUtil.showResultToastShort(request);
            }
        }
    }
}
