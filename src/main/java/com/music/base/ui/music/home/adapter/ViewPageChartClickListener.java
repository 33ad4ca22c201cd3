/*
 * Holds a ViewPageAdapter and one item. A tap calls openRankPlay and then reportColumnClick on
 * that adapter, in that order, with the same item.
 */
package com.music.base.ui.music.home.adapter;

import android.view.View;

import com.huawei.musicsdk.request.bean.ContentSimpleInfo;

class ViewPageChartClickListener implements View.OnClickListener {

    final ViewPageAdapter adapter;
    final ContentSimpleInfo info;

    ViewPageChartClickListener(ViewPageAdapter adapter,
                                      ContentSimpleInfo contentInfo) {
        this.adapter = adapter;
        info = contentInfo;
    }

    @Override
    public void onClick(View view) {
        adapter.openRankPlay(info);
        adapter.reportColumnClick(info);
    }
}
