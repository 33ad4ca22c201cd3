/*
 * Bound by bindSongView to the more_layout container of a song row. A tap opens the online-music
 * more menu for the bound item through ColumnListAdapter.onSongMoreClick, the same action as the
 * adapter's inner SongMoreClickListener2 on the icon.
 */
package com.music.base.ui.music.home.adapter;

import android.view.View;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.musicsdk.request.bean.ContentSimpleInfo;

class SongMoreClickListener implements View.OnClickListener{
    final ColumnListAdapter adapter;
    final ContentSimpleInfo info;

    SongMoreClickListener(ColumnListAdapter adapter, ContentSimpleInfo info){
        this.adapter = adapter;
        this.info = info;
    }

    @Override
    public void onClick(View view) {
        Logger2.debug("HomeColumnDetailAdapter", "initListSongItem, song more onClick");
        adapter.onSongMoreClick(info);
    }
}
