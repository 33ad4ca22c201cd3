/*
 * Click handler for one radio item in the marquee pager. Each click opens a banner web page
 * through openBannerWebWithSid and then reports the click, with no debug log.
 */
package com.music.base.ui.music.home.adapter;

import android.view.View;

import com.huawei.musicsdk.request.bean.ContentSimpleInfo;

class MarqueeRadioClickListener implements View.OnClickListener {
    final ContentSimpleInfo info;
    final ViewPageAdapter adapter;

    MarqueeRadioClickListener(ViewPageAdapter viewPageAdapter, ContentSimpleInfo targetInfo) {
        this.adapter = viewPageAdapter;
        this.info = targetInfo;
    }

    @Override
    public void onClick(View v) {
        // The URL listener calls openBannerWeb instead; only radio items use the WithSid variant.
        adapter.openBannerWebWithSid(info);
        adapter.reportColumnClick(info);
    }
}
