/*
 * Click handler for one song item in the marquee pager. Each click logs, opens the player for the
 * captured info, and then reports the column click.
 */
package com.music.base.ui.music.home.adapter;

import android.view.View;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.musicsdk.request.bean.ContentSimpleInfo;

class MarqueeSongClickListener implements View.OnClickListener {
    final ContentSimpleInfo info;
    final ViewPageAdapter adapter;

    MarqueeSongClickListener(ViewPageAdapter viewPageAdapter, ContentSimpleInfo targetInfo) {
        adapter = viewPageAdapter;
        info = targetInfo;
    }

    @Override
    public void onClick(View v) {
        Logger2.debug("ViewPageAdapter", "initMarqueeSongItem, item onClick");
        // This opens the player through openPlayer, where the column song listener calls playSong
        // instead.
        adapter.openPlayer(info);
        adapter.reportColumnClick(info);
    }
}
