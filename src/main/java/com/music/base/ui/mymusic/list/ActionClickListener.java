/*
 * Forwards every click on its view to the controller's sendRefresh, without using the clicked
 * view.
 */
package com.music.base.ui.mymusic.list;

import android.view.View;

class ActionClickListener implements View.OnClickListener {

    final ListItemViewTool controller;

    ActionClickListener(ListItemViewTool controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        controller.sendRefresh();
    }
}
