/*
 * Handles a tap on an album row: bindAlbumView attaches one instance per row, and onClick asks
 * ColumnListAdapter to open the album detail screen for the item captured at bind time.
 */
package com.music.base.ui.music.home.adapter;

import android.view.View;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.musicsdk.request.bean.ContentSimpleInfo;

//专辑列表没有more按钮，直接点击条目即可

class AlbumItemClickListener implements View.OnClickListener{
    final ColumnListAdapter adapter;
    final ContentSimpleInfo info;

    AlbumItemClickListener(ColumnListAdapter adapter, ContentSimpleInfo info){
        this.adapter = adapter;
        this.info = info;
    }

    @Override
    public void onClick(View view) {
        Logger2.debug("HomeColumnDetailAdapter", "initListAlbumItem, item onClick");
        adapter.openAlbumDetail(info);
    }
}
