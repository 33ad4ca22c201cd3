/*
 * Opens the detail screen of one album when its row is tapped, using the adapter's context;
 * AlbumListAdapter creates a new instance on every bind.
 */
package com.music.base.ui.music.detail.list;

import android.view.View;

import com.huawei.musicsdk.request.bean.AlbumInfo;
import com.music.base.util.AppActivityUtil;

class AlbumItemClickListener implements android.view.View.OnClickListener {
    final AlbumInfo album;
    final AlbumListAdapter adapter;

    AlbumItemClickListener(AlbumListAdapter adapter, AlbumInfo album) {
        this.adapter = adapter;
        this.album = album;
    }

    @Override
    public void onClick(View view) {
        AppActivityUtil.openAlbumDetail(adapter.context, album);
    }
}
