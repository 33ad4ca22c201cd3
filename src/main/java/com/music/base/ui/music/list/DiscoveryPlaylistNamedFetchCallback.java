/*
 * Turns a fetched song list into a player queue instead of filling a list view. On success, a
 * non-null result becomes a MusicPlayList named from keyPrefix and keySuffix and is handed to
 * activity.playerLogic.setPlayList. On failure a toast is always shown, whatever the page, and
 * only non-resume failures also go to handleError.
 */
package com.music.base.ui.music.list;

import java.util.List;

import com.huawei.musiclogic.schedule.api.HostRegistry;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musiclogic.service.common.datafetcher.ScheduledFetchCallback;
import com.huawei.musiclogic.service.player.info.MusicPlayList;
import com.music.base.util.ToastUtil;

class DiscoveryPlaylistNamedFetchCallback extends ScheduledFetchCallback {
    final DiscoveryPlaylistBaseActivity activity;
    private String keyPrefix;
    private String keySuffix;

    public DiscoveryPlaylistNamedFetchCallback(DiscoveryPlaylistBaseActivity activity,
            HostRegistry hostRegistry, String keyPrefix, String keySuffix) {
        super(hostRegistry);
        this.activity = activity;
        this.keyPrefix = keyPrefix;
        this.keySuffix = keySuffix;
    }

    @Override
    public <E> void deliver(DownloadRequest2 req, List<E> resultInfoLst) {
        activity.showContent();
        if (req.valid) {
            if (resultInfoLst != null) {
                // The name joins the two keys with an underscore, so prefix "album" and suffix
                // "42" give "album_42"; the raw List cast drops the element type.
                MusicPlayList playList = MusicPlayList
                    .createPlayList(keyPrefix + "_" + keySuffix,
                        (List) resultInfoLst, 0);
                activity.playerLogic.setPlayList(playList);
            }
        } else {
            if (req.resume) {
                ToastUtil.showResultToastShort(req);
            } else {
                ToastUtil.showResultToastShort(req);
                activity.handleError(req);
            }
        }
    }
}
