package com.huawei.musiclogic.service.player.event;

import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musiclogic.service.player.info.MusicPlayInfo;

/**
 * Player events, registered through PlayerControl.addListener. PlayerEventDispatcher calls every
 * method on the main thread.
 */
public interface PlayerListener {
    /**
     * The play state (play, buffer, error, normal) changed; PlayerControl.getCurrentList has it.
     */
    void onPlayStateChanged();

    /**
     * Play or buffer progress of the current song changed; PlayerControl.getPlayStatus has it.
     */
    void onProgressChanged();

    void onPlayCompleted();

    /**
     * Playback was paused because no music club package is open.
     */
    void onNoMusicClub();

    /**
     * Playback was paused because the user is not logged in.
     */
    void onNotLogin();

    /**
     * Playback was paused because streaming over mobile data is switched off.
     */
    void onMobileNetworkBlocked();

    /**
     * Playback was paused because the song can be played neither online nor from a cache.
     */
    void onNotPlayable();

    /**
     * Playback was paused because the network is roaming.
     */
    void onNetworkRoaming();

    /**
     * A song begins to load.
     */
    void onMusicInfoChanged(MusicPlayInfo info);

    void onMusicChanged(MusicPlayInfo oldInfo, MusicPlayInfo newInfo);

    /**
     * The song is prepared and plays.
     */
    void onMusicPrepared(MusicPlayInfo info);

    /**
     * The play URL of the current song could not be fetched; the request holds the server result
     * code (savePath) and the tip (fileName).
     */
    void onDownloadRequest(DownloadRequest2 request);

    /**
     * Local path of the current song's lyric, or null when it has none.
     */
    void onLyricLoaded(String lyricPath);
}
