/*
 * Bound to a whole video row; a tap opens the MV player for the item through
 * ColumnListAdapter.openMvPlayer, which serialises its MusicContent into the launch intent.
 */
package com.music.base.ui.music.home.adapter;

import android.view.View;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.musicsdk.request.bean.ContentSimpleInfo;

class VideoItemClickListener implements View.OnClickListener{
    final ColumnListAdapter adapter;
    final ContentSimpleInfo info;

    VideoItemClickListener(ColumnListAdapter adapter, ContentSimpleInfo info){
        this.adapter = adapter;
        this.info = info;
    }

    @Override
    public void onClick(View view) {
        Logger2.debug("HomeColumnDetailAdapter", "initListVideoItem, item onClick");
        adapter.openMvPlayer(info);
    }
}
