/*
 * Opens the album for one card of the sliding row: the listener keeps the owning widget and the
 * card's item, and on click it logs, then asks the widget to open that album.
 */
package com.music.base.ui.music.home.block;

import android.view.View;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.musicsdk.request.bean.ContentSimpleInfo;

class AlbumItemClickListener implements View.OnClickListener {
    final HomeSlidingWidget owner;
    final ContentSimpleInfo simpleInfo;

    AlbumItemClickListener(final HomeSlidingWidget widget, final ContentSimpleInfo contentSimpleInfo) {
        this.owner = widget;
        this.simpleInfo = contentSimpleInfo;
    }

    @Override
    public void onClick(final View view) {
        Logger2.debug("HomeSlidingWidget", "initSlidingAlbumItem, item onClick");
        this.owner.openAlbum(this.simpleInfo);
    }
}
