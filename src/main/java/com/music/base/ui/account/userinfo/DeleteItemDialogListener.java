/*
 * Handles the confirming click of a dialog for the list item held in playlistItem. After the base
 * class's click handling, it picks one myMusicLogic call by the item's source and then dismisses
 * the dialog. A self-made list sends its playlist ID to renameItem. A system album sends a
 * one-element list of its album code to deleteSongs. A system playlist sends a one-element list of
 * its list code to restoreSongs. Any other source makes no call, so the dialog just closes.
 */
package com.music.base.ui.account.userinfo;

import android.content.DialogInterface;

import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.tools.analytics.PopMenuClickListener;
import com.music.base.ui.mymusic.list.ItemSource;
import com.music.base.ui.mymusic.list.ListItemData;

import java.util.ArrayList;
import java.util.List;

/**
 * Dialog click listener of MyActivity.
 *
 */
class DeleteItemDialogListener extends PopMenuClickListener {
    final MyActivity activity;
    /**
     * The item chosen when the dialog was built; its source decides which branch of onClick runs
     * and which info getter must return non-null.
     */
    final ListItemData playlistItem;

    DeleteItemDialogListener(MyActivity activity, String eventId, String label,
                                      ListItemData selectedPlaylistItem) {
        super(eventId, label);
        this.activity = activity;
        this.playlistItem = selectedPlaylistItem;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        super.onClick(dialog, which);
        if (playlistItem.getSource() == ItemSource.selflist) {
            // Each dispatcher is named after the item and reports to the delete callback of its
            // source, which reloads that list on success.
            activity.myMusicLogic.renameItem(
                    new DownloadDispatcher("MyActivity", new DeleteSelfListCallback(
                            this)).setQueueName(playlistItem.getPlayListInfo().getPlayListName()),
                    playlistItem.getPlayListInfo().getPlayListID());
        } else if (playlistItem.getSource() == ItemSource.sysalbums) {
            // A fresh one-element list, since deleteSongs takes a list of codes rather than a
            // single one.
            List<String> albumList = new ArrayList<String>();
            albumList.add(playlistItem.getAlbumInfo().getAlbumCode());
            activity.myMusicLogic.deleteSongs(
                    new DownloadDispatcher("MyActivity", new DeleteFavoriteAlbumCallback(
                            this)).setQueueName(playlistItem.getAlbumInfo().getAlbumName()),
                    albumList);
        } else if (playlistItem.getSource() == ItemSource.playlist) {
            List<String> playlist = new ArrayList<String>();
            playlist.add(playlistItem.getListResultInfo().getCoreInfo().getListCode());
            activity.myMusicLogic.restoreSongs(new DownloadDispatcher("MyActivity",
                    new DeleteFavoriteSonglistCallback(this))
                            .setQueueName(playlistItem.getListResultInfo().getCoreInfo().getListName()),
                    playlist);
        }

        // Runs after whichever branch ran, or none, so an item with an unmatched source still
        // closes the dialog.
        dialog.dismiss();
    }
}
