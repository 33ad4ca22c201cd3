/*
 * Click handler for one video item in the marquee pager. Each click logs, opens the MV player for
 * the captured info, and then reports the column click.
 */
package com.music.base.ui.music.home.adapter;

import android.view.View;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.musicsdk.request.bean.ContentSimpleInfo;

class MarqueeVideoClickListener implements View.OnClickListener {
    final ContentSimpleInfo info;
    final ViewPageAdapter adapter;

    MarqueeVideoClickListener(ViewPageAdapter viewPageAdapter, ContentSimpleInfo targetInfo) {
        adapter = viewPageAdapter;
        info = targetInfo;
    }

    @Override
    public void onClick(View v) {
        Logger2.debug("ViewPageAdapter", "initMarqueeVideoItem, item onClick");
        // This calls ViewPageAdapter's openPlayerMV, where the column video listener uses
        // openMvPlayer on the other adapter.
        adapter.openPlayerMV(info);
        adapter.reportColumnClick(info);
    }
}
