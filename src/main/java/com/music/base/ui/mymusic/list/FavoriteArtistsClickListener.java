/*
 * Click listener for the favourite-artists row. It sends MYALTISTFAVORITES_ACTION to the handler
 * of the ListItemViewTool it was built with.
 */
package com.music.base.ui.mymusic.list;

import android.view.View;

import com.music.base.ui.mymusic.MyMusicUpdateFragment;

class FavoriteArtistsClickListener implements View.OnClickListener {

    /**
     * Shared controller whose handler receives the message.
     */
    final ListItemViewTool controller;

    FavoriteArtistsClickListener(ListItemViewTool controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        // Carries no item or view, only MYALTISTFAVORITES_ACTION.
        controller.handler.sendEmptyMessage(MyMusicUpdateFragment.MYALTISTFAVORITES_ACTION);
    }

}
