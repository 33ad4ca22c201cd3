/*
 * Handles taps on a whole favorite singer row. In edit mode it toggles the row's selection;
 * otherwise it opens the singer's detail screen through the adapter.
 */
package com.music.base.ui.mymusic.favorite;

import android.view.View;

import com.huawei.musicsdk.request.bean.ArtistInfo;
import com.music.base.ui.music.detail.model.DetailItemState;

class FavoriteSingerItemClickListener implements View.OnClickListener {
    final FavoriteSingerAdapter adapter;
    final DetailItemState musicItem;
    final FavoriteSingerViewHolder holder;

    FavoriteSingerItemClickListener(FavoriteSingerAdapter adapter, DetailItemState musicItem, FavoriteSingerViewHolder holder) {
        this.adapter = adapter;
        this.musicItem = musicItem;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (adapter.getEditMode()) {
            adapter.toggleItem(musicItem, holder);
        } else {
            // The artist info is read again at click time, and a null value makes the tap do
            // nothing.
            ArtistInfo artistInfo = musicItem.getArtistInfo();
            if (artistInfo != null) {
                adapter.openSingerDetail(artistInfo);
            }
        }
    }

}
