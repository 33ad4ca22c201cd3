/*
 * Click handler for one song entry in a column block. Each click logs and asks the adapter to play
 * the captured info through playSong, which takes no playlist source.
 */
package com.music.base.ui.music.home.adapter;

import android.view.View;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.musicsdk.request.bean.ContentSimpleInfo;

class ColumnSongClickListener implements View.OnClickListener {
    final ContentSimpleInfo info;
    final ColumnBlockPageAdapter adapter;

    ColumnSongClickListener(ColumnBlockPageAdapter columnBlockPageAdapter, ContentSimpleInfo targetInfo) {
        adapter = columnBlockPageAdapter;
        info = targetInfo;
    }

    @Override
    public void onClick(View v) {
        // The log tag is the adapter's class name, so these lines group with the other column-item
        // click logs.
        Logger2.debug("ColumnBlockPageAdapter", "initListSongItem, item onClick");
        adapter.playSong(info);
    }
}
