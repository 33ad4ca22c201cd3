/*
 * Turns a tap into an empty handler message. The handler is the controller's, and the fragment's
 * constant names the action.
 */
package com.music.base.ui.mymusic.list;

import android.view.View;

import com.music.base.ui.mymusic.MyMusicUpdateFragment;

class OfflineStreamClickListener implements View.OnClickListener {

    /**
     * The handler is read from this tool at each click, not copied when the listener is made.
     */
    final ListItemViewTool controller;

    OfflineStreamClickListener(ListItemViewTool controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        // Sends only OFFLINE_STREAM_ACTION; the handler gets no row data.
        controller.handler.sendEmptyMessage(MyMusicUpdateFragment.OFFLINE_STREAM_ACTION);
    }

}
