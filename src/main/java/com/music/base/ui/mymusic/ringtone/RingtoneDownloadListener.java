/*
 * Relays download task events for ringtone downloads to the ringtone list activity, which merges
 * each updated task into the matching list row. Queuing events are ignored. A connection error
 * first shows a tip toast for the download URL request path, keyed by the task's last connection
 * error code, and then updates the row like every other event.
 */
package com.music.base.ui.mymusic.ringtone;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.musiclogic.model.DownloadTask;
import com.huawei.musiclogic.service.common.DownloadTaskListener;
import com.music.base.util.ToastUtil;

class RingtoneDownloadListener implements DownloadTaskListener {
    /**
     * The tag reuses the activity's name, so these log lines appear under the same tag as the
     * activity.
     */
    private static final String TAG = "RingtoneSongListActivity";

    final RingtoneSongListActivity activity;

    RingtoneDownloadListener(RingtoneSongListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onQueuing(DownloadTask task) {

    }

    @Override
    public void onStart(DownloadTask task) {
        Logger2.debug(TAG, "onStart");
        activity.onDownloadTaskUpdate(task);
    }

    @Override
    public void onProgress(DownloadTask task) {
        Logger2.debug(TAG, "onProgress");
        activity.onDownloadTaskUpdate(task);
    }

    @Override
    public void onPause(DownloadTask task) {
        Logger2.debug(TAG, "onPause");
        activity.onDownloadTaskUpdate(task);
    }

    @Override
    public void onConnError(DownloadTask task) {
        Logger2.debug(TAG, "onConnError");
        ToastUtil.showTipForPath("/pe/restservices/saes_pe/MusicProductManage/queryMusicDownURL",
                task.getLastConnErrCode());
        activity.onDownloadTaskUpdate(task);
    }

    @Override
    public void onComplete(DownloadTask task) {
        Logger2.debug(TAG, "onComplete");
        activity.onDownloadTaskUpdate(task);
    }

    @Override
    public void onCancel(DownloadTask task) {
        Logger2.debug(TAG, "onCancel");
        activity.onDownloadTaskUpdate(task);
    }
}
