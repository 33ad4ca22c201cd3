/*
 * Click listener that sends message code 4, with the bound list item as its object, through the
 * shared tool's handler; the handler is read at click time.
 */
package com.music.base.ui.mymusic.list;

import android.os.Message;
import android.view.View;

class ItemMessageClickListener implements View.OnClickListener {
    final ListItemViewTool controller;
    final ListItemData item;

    ItemMessageClickListener(ListItemViewTool controller, ListItemData item) {
        this.controller = controller;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        Message msg = controller.handler.obtainMessage(4);
        msg.obj = item;
        controller.handler.sendMessage(msg);
    }
}
