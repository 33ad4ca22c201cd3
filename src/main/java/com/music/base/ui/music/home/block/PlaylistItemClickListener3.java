/*
 * Click handler for a playlist tile: it logs the tap and asks the widget to open the tile's
 * content as a list with source musiclist, whereas chart tiles open with thirdlist.
 */
package com.music.base.ui.music.home.block;

import android.view.View;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.musiclogic.service.music.PlayListSource;
import com.huawei.musicsdk.request.bean.ContentSimpleInfo;

class PlaylistItemClickListener3 implements View.OnClickListener {

    final HomeBlockWidget      widget;
    final ContentSimpleInfo info;

    PlaylistItemClickListener3(final HomeBlockWidget widget,final ContentSimpleInfo info) {
        this.widget = widget;
        this.info = info;
    }

    @Override
    public void onClick(View view) {
        Logger2.debug("HomeBlockWidget", "initBlockPlaylistItem, item onClick");
        widget.openList(info, PlayListSource.musiclist);
    }

}
