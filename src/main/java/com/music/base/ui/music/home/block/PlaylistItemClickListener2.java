/*
 * Handles a click on a playlist card by logging, then passing the captured item to the owning
 * widget's openList with the musiclist source.
 */
package com.music.base.ui.music.home.block;

import android.view.View;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.musicsdk.request.bean.ContentSimpleInfo;
import com.huawei.musiclogic.service.music.PlayListSource;

class PlaylistItemClickListener2 implements View.OnClickListener {
    final HomeSlidingWidget owner;
    final ContentSimpleInfo simpleInfo;

    PlaylistItemClickListener2(final HomeSlidingWidget widget, final ContentSimpleInfo contentSimpleInfo) {
        this.owner = widget;
        this.simpleInfo = contentSimpleInfo;
    }

    @Override
    public void onClick(final View view) {
        Logger2.debug("HomeSlidingWidget", "initSlidingPlaylistItem, item onClick");
        // Chart cards call the same openList with thirdlist; only the source argument differs.
        this.owner.openList(this.simpleInfo, PlayListSource.musiclist);
    }
}
