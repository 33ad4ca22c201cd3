/*
 * Keeps the activity's pending offline-download count, task adapter and tab counts in step with
 * each task list that the download service reports.
 */
package com.music.base.ui.mymusic.offline;

import com.huawei.musiclogic.model.DownloadTask;
import com.huawei.musiclogic.service.common.OnChangeListener;

import java.util.List;

class OfflineTaskListListener implements OnChangeListener {
    final OfflineStreamingActivity activity;

    OfflineTaskListListener(OfflineStreamingActivity offlineStreamingActivity) {
        activity = offlineStreamingActivity;
    }

    @Override
    public void onChange(List<DownloadTask> list) {
        // The old count is read before it is overwritten so the check below can compare: 3 before
        // and 2 now reloads the songs, while 2 before and 3 now does not.
        int previousCount = activity.streamingCount;
        activity.streamingCount = list == null ? 0 : list.size();
        activity.streamingAdapter.setTasks(list);
        activity.refreshTabs();
        // Fewer pending tasks than before: reload the offlined list.
        if (previousCount > activity.streamingCount) {
            activity.loadDownloadedSongs();
        }
        if (list == null || list.isEmpty()) {
            activity.showEmptyView(1);
        }
    }
}
