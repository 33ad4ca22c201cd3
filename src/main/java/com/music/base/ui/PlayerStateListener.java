/*
 * Adapts player events to the activity. Most callbacks forward to one activity method, often under
 * a different name: playback completion calls resumePlayback, and a blocked mobile network opens
 * the mobile-stream dialog. The music-changed and music-prepared callbacks do nothing. Roaming is
 * the only event handled here directly, by logging and, while the activity is on top, showing a
 * tip.
 */
package com.music.base.ui;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musiclogic.service.player.event.PlayerListener;
import com.huawei.musiclogic.service.player.info.MusicPlayInfo;
import com.music.base.util.ToastUtil;

class PlayerStateListener implements PlayerListener {
    /**
     * current activity.
     */
    final MusicBaseActivity activity;

    /**
     * Constructor
     * @param activity MusicBaseActivity
     */
    PlayerStateListener(final MusicBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPlayStateChanged() {
        activity.onPlayStateChanged();
    }

    @Override
    public void onProgressChanged() {
        activity.onProgressUpdate();
    }

    @Override
    public void onPlayCompleted() {
        // A finished track triggers resumePlayback on the activity rather than a
        // completion-specific hook.
        activity.resumePlayback();
    }

    @Override
    public void onNoMusicClub() {
        activity.checkRateAppAndMusicType();
    }

    @Override
    public void onNotLogin() {
        activity.showUnloginWelcome();
    }

    @Override
    public void onMobileNetworkBlocked() {
        activity.showMobileStreamDialog();
    }

    @Override
    public void onNotPlayable() {
        activity.showNetworkInvalidDialog();
    }

    @Override
    public void onDownloadRequest(DownloadRequest2 request) {
        activity.onRequestEvent(request);
    }

    @Override
    public void onLyricLoaded(String lyricPath) {
        activity.onPathChanged(lyricPath);
    }

    @Override
    public void onMusicInfoChanged(MusicPlayInfo info) {
        // The info argument is dropped; onPlayInfoChanged takes no arguments.
        activity.onPlayInfoChanged();
    }

    @Override
    public void onMusicChanged(MusicPlayInfo previous, MusicPlayInfo music) {

    }

    @Override
    public void onMusicPrepared(MusicPlayInfo music) {

    }

    @Override
    public void onNetworkRoaming() {
        Logger2.debug("MusicBaseActivity", "onNetworkRoaming");
        // Roaming events that arrive while another activity is on top are only logged.
        if (activity.isTopActivity()) {
            ToastUtil.showTipForPath("/pe/restservices/saes_pe/MusicProductManage/queryMusicDownURL",
                    "26301142");
        }
    }
}
