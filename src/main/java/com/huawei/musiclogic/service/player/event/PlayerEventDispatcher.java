/*
 * Eagerly created singleton that fans player events out to registered PlayerListener objects. Each
 * notify method wraps its arguments in a small Runnable and hands it to MainThread.post, so the
 * calling method runs no listener itself. The posted task then locks the shared listener list and
 * calls the matching callback on each entry. The list is the lock used by add, remove and every
 * task, which keeps iteration and changes from overlapping.
 */
package com.huawei.musiclogic.service.player.event;

import com.huawei.musiclogic.schedule.api.MainThread;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musiclogic.service.player.info.MusicPlayInfo;

import java.util.ArrayList;
import java.util.List;

public final class PlayerEventDispatcher {
    private static PlayerEventDispatcher instance = new PlayerEventDispatcher();
    /**
     * This field is package-visible so the notify tasks can synchronize on it and iterate it; each
     * access here holds its monitor. Listeners receive events in the order they were added.
     */
    List<PlayerListener> listeners = new ArrayList<>();

    private PlayerEventDispatcher() {
    }

    public static PlayerEventDispatcher getInstance() {
        return instance;
    }

    public void addListener(PlayerListener playerListener) {
        synchronized (this.listeners) {
            // Null is ignored, and a listener already present by equals is not added again, so
            // each event reaches it once.
            if (playerListener != null) {
                if (!this.listeners.contains(playerListener)) {
                    this.listeners.add(playerListener);
                }
            }
        }
    }

    public void removeListener(PlayerListener playerListener) {
        synchronized (this.listeners) {
            // Removing a listener that is absent, or null, leaves the list unchanged.
            this.listeners.remove(playerListener);
        }
    }

    public void notifyMusicInfo(MusicPlayInfo musicPlayInfo) {
        // The task captures the reference passed here, so listeners receive this info even if the
        // current track changes before the task runs.
        MainThread.post(new NotifyMusicInfoTask(this, musicPlayInfo));
    }

    public void notifyStateChanged() {
        MainThread.post(new NotifyStateChangedTask(this));
    }

    public void notifyProgressChanged() {
        MainThread.post(new NotifyProgressChangedTask(this));
    }

    public void notifyNoMusicClub() {
        MainThread.post(new NotifyNoMusicClubTask(this));
    }

    public void notifyNotLogin() {
        MainThread.post(new NotifyNotLoginTask(this));
    }

    public void notifyPair(MusicPlayInfo oldInfo, MusicPlayInfo newInfo) {
        MainThread.post(new NotifyPairTask(this, oldInfo, newInfo));
    }

    public void notifyMusicPrepared(MusicPlayInfo musicPlayInfo) {
        MainThread.post(new NotifyMusicPreparedTask(this, musicPlayInfo));
    }

    public void notifyMobileNetworkBlocked() {
        MainThread.post(new NotifyMobileNetworkBlockedTask(this));
    }

    public void notifyPlayCompleted() {
        MainThread.post(new NotifyPlayCompletedTask(this));
    }

    public void notifyCommon(DownloadRequest2 downloadRequest) {
        MainThread.post(new NotifyCommonTask(this, downloadRequest));
    }

    public void notifyNetworkRoaming() {
        MainThread.post(new NotifyNetworkRoamingTask(this));
    }

    public void notifyNotPlayable() {
        MainThread.post(new NotifyNotPlayableTask(this));
    }

    public void notifyString(String lyricPath) {
        MainThread.post(new NotifyStringTask(this, lyricPath));
    }
}
