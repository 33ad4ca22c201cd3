/*
 * Confirm handler for the clear-all dialog. It lets the base listener handle the click first, then
 * clears the music-cache tasks from the download logic and empties the activity's list.
 * refreshList then rebuilds an empty list with a title that has no count, and updateView hides the
 * delete button and shows the empty view.
 */
package com.music.base.ui.mymusic.recent;

import android.content.DialogInterface;

import com.huawei.musiclogic.model.DownloadTask;
import com.huawei.musiclogic.tools.analytics.PopMenuClickListener;

class ClearRecentDialogListener extends PopMenuClickListener
{
    final RecentSongListActivity activity;

    ClearRecentDialogListener(RecentSongListActivity activity, String action, String operation)
    {
        super(action, operation);
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        super.onClick(dialog, which);
        activity.downloadLogic.clearTasksByType(DownloadTask.DownloadType.MusicCache);
        activity.downloadTasks.clear();
        
        activity.refreshList();
        dialog.dismiss();
        activity.updateView();
    }
}
