/*
 * Forwards each download-task change to HomeMusicMoreActivity, which marks matching songs and
 * schedules a delayed list redraw.
 */
package com.music.base.ui.music.home.detail;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.musiclogic.model.DownloadTask;
import com.huawei.musiclogic.service.common.OnChangeListener;

import java.util.List;

/**
 * 监听下载任务变化
 */
class DownloadStatusObserver implements OnChangeListener {
    final HomeMusicMoreActivity activity;
    
    DownloadStatusObserver(HomeMusicMoreActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onChange(List<DownloadTask> list) {
        Logger2.debug(activity.getLogTag(), "observer onChange");
        // A null list is ignored by updateDownloadStatus, so in that case no redraw is scheduled.
        activity.updateDownloadStatus(list);
    }
}
