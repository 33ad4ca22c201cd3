/*
 * Receives fetched tracks for the playlist screen and makes them the player's current playlist,
 * named after playlistName. deliver hides the loading indicator first. It then builds the playlist
 * from the delivered items when the request is valid, or passes the request to the activity's
 * error handling when it is not.
 */
package com.music.base.ui.music.home.detail;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.musiclogic.schedule.api.HostRegistry;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musiclogic.service.common.datafetcher.ScheduledFetchCallback;
import com.huawei.musiclogic.service.player.info.MusicPlayList;

import java.util.ArrayList;
import java.util.List;

class PlaylistFetchCallback extends ScheduledFetchCallback {

    final HomePlaylistMoreActivity activity;

    /**
     * Set once in the constructor; used as the name of every playlist this callback creates.
     */
    private String playlistName;

    public PlaylistFetchCallback(HomePlaylistMoreActivity activity, HostRegistry hostRegistry, String playlistName) {
        super(hostRegistry);
        this.activity = activity;
        this.playlistName = playlistName;
    }

    @Override
    public <E> void deliver(DownloadRequest2 request, List<E> list) {
        // This runs before the validity check, so the indicator goes away on both success and
        // failure.
        activity.hideLoading();
        if (request.valid) {
            // Copying into a new list turns a null delivery into an empty playlist rather than a
            // null one.
            List musicList = new ArrayList();
            if (list != null) {
                musicList.addAll(list);
            }
            Logger2.debug("HomePlaylistMoreActivity", "onFetch, music size is " + musicList.size());
            MusicPlayList playLists = MusicPlayList.createPlayList(playlistName, musicList, 0);
            activity.playerLogic.setPlayList(playLists);
        } else {
            activity.handleError(request);
        }
    }

}
