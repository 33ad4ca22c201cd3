/*
 * Click handler for one chart entry in a column block. Each click logs and asks the adapter to
 * start playback of the captured info, tagged with the thirdlist source.
 */
package com.music.base.ui.music.home.adapter;

import android.view.View;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.musicsdk.request.bean.ContentSimpleInfo;
import com.huawei.musiclogic.service.music.PlayListSource;

class ColumnChartClickListener implements View.OnClickListener {
    final ContentSimpleInfo info;
    final ColumnBlockPageAdapter adapter;

    ColumnChartClickListener(ColumnBlockPageAdapter columnBlockPageAdapter, ContentSimpleInfo targetInfo) {
        adapter = columnBlockPageAdapter;
        info = targetInfo;
    }

    @Override
    public void onClick(View v) {
        Logger2.debug("ColumnBlockPageAdapter", "initListChartItem, item onClick");
        // This is the only difference from ColumnPlaylistClickListener: the same startPlayback
        // call, but with PlayListSource.thirdlist in place of musiclist.
        adapter.startPlayback(info, PlayListSource.thirdlist);
    }
}
