/*
 * Click handler for one entry item in the marquee pager. Each click logs, shows an info dialog for
 * the captured info, and then reports the column click.
 */
package com.music.base.ui.music.home.adapter;

import android.view.View;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.musicsdk.request.bean.ContentSimpleInfo;

class MarqueeEntryClickListener implements View.OnClickListener {
    final ContentSimpleInfo info;
    final ViewPageAdapter adapter;

    MarqueeEntryClickListener(ViewPageAdapter viewPageAdapter, ContentSimpleInfo targetInfo) {
        adapter = viewPageAdapter;
        info = targetInfo;
    }

    @Override
    public void onClick(View v) {
        Logger2.debug("ViewPageAdapter", "initMarqueeEntryItem, item onClick");
        // The dialog is shown before the report, so if showInfoDialog throws, reportColumnClick is
        // never reached.
        adapter.showInfoDialog(info);
        adapter.reportColumnClick(info);
    }
}
