/*
 * Forwards a tap on a row's more button to the adapter's onMoreClick with the row position
 * captured at bind time.
 */
package com.music.base.ui.music.detail.list;

import android.view.View;

class MusicMoreClickListener implements android.view.View.OnClickListener {
    final int position;
    final MusicListAdapter adapter;

   MusicMoreClickListener(MusicListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        adapter.onMoreClick(position);
    }
}
