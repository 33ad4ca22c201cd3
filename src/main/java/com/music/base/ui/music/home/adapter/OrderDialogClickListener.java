/*
 * Dialog button handler built by ColumnListAdapter.showOrderDialog. It runs PopMenuClickListener's
 * own click handling with the given title and event id, dismisses the dialog, then plays the list
 * from the stored row position.
 */
package com.music.base.ui.music.home.adapter;

import android.content.DialogInterface;

import com.huawei.musiclogic.tools.analytics.PopMenuClickListener;

class OrderDialogClickListener extends PopMenuClickListener{
    final ColumnListAdapter adapter;
    final int position;

    OrderDialogClickListener(ColumnListAdapter adapter, String title, String eventId, int position){
        super(title, eventId);
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        super.onClick( dialog, id );
        dialog.dismiss();
        // position is a row index, which playFromPosition converts into an index among the rows
        // that have songs.
        adapter.playFromPosition(position);
    }
}
