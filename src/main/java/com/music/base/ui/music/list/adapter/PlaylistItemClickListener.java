/*
 * Click handler for the first column of a two-column playlist row: it keeps the adapter and the
 * row pair, and asks the adapter to open the detail screen for the pair's first model.
 */
package com.music.base.ui.music.list.adapter;

import android.view.View;

class PlaylistItemClickListener implements View.OnClickListener {
    
    final PlaylistListAdapter adapter;
    
    final ItemPair item;

    PlaylistItemClickListener(PlaylistListAdapter adapter, ItemPair item) {
        super();
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        adapter.openDetail(item.getFirst());
    }
    
}
