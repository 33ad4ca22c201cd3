/*
 * Click handler for one radio entry in a column block. Each click logs and hands the captured info
 * to the adapter's openPlaylist, not to startPlayback.
 */
package com.music.base.ui.music.home.adapter;

import android.view.View;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.musicsdk.request.bean.ContentSimpleInfo;

class ColumnRadioClickListener implements View.OnClickListener {
    final ContentSimpleInfo info;
    final ColumnBlockPageAdapter adapter;

    ColumnRadioClickListener(ColumnBlockPageAdapter columnBlockPageAdapter, ContentSimpleInfo targetInfo) {
        adapter = columnBlockPageAdapter;
        info = targetInfo;
    }

    @Override
    public void onClick(View v) {
        Logger2.debug("ColumnBlockPageAdapter", "initRadioItem, item onClick");
        // No PlayListSource is passed here, unlike the chart and playlist listeners, which start
        // playback directly.
        adapter.openPlaylist(info);
    }
}
