/*
 * Turns a tap into a refresh-with-sort-up message posted to the controller's handler. Nothing is
 * sorted here.
 */
package com.music.base.ui.mymusic.list;

import android.view.View;

import com.music.base.ui.mymusic.MyMusicUpdateFragment;

class SortUpClickListener implements View.OnClickListener {

    /**
     * The handler is looked up through this tool at each click.
     */
    final ListItemViewTool controller;

    SortUpClickListener(ListItemViewTool controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        // Carries no item or view, only REFRESH_WITH_SORTUP.
        controller.handler.sendEmptyMessage(MyMusicUpdateFragment.REFRESH_WITH_SORTUP);
    }

}
