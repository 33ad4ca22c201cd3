/*
 * Turns a tap into the purchases action message for the controller's handler. The listener keeps
 * no state of its own.
 */
package com.music.base.ui.mymusic.list;

import android.view.View;

import com.music.base.ui.mymusic.MyMusicUpdateFragment;

class PurchasesClickListener implements View.OnClickListener {

    /**
     * The handler is looked up through this tool each time a click arrives.
     */
    final ListItemViewTool controller;

    PurchasesClickListener(ListItemViewTool controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        // Carries no item or view, only MYPURCHAS_ACTION.
        controller.handler.sendEmptyMessage(MyMusicUpdateFragment.MYPURCHAS_ACTION);
    }

}
