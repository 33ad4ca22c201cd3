package com.huawei.musiclogic.service.player.support.url;

import com.huawei.musiclogic.service.common.DownloadRequest2;

/**
 * Player-side hooks used by GetRemoteUrlSupport to report URL resolution state and download
 * progress.
 */
public interface PlayerCallback {
    void onGetUrlStart();

    // returns true when the url should still be requested
    boolean handleNotSubscribed();

    // returns true when the url should still be requested
    boolean handleNotLogin();

    void onMobileNetworkLimited();

    void onPlayUnavailable();

    void onNetworkRoaming();

    void updateDownloadProgress(long current, long total);

    void handleUrlFailure(DownloadRequest2 request);
}
