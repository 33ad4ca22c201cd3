package com.music.base.ui.mymusic.list;

import android.os.Message;
import android.view.View;

import com.music.base.ui.mymusic.MyMusicUpdateFragment;

class ItemPlayClickListener implements View.OnClickListener {

    final ListItemViewTool controller;

    final ListItemData item;

    ItemPlayClickListener(ListItemViewTool controller, ListItemData item) {
        this.controller = controller;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // Posts BIND_PLAYLIST with this listener's item as obj, so the handler gets the item, not
        // the view.
        Message msg = controller.handler.obtainMessage(MyMusicUpdateFragment.BIND_PLAYLIST);
        msg.obj = item;
        controller.handler.sendMessage(msg);
    }

}
