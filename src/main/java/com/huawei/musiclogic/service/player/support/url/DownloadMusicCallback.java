/*
 * Listens to the download started for the current track and turns its events into player updates.
 * Progress events update the player's progress. On the first progress event after each start or
 * retry, the partly downloaded file goes to GetRemoteUrlSupport.callbackUrl as AES, so playback
 * can begin before the download finishes. A connection error on the current track asks the owner
 * to retry while the network is up, and completion reports a download speed. Progress and
 * connection-error events for tracks that the player list does not hold are ignored.
 */
package com.huawei.musiclogic.service.player.support.url;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.ambp.ability.utils.network.NetworkUtils;
import com.huawei.musicsdk.ability.config.SdkConfig;
import com.huawei.musiclogic.localserver.bean.CryptType;
import com.huawei.musiclogic.model.DownloadTask;
import com.huawei.musiclogic.service.common.AbstractDownloadTaskListener;
import com.huawei.musiclogic.tools.analytics.GaTracker;

class DownloadMusicCallback
    extends AbstractDownloadTaskListener {
    final GetRemoteUrlSupport outer;
    /**
     * Cleared by the owner before each start or retry; set once the URL has been handed over for
     * that run.
     */
    boolean hasCallbackUrl = false;

    public DownloadMusicCallback(GetRemoteUrlSupport getRemoteUrlSupport) {
        super(getRemoteUrlSupport.schedulerCallback);
        this.outer = getRemoteUrlSupport;
    }

    @Override
    public void onStart(DownloadTask downloadTask) {
        Logger2.debug("GetRemoteUrlSupport", "DownloadMusicCallback, onStart, total:"
                + downloadTask.getTotal() + ", current:"
                + downloadTask.getCurrent() + ", downloadPath:"
                + downloadTask.getLocalPath());
    }

    @Override
    public void onQueuing(DownloadTask downloadTask) {
    }

    @Override
    public void onConnError(DownloadTask downloadTask) {
        // Errors for tracks not in the player list are dropped without a retry or a log.
        if (!outer.isCurrentPlayMusic(downloadTask)) {
            return;
        }

        // With no network the error is only logged; no retry is scheduled, so the download stays
        // stopped.
        if (NetworkUtils.isNetworkConnected(SdkConfig.getInstance().getContext())) {
            this.outer.retryDownload();
            return;
        }

        Logger2.warn("GetRemoteUrlSupport", "download failed."
                + downloadTask.getLastConnErrCode());
    }

    @Override
    public void onPause(DownloadTask downloadTask) {
    }

    @Override
    public void onProgress(DownloadTask downloadTask) {
        if (downloadTask == null) {
            return;
        }

        Logger2.debug("GetRemoteUrlSupport", "DownloadMusicCallback, onProgress, total:"
                + downloadTask.getTotal() + ", current:"
                + downloadTask.getCurrent() + ", downloadPath:"
                + downloadTask.getLocalPath() + ", hasCallbackUrl = " + hasCallbackUrl);
        // After cancel, progress is neither shown to the player nor turned into a URL.
        if (outer.canceled) {
            Logger2.info("GetRemoteUrlSupport", "onProgress, canceled.");
            return;
        }

        if (!outer.isCurrentPlayMusic(downloadTask)) {
            return;
        }

        outer.playerCallback.updateDownloadProgress(downloadTask.getCurrent(), downloadTask.getTotal());

        // 及时返回url
        if (!hasCallbackUrl) {
            Logger2.info("GetRemoteUrlSupport", "isCurPlayMusic, start to callback url");
            // Set before the callback so later progress events of the same run do not report the
            // URL again.
            hasCallbackUrl = true;
            outer.callbackUrl(downloadTask.getLocalPath(), downloadTask.getTotal(), CryptType.aes);
        }
    }

    @Override
    public void onComplete(DownloadTask downloadTask) {
        if (downloadTask == null) {
            return;
        }

        boolean cancel = outer.canceled;
        boolean isCurPlayMusic = outer.isCurrentPlayMusic(downloadTask);

        Logger2.debug("GetRemoteUrlSupport", "onComplete: " + downloadTask.getLocalPath() + ", isCancel: " + cancel
                + ", isCurPlayMusic: " + isCurPlayMusic);

        // Speed is measured from the start time set when the URL result arrived. For example, a 4
        // 608 000-byte file is 4500 KB, and over 10 seconds 4500 / 1000 gives 4 in integer
        // arithmetic; times 100 that is 400, so the value is kilobytes per second rounded down to
        // a multiple of 100.
        long timeDuringSeconds = (System.currentTimeMillis() - outer.timeTracker.getStartTime()) / 1000;
        long size = downloadTask.getTotal() / 1024;

        // Nothing is reported for downloads under one second or under 1 KB; the cancel flag and
        // track check are only logged and do not affect the report.
        if (timeDuringSeconds > 0 && size > 0) {
            int v = (int) (size / (timeDuringSeconds * 100) * 100);
            GaTracker.submitEventWithLabel(
                    "playsongspeed", String.valueOf(v), outer.playInfo.getMusicName());
            outer.timeTracker.setSpeedReported(true);
        }
    }

    @Override
    public void onCancel(DownloadTask downloadTask) {
    }
}
