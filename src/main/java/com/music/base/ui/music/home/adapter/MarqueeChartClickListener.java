/*
 * Click handler for one chart entry in the marquee pager. Each click opens the web target through
 * openAdsoltWeb and then reports the click; it writes no debug log.
 */
package com.music.base.ui.music.home.adapter;

import android.view.View;

import com.huawei.musicsdk.request.bean.ContentSimpleInfo;

class MarqueeChartClickListener implements View.OnClickListener {
    final ContentSimpleInfo info;
    final ViewPageAdapter adapter;

    MarqueeChartClickListener(ViewPageAdapter viewPageAdapter, ContentSimpleInfo targetInfo) {
        adapter = viewPageAdapter;
        info = targetInfo;
    }

    @Override
    public void onClick(View v) {
        adapter.openAdsoltWeb(info);
        // The report runs after the open call, so it is skipped if opening throws.
        adapter.reportColumnClick(info);
    }
}
