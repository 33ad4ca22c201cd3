/*
 * Receives the playlist query reply for AddFavoriteItem. It closes that item's dialog first. On a
 * valid reply it passes the items as playlists to MusicMoreManager, which shows the next menu with
 * the item's track, handler and model.
 */
package com.music.base.ui.music.detail.more;

import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musiclogic.service.common.datafetcher.FetchCallback;
import com.huawei.musicsdk.request.bean.PlayListInfo;
import com.music.base.util.ToastUtil;

import java.util.List;

class DataFetchCallback implements FetchCallback {
   final AddFavoriteItem owner;

    DataFetchCallback(AddFavoriteItem addFavoriteItem) {
        owner = addFavoriteItem;
    }

    @Override
    public <E> void deliver(DownloadRequest2 downloadRequest2, List<E> items) {
        owner.dismissDialog();

        if (downloadRequest2.valid) {
            // Unchecked cast: the caller must deliver PlayListInfo elements, or a
            // ClassCastException surfaces later when an element is read.
            final List<PlayListInfo> playLists = (List<PlayListInfo>) items;

            MusicMoreManager.getInstance().showPlaylistMore(owner.context,owner.musicContent,playLists,owner.handler,
                    owner.model);
        } else {
            ToastUtil.showResultToastShort(downloadRequest2);
            owner.showToast(String.valueOf(downloadRequest2));
        }
    }

}
