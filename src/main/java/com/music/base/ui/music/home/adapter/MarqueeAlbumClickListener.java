/*
 * Handles a tap on a marquee album item. It logs a debug line, opens the album's detail through
 * the ViewPageAdapter and then reports the click, always for the item the listener was built with.
 */
package com.music.base.ui.music.home.adapter;

import android.view.View;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.musicsdk.request.bean.ContentSimpleInfo;

class MarqueeAlbumClickListener implements View.OnClickListener {
    final ViewPageAdapter adapter;
    final ContentSimpleInfo info;

    MarqueeAlbumClickListener(ViewPageAdapter adapter,
                                     ContentSimpleInfo contentInfo) {
        this.adapter = adapter;
        info = contentInfo;
    }

    @Override
    public void onClick(View view) {
        Logger2.debug("ViewPageAdapter",
                "initMarqueeAlbumItem, item onClick");

        adapter.openAlbumDetail(info);
        adapter.reportColumnClick(info);
    }
}
