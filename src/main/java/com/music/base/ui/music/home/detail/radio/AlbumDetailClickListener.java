/*
 * Opens the detail screen for the second album of the row it was created with, through the
 * adapter's openAlbumDetail.
 */
package com.music.base.ui.music.home.detail.radio;

import android.view.View;

import com.music.base.ui.music.home.adapter.ContentSimpleInfoHolder;

class AlbumDetailClickListener implements View.OnClickListener {

    final AlbumAdapter adapter;

    final ContentSimpleInfoHolder item;

    AlbumDetailClickListener(AlbumAdapter adapter, ContentSimpleInfoHolder item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        adapter.openAlbumDetail(item.getSecondInfo());
    }

}
