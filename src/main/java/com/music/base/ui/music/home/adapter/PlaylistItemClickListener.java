/*
 * Handles taps on rows bound by bindDefaultView, which covers every kind without its own case in
 * getView. It sends the item to the adapter's playContent with PlayListSource.musiclist, which
 * hands it to AppActivityUtil.startContentDetail.
 */
package com.music.base.ui.music.home.adapter;

import android.view.View;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.musicsdk.request.bean.ContentSimpleInfo;
import com.huawei.musiclogic.service.music.PlayListSource;

class PlaylistItemClickListener implements View.OnClickListener{
    final ColumnListAdapter adapter;
    final ContentSimpleInfo info;

    PlaylistItemClickListener(ColumnListAdapter adapter, ContentSimpleInfo info){
        this.adapter = adapter;
        this.info = info;
    }

    @Override
    public void onClick(View view) {
        Logger2.debug("HomeColumnDetailAdapter", "initListPlaylistItem, item onClick");
        adapter.playContent(info, PlayListSource.musiclist);
    }
}
