/*
 * Relays player events to MiniPlayerWidget's show methods, so the bar follows the progress, play
 * state, song info, background and subscribe area. Events the bar does not use have empty bodies.
 * It reaches the widget's package-private playerService directly.
 */
package com.music.base.widget.player;

import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musiclogic.service.player.info.MusicPlayInfo;
import com.huawei.musiclogic.service.player.info.PlayState;
import com.huawei.musiclogic.service.player.event.PlayerListener;

/**
 * 播放器底部widget回调
 */
class MiniPlayerCallback implements PlayerListener {

    final MiniPlayerWidget widget;

    MiniPlayerCallback(MiniPlayerWidget widget) {
        this.widget = widget;
    }

    @Override
    public void onProgressChanged() {
        // Called for each progress event; showPlayProgress itself skips the redraw while the
        // formatted time is unchanged.
        widget.showPlayProgress();
    }

    @Override
    public void onPlayStateChanged() {
        // 重新更新状态
        widget.showPlayState();
        // The subscribe area is redrawn along with the state because its visibility depends on the
        // current URL type.
        widget.showTry30View();
    }

    @Override
    public void onNoMusicClub() {
        // do nothing
    }

    @Override
    public void onNotLogin() {
        // do nothing
    }

    @Override
    public void onMobileNetworkBlocked() {
        // do nothing
    }

    @Override
    public void onDownloadRequest(DownloadRequest2 request) {
        // 重新更新状态
        widget.playerService.setPlayListInfo(PlayState.normal);
        widget.showPlayState();
    }

    @Override
    public void onPlayCompleted() {
        // do nothing
    }

    @Override
    public void onNotPlayable() {
        // do nothing
    }

    @Override
    public void onNetworkRoaming() {
        // do nothing
    }

    @Override
    public void onLyricLoaded(String lyricPath) {
        // do nothing
    }

    @Override
    public void onMusicInfoChanged(MusicPlayInfo playInfo) {
        // 播放歌曲信息变更时，刷新播放信息
        widget.showPlayInfo();
        // 播放状态变更时，刷新播放状态
        widget.showPlayState();
        // 播放进度变更，刷新播放进度条
        widget.showPlayProgress();
        // 播放背景图片变更，更新背景图片
        widget.showPlayBackground();
        // 订购可试听区域的刷新
        widget.showTry30View();
    }

    @Override
    public void onMusicChanged(MusicPlayInfo preInfo, MusicPlayInfo playInfo) {
    }

    @Override
    public void onMusicPrepared(MusicPlayInfo playInfo) {
    }

}
