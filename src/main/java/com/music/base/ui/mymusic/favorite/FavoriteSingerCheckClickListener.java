/*
 * Handles taps on a favorite singer row's checkbox: in edit mode it toggles the captured item
 * through the adapter, and otherwise the tap is ignored. The adapter, item and holder are fixed
 * when the row is bound.
 */
package com.music.base.ui.mymusic.favorite;

import android.view.View;

import com.music.base.ui.music.detail.model.DetailItemState;

class FavoriteSingerCheckClickListener implements View.OnClickListener {
    final FavoriteSingerAdapter adapter;
    final DetailItemState musicItem;
    final FavoriteSingerViewHolder holder;

    FavoriteSingerCheckClickListener(FavoriteSingerAdapter adapter, DetailItemState musicItem, FavoriteSingerViewHolder holder) {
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
