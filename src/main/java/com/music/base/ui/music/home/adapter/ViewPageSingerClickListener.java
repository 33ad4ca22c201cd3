/*
 * Holds a ViewPageAdapter and one item. A tap calls openVipService and then reportColumnClick on
 * that adapter, in that order, with the same item.
 */
package com.music.base.ui.music.home.adapter;

import android.view.View;

import com.huawei.musicsdk.request.bean.ContentSimpleInfo;

class ViewPageSingerClickListener implements View.OnClickListener {
    final ViewPageAdapter adapter;
    final ContentSimpleInfo info;

    ViewPageSingerClickListener(ViewPageAdapter adapter,
                                       ContentSimpleInfo contentInfo) {
        this.adapter = adapter;
        info = contentInfo;
    }

    @Override
    public void onClick(View view) {
        adapter.openVipService(info);
        adapter.reportColumnClick(info);
    }
}
