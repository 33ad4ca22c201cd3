package com.music.base.ui;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musiclogic.service.player.event.PlayerListener;
import com.huawei.musiclogic.service.player.info.MusicPlayInfo;
import com.music.base.util.ToastUtil;

/**
 * Forwards player events to the activity; switch and load events are ignored, and roaming only
 * shows a tip.
 */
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
    public void onPlayStarted() {
        activity.onPlayStarted();
    }

    @Override
    public void onPlayPaused() {
        activity.onPlayPaused();
    }

    @Override
    public void onPlayStopped() {
        activity.onPlayStopped();
    }

    @Override
    public void onPlayCompleted() {
        activity.onPlayCompleted();
    }

    @Override
    public void onBufferingStarted() {
        activity.onBufferingStarted();
    }

    @Override
    public void onDownloadRequested(DownloadRequest2 request) {
        activity.onDownloadRequested(request);
    }

    @Override
    public void onBufferingEnded() {
        activity.onBufferingEnded();
    }

    @Override
    public void onPlaylistChanged() {
        activity.onPlaylistChanged();
    }

    @Override
    public void onMusicNameUpdated(String name) {
        activity.updateMusicName(name);
    }

    @Override
    public void onMusicInfoChanged(MusicPlayInfo info) {
        // The info argument is dropped; refreshMusicInfo takes no arguments.
        activity.refreshMusicInfo();
    }

    /**
     * Left empty, so music switches cause no activity callback.
     */
    @Override
    public void onMusicSwitched(MusicPlayInfo previous, MusicPlayInfo music) {

    }

    @Override
    public void onMusicLoaded(MusicPlayInfo music) {

    }

    @Override
    public void onNetworkRoaming() {
        Logger2.debug("MusicBaseActivity", "onNetworkRoaming");
        // The roaming tip shows only while this activity is current, so an activity in the
        // background shows nothing.
        if (activity.isCurrentActivity()) {
            ToastUtil.showTipForPath("/pe/restservices/saes_pe/MusicProductManage/queryMusicDownURL",
                    "26301142");
        }
    }
}
