/*
 * Opens the album detail for the first album of the pair it captured, using the adapter's context;
 * getView creates a fresh one on each bind.
 */
package com.music.base.ui.music.list.adapter;

import android.view.View;

import com.music.base.util.AppActivityUtil;

class AlbumLeftClickListener implements View.OnClickListener {
    final AlbumGridAdapter adapter;
    final AlbumPair pair;

    AlbumLeftClickListener(AlbumGridAdapter adapter, AlbumPair pair) {
        this.adapter = adapter;
        this.pair = pair;
    }

    @Override
    public void onClick(View view) {
        AppActivityUtil.openAlbumDetail(adapter.context, pair.getFirst());
    }
}
