/*
 * Forwards a tap as the uploaded-songs message to the handler the ListItemViewTool holds. Nothing
 * else happens on the click.
 */
package com.music.base.ui.mymusic.list;

import android.view.View;

import com.music.base.ui.mymusic.MyMusicUpdateFragment;

class UploadedSongsClickListener implements View.OnClickListener {

    /**
     * The handler is read from this tool each time, not copied when the listener is made.
     */
    final ListItemViewTool controller;

    UploadedSongsClickListener(ListItemViewTool controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        // Sends only MYUPLOADEDSONGS_ACTION; the handler gets no row data.
        controller.handler.sendEmptyMessage(MyMusicUpdateFragment.MYUPLOADEDSONGS_ACTION);
    }

}
