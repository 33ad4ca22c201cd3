package com.music.base.ui.mymusic.list;

import android.os.Message;
import android.view.View;

import com.music.base.ui.mymusic.MyMusicUpdateFragment;

class ItemLongClickMenuListener implements View.OnLongClickListener {
    
    final ListItemViewTool controller;
    
    final ListItemData item;
    
    ItemLongClickMenuListener(ListItemViewTool controller, ListItemData item) {
        this.controller = controller;
        this.item = item;
    }
    
    @Override
    public boolean onLongClick(View v) {
        // Same as ItemLongClickListener: LONG_CLICK_ITEM with the item as obj, and true so a click
        // does not also fire.
        Message msg = controller.handler.obtainMessage(MyMusicUpdateFragment.LONG_CLICK_ITEM);
        msg.obj = item;
        controller.handler.sendMessage(msg);
        return true;
    }
    
}
