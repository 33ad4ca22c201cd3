package com.music.base.ui.mymusic.list;

import android.os.Message;
import android.view.View;

class ItemLongClickAltListener implements View.OnLongClickListener {

    final ListItemViewTool controller;

    final ListItemData item;

    ItemLongClickAltListener(ListItemViewTool controller, ListItemData item) {
        this.controller = controller;
        this.item = item;
    }

    @Override
    public boolean onLongClick(View v) {
        // Identical to the other long-click listeners: what 11, item as obj, and true so the press
        // is consumed.
        Message msg = controller.handler.obtainMessage(11);
        msg.obj = item;
        controller.handler.sendMessage(msg);
        return true;
    }

}
