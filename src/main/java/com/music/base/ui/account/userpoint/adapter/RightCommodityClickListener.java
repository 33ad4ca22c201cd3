/*
 * Routes clicks on a row's right cell through the adapter's onCommodityClicked, so songs open
 * ExchangeSongActivity and other recognised types ask for confirmation first.
 */
package com.music.base.ui.account.userpoint.adapter;

import android.view.View;

import com.huawei.musicsdk.request.bean.CommodityInfo;

class RightCommodityClickListener implements View.OnClickListener {
    final CommodityInfoListAdapter adapter;
    final CommodityInfo commodity;

    RightCommodityClickListener(CommodityInfoListAdapter adapter, CommodityInfo commodity) {
        this.adapter = adapter;
        this.commodity = commodity;
    }

    @Override
    public void onClick(View v) {
        adapter.onCommodityClicked(commodity);
    }
}
