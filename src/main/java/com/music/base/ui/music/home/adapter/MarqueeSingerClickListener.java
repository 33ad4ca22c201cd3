/*
 * Click handler for one singer item in the marquee pager. Each click logs, opens the singer detail
 * for the captured info, and then reports the column click to the adapter.
 */
package com.music.base.ui.music.home.adapter;

import android.view.View;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.musicsdk.request.bean.ContentSimpleInfo;

class MarqueeSingerClickListener implements View.OnClickListener {
    final ContentSimpleInfo info;
    final ViewPageAdapter adapter;

    MarqueeSingerClickListener(ViewPageAdapter viewPageAdapter, ContentSimpleInfo targetInfo) {
        adapter = viewPageAdapter;
        info = targetInfo;
    }

    @Override
    public void onClick(View view) {
        Logger2.debug("ViewPageAdapter", "initMarqueeSingerItem, item onClick");
        adapter.openSingerDetail(info);
        // Every marquee listener ends with this report call, placed after its action, whatever the
        // item kind.
        adapter.reportColumnClick(info);
    }
}
