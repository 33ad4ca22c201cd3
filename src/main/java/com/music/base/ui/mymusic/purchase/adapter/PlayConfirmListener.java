/*
 * Positive-button handler for the dialog built in showOrderDialog. After the PopMenuClickListener
 * base handles the click, it dismisses the dialog and plays the list from the stored adapter
 * position.
 */
package com.music.base.ui.mymusic.purchase.adapter;

import android.content.DialogInterface;

import com.huawei.musiclogic.tools.analytics.PopMenuClickListener;

class PlayConfirmListener extends PopMenuClickListener {
    final DownloadListAdapter adapter;
    final int position;

    /**
     * categoryValue and labelValue go only to the base class; showOrderDialog passes the confirm
     * title and "Cancel".
     */
    PlayConfirmListener(DownloadListAdapter adapter, String categoryValue, String labelValue, int position) {
        super(categoryValue, labelValue);
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        super.onClick(dialog, which);
        dialog.dismiss();
        adapter.playMusic(position);
    }

}
