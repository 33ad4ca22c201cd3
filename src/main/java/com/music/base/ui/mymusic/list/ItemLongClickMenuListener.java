package com.music.base.ui.mymusic.list;

import android.os.Message;
import android.view.View;

class ItemLongClickMenuListener implements View.OnLongClickListener {
    
    final ListItemViewTool controller;
    
    final ListItemData item;
    
    ItemLongClickMenuListener(ListItemViewTool controller, ListItemData item) {
        this.controller = controller;
        this.item = item;
    }
    
    @Override
    public boolean onLongClick(View v) {
        // Same as ItemLongClickListener: what 11 with the item as obj, and true so a click does
        // not also fire.
        Message msg = controller.handler.obtainMessage(11);
        msg.obj = item;
        controller.handler.sendMessage(msg);
        return true;
    }
    
}
