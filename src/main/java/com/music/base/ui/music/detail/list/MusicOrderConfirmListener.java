/*
 * Confirm action of the order dialog shown by MusicListAdapter. After the base listener's own
 * handling, it closes the dialog and starts playback from the row position stored when the dialog
 * was built.
 */
package com.music.base.ui.music.detail.list;

import android.content.DialogInterface;

import com.huawei.musiclogic.tools.analytics.PopMenuClickListener;

class MusicOrderConfirmListener extends PopMenuClickListener {
    final int position;
    final MusicListAdapter adapter;

    MusicOrderConfirmListener(MusicListAdapter adapter, String title,
            String clickItem,int position) {
        super(title, clickItem);
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        super.onClick(dialog, which);
        dialog.dismiss();
        adapter.playFrom(position);
    }
}
