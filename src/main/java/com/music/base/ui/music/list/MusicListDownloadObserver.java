/*
 * Forwards download progress to MusicListActivity. Each DownloadTask in a change notification is
 * logged with its id, current and total values and the batch size, then passed to
 * onDownloadTaskUpdated one at a time. A null list is ignored.
 */
package com.music.base.ui.music.list;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.musiclogic.model.DownloadTask;
import com.huawei.musiclogic.service.common.OnChangeListener;

import java.util.List;

class MusicListDownloadObserver implements OnChangeListener {
    final MusicListActivity activity;

    MusicListDownloadObserver(MusicListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChange(List<DownloadTask> data) {
        Logger2.debug(activity.getLogTag(), "observer onChange");
        if (data != null) {
            for (DownloadTask downloadTask : data) {
                Logger2.debug(activity.getLogTag(), "downloadTask:" + downloadTask.getTaskId() + ", "
                    + downloadTask.getCurrent() + ", " + downloadTask.getTotal() + ", " + data.size());
                activity.onDownloadTaskUpdated(downloadTask);
            }
        }
    }
}
