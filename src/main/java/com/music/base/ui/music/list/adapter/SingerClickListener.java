/*
 * Forwards a click on an artist row to the adapter's openSingerDetail with the artist it was built
 * for, so a recycled row opens its current artist.
 */
package com.music.base.ui.music.list.adapter;

import android.view.View;

import com.huawei.musicsdk.request.bean.ArtistInfo;

class SingerClickListener implements View.OnClickListener {
    final SingerListAdapter adapter;
    final ArtistInfo artist;

    SingerClickListener(SingerListAdapter adapter, ArtistInfo artist) {
        this.adapter = adapter;
        this.artist = artist;
    }

    @Override
    public void onClick(View view) {
        adapter.openSingerDetail(artist);
    }
}
