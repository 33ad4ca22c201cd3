/*
 * Opens the more-options menu for one offlined item when its content area is tapped; the listener
 * itself does not look at check mode.
 */
package com.music.base.ui.mymusic.offline.adapter;

import android.view.View;

import com.music.base.ui.music.detail.model.DetailItemState;

class OfflinedItemOpenListener implements View.OnClickListener {
    final OfflinedMusicAdapter adapter;
    final DetailItemState item;

    OfflinedItemOpenListener(OfflinedMusicAdapter offlinedMusicAdapter, DetailItemState detailItemState) {
        this.adapter = offlinedMusicAdapter;
        this.item = detailItemState;
    }

    @Override
    public void onClick(View view) {
        this.adapter.showMoreMenu(this.item);
    }
}
