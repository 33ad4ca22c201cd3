/*
 * Forwards a tap as an empty ringtones message to the controller's handler. The fragment's
 * constant picks the action.
 */
package com.music.base.ui.mymusic.list;

import android.view.View;

import com.music.base.ui.mymusic.MyMusicUpdateFragment;

class RingtonesClickListener implements View.OnClickListener {

    /**
     * The handler is read through this tool on every click, not copied when the listener is made.
     */
    final ListItemViewTool controller;

    RingtonesClickListener(ListItemViewTool controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        // Sends only MYRINGTONES_ACTION; the handler gets no row data.
        controller.handler.sendEmptyMessage(MyMusicUpdateFragment.MYRINGTONES_ACTION);
    }

}
