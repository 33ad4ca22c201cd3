/*
 * Passes the position of a tapped row in the sliding menu list to the shared SlidingMenuManager,
 * whose showActivity opens that row's screen.
 */
package com.music.base.ui.app.main.widget;

import android.view.View;
import android.widget.AdapterView;

class ItemClickListener implements AdapterView.OnItemClickListener {
    ItemClickListener(SlidingMenuManager menuManager) {
        this.menuManager = menuManager;
    }

    public void onItemClick(AdapterView<?> listView, View itemView, int position, long id) {
        this.menuManager.showActivity(position);
    }

    final SlidingMenuManager menuManager;
}
