/*
 * Turns a click on a list row into a handler message with what code 3, carrying the row's
 * ListItemData as obj rather than the clicked view.
 */
package com.music.base.ui.mymusic.list;

import android.os.Message;
import android.view.View;

class ItemClickListener implements View.OnClickListener {
    
    final ListItemViewTool controller;
    
    final ListItemData item;
    
    ItemClickListener(ListItemViewTool controller, ListItemData item) {
        this.controller = controller;
        this.item = item;
    }
    
    @Override
    public void onClick(View v) {
        Message msg = controller.handler.obtainMessage(3);
        msg.obj = item;
        controller.handler.sendMessage(msg);
    }
    
}
