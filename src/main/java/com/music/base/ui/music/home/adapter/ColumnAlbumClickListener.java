/*
 * Click handler for one album entry in a column block. Each click logs a debug line and passes the
 * captured info to the adapter's openAlbumDetail.
 */
package com.music.base.ui.music.home.adapter;

import android.view.View;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.musicsdk.request.bean.ContentSimpleInfo;

class ColumnAlbumClickListener implements View.OnClickListener {
    /**
     * Both references are final and set only in the constructor, so each listener instance always
     * acts on the one item it was built with.
     */
    final ContentSimpleInfo info;
    final ColumnBlockPageAdapter adapter;

    ColumnAlbumClickListener(ColumnBlockPageAdapter columnBlockPageAdapter, ContentSimpleInfo targetInfo) {
        adapter = columnBlockPageAdapter;
        info = targetInfo;
    }

    @Override
    public void onClick(View v) {
        Logger2.debug("ColumnBlockPageAdapter", "initListAlbumItem, item onClick");
        adapter.openAlbumDetail(info);
    }
}
