/*
 * Click listener for the gifts row. It sends MYGIFT_ACTION to the handler of the ListItemViewTool
 * it was built with.
 */
package com.music.base.ui.mymusic.list;

import android.view.View;

import com.music.base.ui.mymusic.MyMusicUpdateFragment;

class GiftsClickListener implements View.OnClickListener {

    /**
     * Shared controller whose handler receives the message.
     */
    final ListItemViewTool controller;

    GiftsClickListener(ListItemViewTool controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        // Carries no item or view, only MYGIFT_ACTION.
        controller.handler.sendEmptyMessage(MyMusicUpdateFragment.MYGIFT_ACTION);
    }

}
