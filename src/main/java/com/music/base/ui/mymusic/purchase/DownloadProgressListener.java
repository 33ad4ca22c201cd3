/*
 * Relays download-service task events to PurchaseSongListActivity: every event except queuing logs
 * the song name and hands the task to onDownloadTaskUpdate, which refreshes the rows with the same
 * music code. PurchaseSongListActivity.initData registers it on a DownloadDispatcher when it asks
 * for the MusicDownload task count.
 */
package com.music.base.ui.mymusic.purchase;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.musiclogic.model.DownloadTask;
import com.huawei.musiclogic.service.common.DownloadTaskListener;
import com.music.base.util.ToastUtil;

/**
 * This listener is used by the download service to notify the activity of task updates.
 *
 */
class DownloadProgressListener implements DownloadTaskListener {
    final PurchaseSongListActivity activity;

    DownloadProgressListener(
            final PurchaseSongListActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onStart(DownloadTask downloadTask) {
        Logger2.debug("PurchaseSongListActivity", "onStart -- " + downloadTask.getMusic().getMusicName());
        activity.onDownloadTaskUpdate(downloadTask);
    }

    @Override
    public void onProgress(DownloadTask downloadTask) {
        Logger2.debug("PurchaseSongListActivity", "onProgress -- " + downloadTask.getMusic().getMusicName());
        activity.onDownloadTaskUpdate(downloadTask);
    }

    @Override
    public void onPause(DownloadTask downloadTask) {
        Logger2.debug("PurchaseSongListActivity", "onPause -- " + downloadTask.getMusic().getMusicName());
        activity.onDownloadTaskUpdate(downloadTask);
    }

    @Override
    public void onConnError(DownloadTask downloadTask) {
        Logger2.debug("PurchaseSongListActivity", "onConnError -- " + downloadTask.getMusic().getMusicName() + " " +
                ",ConnErrCode = " + downloadTask.getLastConnErrCode());
        // Besides the row update, a connection error shows a tip chosen by this request path and
        // the task's last error code; that same code can also zero the row's remaining download
        // count in onDownloadTaskUpdate.
        ToastUtil.showTipForPath("/pe/restservices/saes_pe/MusicProductManage/queryMusicDownURL", downloadTask.getLastConnErrCode());
        activity.onDownloadTaskUpdate(downloadTask);
    }

    /**
     * Queued tasks are not forwarded, so the row keeps its previous download state until the task
     * starts, progresses or ends.
     */
    @Override
    public void onQueuing(DownloadTask downloadTask) {

    }

    @Override
    public void onComplete(DownloadTask downloadTask) {
        Logger2.debug("PurchaseSongListActivity", "onComplete -- " + downloadTask.getMusic().getMusicName());
        activity.onDownloadTaskUpdate(downloadTask);
    }

    @Override
    public void onCancel(DownloadTask downloadTask) {
        Logger2.debug("PurchaseSongListActivity", "onCancel -- " + downloadTask.getMusic().getMusicName());
        activity.onDownloadTaskUpdate(downloadTask);
    }
}
