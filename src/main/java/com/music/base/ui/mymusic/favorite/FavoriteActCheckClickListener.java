/*
 * Handles taps on a favorite user row's checkbox: in edit mode it toggles the captured item
 * through the adapter, and outside edit mode the tap does nothing. The adapter, item and holder
 * are fixed when the row is bound.
 */
package com.music.base.ui.mymusic.favorite;

import android.view.View;

import com.music.base.ui.music.detail.model.DetailItemState;

class FavoriteActCheckClickListener implements View.OnClickListener {
    final FavoriteActAdapter adapter;
    final DetailItemState musicItem;
    final FavoriteActViewHolder holder;

    FavoriteActCheckClickListener(FavoriteActAdapter adapter, DetailItemState musicItem,
        FavoriteActViewHolder holder) {
        this.adapter = adapter;
        this.musicItem = musicItem;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (adapter.getEditMode()) {
            adapter.toggleItem(musicItem, holder);
        }
    }

}
