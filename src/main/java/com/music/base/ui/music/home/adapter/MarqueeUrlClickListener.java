/*
 * Click handler for one URL item in the marquee pager. Each click logs, opens the banner web page
 * for the captured info through openBannerWeb, and then reports the click.
 */
package com.music.base.ui.music.home.adapter;

import android.view.View;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.musicsdk.request.bean.ContentSimpleInfo;

class MarqueeUrlClickListener implements View.OnClickListener {
    final ContentSimpleInfo info;
    final ViewPageAdapter adapter;

    MarqueeUrlClickListener(ViewPageAdapter viewPageAdapter, ContentSimpleInfo targetInfo) {
        adapter = viewPageAdapter;
        info = targetInfo;
    }

    @Override
    public void onClick(View v) {
        Logger2.debug("ViewPageAdapter", "initMarqueeUrlItem, item onClick");
        // The plain variant is used here; radio items go through openBannerWebWithSid.
        adapter.openBannerWeb(info);
        adapter.reportColumnClick(info);
    }
}
