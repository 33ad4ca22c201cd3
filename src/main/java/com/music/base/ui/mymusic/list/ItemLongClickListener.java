package com.music.base.ui.mymusic.list;

import android.os.Message;
import android.view.View;

import com.music.base.ui.mymusic.MyMusicUpdateFragment;

class ItemLongClickListener implements View.OnLongClickListener {
    
    final ListItemViewTool controller;
    
    final ListItemData item;
    
    ItemLongClickListener(ListItemViewTool controller, ListItemData item) {
        this.controller = controller;
        this.item = item;
    }
    
    @Override
    public boolean onLongClick(View v) {
        // Sends LONG_CLICK_ITEM with the long-pressed item as obj; returning true consumes the
        // press, so no click follows.
        Message msg = controller.handler.obtainMessage(MyMusicUpdateFragment.LONG_CLICK_ITEM);
        msg.obj = item;
        controller.handler.sendMessage(msg);
        return true;
    }
    
}
