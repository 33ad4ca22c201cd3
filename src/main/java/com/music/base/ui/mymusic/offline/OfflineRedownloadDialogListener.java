/*
 * Handles the confirming button of a redownload dialog for one download task. The base class
 * handles the click with its action and label first, and then the dialog closes. The download
 * service is called with the task's ID and is given a lyric task built from the task's music code.
 * Last, the activity reloads its song list and leaves edit mode.
 */
package com.music.base.ui.mymusic.offline;

import android.content.DialogInterface;

import com.huawei.musiclogic.model.DownloadTask;
import com.huawei.musiclogic.model.DownloadTask.DownloadType;
import com.huawei.musiclogic.tools.analytics.PopMenuClickListener;

class OfflineRedownloadDialogListener extends PopMenuClickListener {
    final OfflineStreamingActivity activity;
    final DownloadTask task;

    OfflineRedownloadDialogListener(OfflineStreamingActivity offlineStreamingActivity, String action, String label, DownloadTask downloadTask) {
        super(action, label);
        activity = offlineStreamingActivity;
        task = downloadTask;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        super.onClick(dialogInterface, which);
        dialogInterface.dismiss();
        activity.downloadService.setMaxTasksForType(DownloadType.OfflineStreaming, this.task.getTaskId());
        activity.downloadService.updateTask(DownloadTask.genDownloadLyricTask(null, this.task.getMusic().getMusicCode()));
        activity.loadDownloadedSongs();
        activity.exitEditMode();
    }
}
