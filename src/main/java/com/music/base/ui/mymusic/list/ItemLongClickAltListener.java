package com.music.base.ui.mymusic.list;

import android.os.Message;
import android.view.View;

import com.music.base.ui.mymusic.MyMusicUpdateFragment;

class ItemLongClickAltListener implements View.OnLongClickListener {

    final ListItemViewTool controller;

    final ListItemData item;

    ItemLongClickAltListener(ListItemViewTool controller, ListItemData item) {
        this.controller = controller;
        this.item = item;
    }

    @Override
    public boolean onLongClick(View v) {
        // Identical to the other long-click listeners: LONG_CLICK_ITEM, item as obj, and true so the
        // press is consumed.
        Message msg = controller.handler.obtainMessage(MyMusicUpdateFragment.LONG_CLICK_ITEM);
        msg.obj = item;
        controller.handler.sendMessage(msg);
        return true;
    }

}
