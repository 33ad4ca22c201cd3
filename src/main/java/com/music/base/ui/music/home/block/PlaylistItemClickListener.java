/*
 * Click handler for a playlist row in the home list widget: it logs the click and asks the owning
 * widget to open that content as a list, tagging the source as musiclist.
 */
package com.music.base.ui.music.home.block;

import android.view.View;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.musicsdk.request.bean.ContentSimpleInfo;
import com.huawei.musiclogic.service.music.PlayListSource;

class PlaylistItemClickListener implements View.OnClickListener {
    final HomeListWidget owner;

    final ContentSimpleInfo info;

    PlaylistItemClickListener(HomeListWidget owner, ContentSimpleInfo info) {
        this.owner = owner;
        this.info = info;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        Logger2.debug("HomeListWidget", "initListPlaylistItem, item onClick");
        this.owner.openList(this.info, PlayListSource.musiclist);
    }
}
