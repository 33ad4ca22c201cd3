/*
 * Forwards a click on a row's left cell to the adapter's onCommodityClicked, which picks the song
 * screen or the confirmation dialog by commodity type.
 */
package com.music.base.ui.account.userpoint.adapter;

import android.view.View;

import com.huawei.musicsdk.request.bean.CommodityInfo;

class LeftCommodityClickListener implements View.OnClickListener {
    final CommodityInfoListAdapter adapter;
    final CommodityInfo commodity;

    LeftCommodityClickListener(CommodityInfoListAdapter adapter, CommodityInfo commodity) {
        this.adapter = adapter;
        this.commodity = commodity;
    }

    @Override
    public void onClick(View v) {
        adapter.onCommodityClicked(commodity);
    }
}
