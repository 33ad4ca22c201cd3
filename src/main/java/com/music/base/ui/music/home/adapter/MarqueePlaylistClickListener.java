/*
 * Click handler for one playlist item in the marquee pager. Each click logs, starts playback of
 * the captured info tagged with the musiclist source, and then reports the click.
 */
package com.music.base.ui.music.home.adapter;

import android.view.View;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.musicsdk.request.bean.ContentSimpleInfo;
import com.huawei.musiclogic.service.music.PlayListSource;

class MarqueePlaylistClickListener implements View.OnClickListener {
    final ContentSimpleInfo info;
    final ViewPageAdapter adapter;

    MarqueePlaylistClickListener(ViewPageAdapter viewPageAdapter, ContentSimpleInfo targetInfo) {
        adapter = viewPageAdapter;
        info = targetInfo;
    }

    @Override
    public void onClick(View v) {
        Logger2.debug("ViewPageAdapter", "initMarqueePlaylistItem, item onClick");
        // This uses the same musiclist tag as ColumnPlaylistClickListener, but the call goes
        // through ViewPageAdapter's playContent rather than startPlayback.
        adapter.playContent(info, PlayListSource.musiclist);
        adapter.reportColumnClick(info);
    }
}
