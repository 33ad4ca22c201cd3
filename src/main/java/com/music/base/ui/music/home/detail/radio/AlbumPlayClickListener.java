/*
 * On click, opens the detail screen for the first album of the row it was created with, through
 * the adapter's openAlbumDetail. It does not start playback.
 */
package com.music.base.ui.music.home.detail.radio;

import android.view.View;

import com.music.base.ui.music.home.adapter.ContentSimpleInfoHolder;

class AlbumPlayClickListener implements View.OnClickListener {

    final AlbumAdapter adapter;

    final ContentSimpleInfoHolder item;

    AlbumPlayClickListener(AlbumAdapter adapter, ContentSimpleInfoHolder item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        adapter.openAlbumDetail(item.getFirstInfo());
    }

}
