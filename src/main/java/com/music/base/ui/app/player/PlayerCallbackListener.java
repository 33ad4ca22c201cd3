/*
 * When the download service reports a change, the task list is ignored and the activity only
 * refreshes its offline button.
 */
package com.music.base.ui.app.player;

import com.huawei.musiclogic.model.DownloadTask;
import com.huawei.musiclogic.service.common.OnChangeListener;

import java.util.List;

class PlayerCallbackListener implements OnChangeListener {

    PlayerCallbackListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChange(List<DownloadTask> list) {
        activity.refreshOfflineButton();
    }

    final PlayerActivity activity;
}
