/*
 * Click listener for the create-playlist row. It sends BIND_SYSALBUM to the handler of the
 * ListItemViewTool it was built with.
 */
package com.music.base.ui.mymusic.list;

import android.view.View;

import com.music.base.ui.mymusic.MyMusicUpdateFragment;

class CreatePlaylistClickListener implements View.OnClickListener {

    /**
     * Shared controller whose handler receives the message.
     */
    final ListItemViewTool controller;

    CreatePlaylistClickListener(ListItemViewTool controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        // Carries no item or view, only BIND_SYSALBUM.
        controller.handler.sendEmptyMessage(MyMusicUpdateFragment.BIND_SYSALBUM);
    }

}
