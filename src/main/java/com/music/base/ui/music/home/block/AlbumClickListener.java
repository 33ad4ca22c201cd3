/*
 * Click handler for an album row: each click logs a debug line and passes the stored content item
 * to the owning widget's openAlbum. The owner and item are fixed when the listener is built.
 */
package com.music.base.ui.music.home.block;

import android.view.View;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.musicsdk.request.bean.ContentSimpleInfo;

class AlbumClickListener implements View.OnClickListener {

    final HomeListWidget owner;

    final ContentSimpleInfo item;

    AlbumClickListener(final HomeListWidget owner, ContentSimpleInfo item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        Logger2.debug("HomeListWidget", "initListAlbumItem, item onClick");
        owner.openAlbum(item);
    }
}
