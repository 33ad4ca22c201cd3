/*
 * Row click handler that keeps the list position captured at bind time and asks MusicListAdapter2
 * to open the player for that position.
 */
package com.music.base.ui.music.detail.list;

import android.view.View;

class PositionClickListener implements View.OnClickListener {
    @Override
    public void onClick(View view) {
        adapter.openPlayer(position);
    }

    PositionClickListener(MusicListAdapter2 adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    final MusicListAdapter2 adapter;
    final int position;
}
