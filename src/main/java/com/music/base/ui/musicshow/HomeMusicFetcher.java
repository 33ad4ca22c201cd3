/*
 * Turns a fetched song list into the home screen's playlist. On a valid delivery the songs are
 * wrapped in a MusicPlayList under the key given at construction and handed to the activity's
 * player logic; a failed request is passed to handleError.
 */
package com.music.base.ui.musicshow;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.musiclogic.schedule.api.HostRegistry;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musiclogic.service.common.datafetcher.ScheduledFetchCallback;
import com.huawei.musiclogic.service.player.info.MusicPlayList;

import java.util.ArrayList;
import java.util.List;

class HomeMusicFetcher extends ScheduledFetchCallback {
    final UGCHomeActivity activity;
    /**
     * The key that names the playlist; it is set once and reused for every delivery.
     */
    private String listKey;

    public HomeMusicFetcher(final UGCHomeActivity activity, final HostRegistry hostRegistry, final String listKey) {
        super(hostRegistry);
        this.activity = activity;
        this.listKey = listKey;
    }

    @Override
    public <E> void deliver(final DownloadRequest2 r, final List<E> songs) {
        if (r.valid) {
            List musicList = new ArrayList();
            // A null song list gives an empty playlist instead of an exception.
            if (songs != null) {
                musicList.addAll(songs);
            }
            Logger2.debug("UGCHomeActivity", "onFetch, music size is " + musicList.size());
            MusicPlayList playList = MusicPlayList.createPlayList(listKey, musicList, 0);
            activity.playerLogic.setPlayList(playList);
        } else {
            // On failure the error goes to handleError and nothing plays.
            activity.handleError(r);
        }
    }
}
