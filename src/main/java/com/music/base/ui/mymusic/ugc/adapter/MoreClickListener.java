/*
 * Click handler for a row's more button; it opens the adapter's more menu for the song at its
 * position.
 */
package com.music.base.ui.mymusic.ugc.adapter;

import android.view.View;

class MoreClickListener implements View.OnClickListener {
    final UploadedSongsAdapter adapter;
    /**
     * The position is captured at bind time, so bindView replaces this listener whenever a row is
     * recycled.
     */
    final int position;

    MoreClickListener(UploadedSongsAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.showMoreMenu(position);

    }
}
