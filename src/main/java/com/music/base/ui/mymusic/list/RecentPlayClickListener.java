/*
 * Forwards a tap on its view as an empty message to the handler held by the ListItemViewTool.
 */
package com.music.base.ui.mymusic.list;

import android.view.View;

import com.music.base.ui.mymusic.MyMusicUpdateFragment;

class RecentPlayClickListener implements View.OnClickListener {

    /**
     * The handler is read from this tool at each click, so the one set on the tool is used.
     */
    final ListItemViewTool controller;

    RecentPlayClickListener(ListItemViewTool controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        // Sends only RECENTPLAY_ACTION; the handler gets no row data.
        controller.handler.sendEmptyMessage(MyMusicUpdateFragment.RECENTPLAY_ACTION);
    }

}
