/*
 * Click listener for the local-songs row. It sends LOCAL_SONGS_ACTION to the handler of the
 * ListItemViewTool it was built with.
 */
package com.music.base.ui.mymusic.list;

import android.view.View;

import com.music.base.ui.mymusic.MyMusicUpdateFragment;

class LocalSongsClickListener implements View.OnClickListener {

    /**
     * Shared controller whose handler receives the message.
     */
    final ListItemViewTool controller;

    LocalSongsClickListener(ListItemViewTool controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        // Sends only LOCAL_SONGS_ACTION; the handler gets no row data.
        controller.handler.sendEmptyMessage(MyMusicUpdateFragment.LOCAL_SONGS_ACTION);
    }

}
