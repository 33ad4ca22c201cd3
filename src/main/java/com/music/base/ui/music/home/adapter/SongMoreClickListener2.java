/*
 * Click handler for the 'more' control of a song row: it logs and forwards the row's content to
 * the adapter's onSongMoreClick, with the adapter and content fixed when the listener is built.
 */
package com.music.base.ui.music.home.adapter;

import android.view.View;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.musicsdk.request.bean.ContentSimpleInfo;

class SongMoreClickListener2 implements View.OnClickListener {
    final ColumnListAdapter adapter;

    final ContentSimpleInfo info;

    SongMoreClickListener2(ColumnListAdapter adapter, ContentSimpleInfo info) {
        this.adapter = adapter;
        this.info = info;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        Logger2.debug("HomeColumnDetailAdapter", "initListSongItem, song more onClick");
        this.adapter.onSongMoreClick(this.info);
    }
}
