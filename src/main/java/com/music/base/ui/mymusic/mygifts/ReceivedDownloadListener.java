/*
 * Relays every download task event on the received-gifts screen to the activity's
 * onDownloadTaskUpdate after logging the song name. Connection errors also show a toast first: a
 * generic network message for network error codes, otherwise a tip chosen from the download-URL
 * request path and the error code.
 */
package com.music.base.ui.mymusic.mygifts;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.ambp.ability.utils.text.StringUtils;
import com.huawei.musiclogic.model.DownloadTask;
import com.huawei.musiclogic.service.common.DownloadTaskListener;
import com.huawei.musiclogic.tools.config.ConfigManager;
import com.huawei.softclient.common.global.NetWorkErrorCodes;
import com.music.base.util.ToastUtil;

class ReceivedDownloadListener implements DownloadTaskListener {

    final MyGiftsReceivedActivity activity;

    ReceivedDownloadListener(MyGiftsReceivedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(DownloadTask task) {
        // Each handler reads task.getMusic() for its log line, so a task without music would throw
        // before the activity is updated.
        Logger2.debug("MyGiftsReceivedActivity", "onStart -- " + task.getMusic().getMusicName());
        activity.onDownloadTaskUpdate(task);
    }

    @Override
    public void onProgress(DownloadTask task) {
        Logger2.debug("MyGiftsReceivedActivity", "onProgress -- " + task.getMusic().getMusicName());
        activity.onDownloadTaskUpdate(task);
    }

    @Override
    public void onPause(DownloadTask task) {
        Logger2.debug("MyGiftsReceivedActivity", "onPause -- " + task.getMusic().getMusicName());
        activity.onDownloadTaskUpdate(task);
    }

    @Override
    public void onConnError(DownloadTask task) {
        Logger2.debug("MyGiftsReceivedActivity", "onConnError -- " + task.getMusic().getMusicName()
                + " ,ConnErrCode = " + task.getLastConnErrCode());
        // The raw error code is normalised with formatErrorCode before it is classified as a
        // network error.
        if (NetWorkErrorCodes.isNetWorkError(StringUtils.formatErrorCode(task.getLastConnErrCode()))) {
            ToastUtil.showToast(ConfigManager.getInstance().getString("networkexception"));
        } else {
            String apiPath = "/pe/restservices/saes_pe/MusicProductManage/queryMusicDownURL";
            // For errors that are not network errors, this path and the code choose the tip text.
            ToastUtil.showTipForPath(apiPath, task.getLastConnErrCode());
        }
        // The activity is updated after either toast, so the row reflects the failed state as
        // well.
        activity.onDownloadTaskUpdate(task);
    }

    @Override
    public void onComplete(DownloadTask task) {
        Logger2.debug("MyGiftsReceivedActivity", "onComplete -- " + task.getMusic().getMusicName());
        activity.onDownloadTaskUpdate(task);
    }

    @Override
    public void onCancel(DownloadTask task) {
        Logger2.debug("MyGiftsReceivedActivity", "onCancel -- " + task.getMusic().getMusicName());
        activity.onDownloadTaskUpdate(task);
    }

    @Override
    public void onQueuing(DownloadTask task) {
        Logger2.debug("MyGiftsReceivedActivity", "onQueuing -- " + task.getMusic().getMusicName());
        activity.onDownloadTaskUpdate(task);
    }
}
