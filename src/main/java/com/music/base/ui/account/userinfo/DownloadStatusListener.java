/*
 * Reacts to download task events for MyActivity, and only completion does anything: it starts a
 * local music query on the shared LocalMusicLoader. Start, progress, pause, cancel, connection
 * error and queuing are all ignored.
 */
package com.music.base.ui.account.userinfo;

import com.huawei.musiclogic.model.DownloadTask;
import com.huawei.musiclogic.service.common.DownloadTaskListener;
import com.huawei.musiclogic.tools.localmusic.LocalMusicLoader;

/**
 * A download status listener of MyActivity.
 *
 */
class DownloadStatusListener implements DownloadTaskListener {
    final MyActivity activity;

    DownloadStatusListener(MyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(DownloadTask task) {

    }

    @Override
    public void onProgress(DownloadTask task) {

    }

    @Override
    public void onPause(DownloadTask task) {

    }

    @Override
    public void onComplete(DownloadTask task) {
        // Re-reads local music after each finished download; the activity is passed as a plain
        // Object.
        LocalMusicLoader.getInstance().startQuery((Object) activity);
    }

    @Override
    public void onCancel(DownloadTask task) {

    }

    @Override
    public void onConnError(DownloadTask task) {

    }

    @Override
    public void onQueuing(DownloadTask task) {

    }
}
