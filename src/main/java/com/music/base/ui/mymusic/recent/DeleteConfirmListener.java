/*
 * Confirm handler for deleting one recent song; it holds the row item chosen when the dialog
 * opened. On confirm, the item's download task is removed from both the download logic and the
 * activity's list, and the list is rebuilt so the title count drops by one.
 */
package com.music.base.ui.mymusic.recent;

import android.content.DialogInterface;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.musiclogic.tools.analytics.PopMenuClickListener;
import com.music.base.ui.music.detail.model.DetailItemState;

class DeleteConfirmListener extends PopMenuClickListener
{
    final RecentSongListActivity activity;
    final DetailItemState item;
    
    DeleteConfirmListener(RecentSongListActivity activity, String action,
            String operation, DetailItemState item)
    {
        super(action, operation);
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        super.onClick(dialog, which);
        // An item without a task only closes the dialog. Otherwise only refreshList runs, not
        // updateView, so the delete button and the empty view stay as they were.
        if (null != item.getDownloadTask())
        {
            Logger2.debug("RecentSongListActivity", "musicItemData.getDownloadTask() = "
                + item.getDownloadTask().toString());
            activity.downloadLogic.removeTask(item.getDownloadTask());
            activity.downloadTasks.remove(item.getDownloadTask());
            activity.refreshList();
        }
        dialog.dismiss();
    }
}
