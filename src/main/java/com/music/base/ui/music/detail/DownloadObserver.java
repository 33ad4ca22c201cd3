/*
 * Change listener that logs each notification and passes the received list of download tasks to
 * the activity's updateDownloadStatus.
 */
package com.music.base.ui.music.detail;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.musiclogic.model.DownloadTask;
import com.huawei.musiclogic.service.common.OnChangeListener;

import java.util.List;

class DownloadObserver implements OnChangeListener {

    final BaseDetailActivity activity;

    DownloadObserver(BaseDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChange(List<DownloadTask> downloadTasks) {
        Logger2.debug("BaseDetailActivity", "observer onChange");
        // The task list goes through as received; no filtering or copying happens here.
        activity.updateDownloadStatus(downloadTasks);
    }
}
