/*
 * Click listener that sends empty message code 8 through the tool's handler; applyImageState
 * installs it when the direction is down.
 */
package com.music.base.ui.mymusic.list;

import android.view.View;

class MessageClickListener implements View.OnClickListener {
    final ListItemViewTool controller;

    MessageClickListener(ListItemViewTool controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        controller.handler.sendEmptyMessage(8);
    }
}
