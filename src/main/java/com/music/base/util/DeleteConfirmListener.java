/*
 * Click handler for the delete confirmation dialog. On confirm it passes the song's download task
 * to downloadLogic.addTask, clears the task on the matching row of the adapter stored in
 * AppActivityUtil.musicAdapter, refreshes that adapter, and closes the dialog.
 */
package com.music.base.util;

import android.content.DialogInterface;

import com.huawei.musiclogic.model.DownloadTask;
import com.huawei.musiclogic.tools.analytics.PopMenuClickListener;
import com.music.base.ui.music.detail.model.DetailItemState;

final class DeleteConfirmListener extends PopMenuClickListener {
    final DetailItemState musicInfo;

    DeleteConfirmListener(String prompt, String cancelString, DetailItemState item) {
        super(prompt, cancelString);
        this.musicInfo = item;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        super.onClick(dialog, which);

        // The task stored on the item when the dialog was built is handed to downloadLogic before
        // any adapter work.
        AppActivityUtil.downloadLogic.addTask(musicInfo.getDownloadTask());
        // When no adapter was stored, only the task call and the dismiss happen.
        if (AppActivityUtil.musicAdapter != null) {
            // get the adapter's DetailItemState for this song
            DetailItemState newDetailItemState =
                    AppActivityUtil.musicAdapter.getItemByMusicCode((musicInfo.getContent()).getMusicCode());

            // the song no longer has a download task
            newDetailItemState.setDownloadTask((DownloadTask) null);
            // The row is looked up again by music code, so the adapter's own item is updated, not
            // the copy held here.
            AppActivityUtil.musicAdapter.updateSingleItem(newDetailItemState);
            AppActivityUtil.musicAdapter.notifyDataSetChanged();
        }
        dialog.dismiss();
    }
}
