/*
 * Timer task that retryDownload schedules after its growing delay. On the timer thread it asks
 * GetRemoteUrlSupport to resume the current track's cached tasks, and it logs a warning when none
 * matched.
 */
package com.huawei.musiclogic.service.player.support.url;

import com.huawei.ambp.ability.logging.Logger2;

import java.util.TimerTask;

class DownloadRetryTask
    extends TimerTask {
    final GetRemoteUrlSupport outer;

    DownloadRetryTask(GetRemoteUrlSupport getRemoteUrlSupport) {
        this.outer = getRemoteUrlSupport;
    }

    @Override
    public void run() {
        if (this.outer.resumeCacheTasks()) {
            return;
        }

        Logger2.warn("GetRemoteUrlSupport", "retryDownloadTask failed, no download task. ");
    }
}
