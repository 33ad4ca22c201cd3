/*
 * Loads the recent-play list off the UI thread. It fetches the full-URL download tasks, sorts them
 * so the newest completion comes first, and posts updateView back to the UI thread.
 */
package com.music.base.ui.mymusic.recent;

import com.huawei.musiclogic.model.DownloadTask;

import java.util.Collections;

class RecentLoadTask implements Runnable
{
    final RecentSongListActivity activity;

    RecentLoadTask(RecentSongListActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        activity.downloadTasks = activity.downloadLogic.getTasksByUrlType(DownloadTask.UrlType.full);
        // A null result skips the sort; updateView then shows the empty view.
        if(activity.downloadTasks != null)
        {
            Collections.sort(activity.downloadTasks, new TaskCompleteTimeComparator(this));
        }
        activity.runOnUiThread(new UpdateUiRunnable(this));
    }
}
