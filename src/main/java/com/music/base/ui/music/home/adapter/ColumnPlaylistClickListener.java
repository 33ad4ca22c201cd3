/*
 * Click handler for one playlist entry in a column block. Each click logs and asks the adapter to
 * start playback of the captured info, tagged with the musiclist source.
 */
package com.music.base.ui.music.home.adapter;

import android.view.View;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.musicsdk.request.bean.ContentSimpleInfo;
import com.huawei.musiclogic.service.music.PlayListSource;

class ColumnPlaylistClickListener implements View.OnClickListener {
    final ContentSimpleInfo info;
    final ColumnBlockPageAdapter adapter;

    ColumnPlaylistClickListener(ColumnBlockPageAdapter columnBlockPageAdapter, ContentSimpleInfo targetInfo) {
        adapter = columnBlockPageAdapter;
        info = targetInfo;
    }

    @Override
    public void onClick(View v) {
        Logger2.debug("ColumnBlockPageAdapter", "initListPlaylistItem, item onClick");
        // Chart entries make the same call tagged thirdlist. Keep the two tags distinct when
        // changing either listener.
        adapter.startPlayback(info, PlayListSource.musiclist);
    }
}
