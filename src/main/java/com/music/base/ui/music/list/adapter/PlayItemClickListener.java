/*
 * Passes the second model of its captured pair to the adapter's openDetail on click; the first
 * model is not used here.
 */
package com.music.base.ui.music.list.adapter;

import android.view.View;

class PlayItemClickListener implements View.OnClickListener {
    final PlaylistListAdapter adapter;
    final ItemPair item;

    PlayItemClickListener(PlaylistListAdapter adapter, ItemPair item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        adapter.openDetail(item.getSecond());
    }
}
