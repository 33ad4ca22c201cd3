/*
 * Row click handler that plays the adapter's songs starting from the row's position.
 */
package com.music.base.ui.mymusic.ugc.adapter;

import android.view.View;

class ItemClickListener implements View.OnClickListener {
    final UploadedSongsAdapter adapter;
    /**
     * The position is fixed when the listener is built, so bindView installs a fresh listener each
     * time a recycled row is bound.
     */
    final int position;

    ItemClickListener(UploadedSongsAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.playAt(position);
    }
}
