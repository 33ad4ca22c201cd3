/*
 * Sends an exchange request for one commodity straight to the adapter when its cell is clicked,
 * passing its ID, name, type and value with isVip set to true.
 */
package com.music.base.ui.account.userpoint.adapter;

import android.view.View;

import com.huawei.musicsdk.request.bean.CommodityInfo;

class CommodityExchangeClickListener implements View.OnClickListener {
    final CommodityInfoListAdapter adapter;
    final CommodityInfo commodity;

    CommodityExchangeClickListener(CommodityInfoListAdapter adapter, CommodityInfo commodity) {
        this.adapter = adapter;
        this.commodity = commodity;
    }

    @Override
    public void onClick(View v) {
        // This path skips onCommodityClicked, so neither the song screen nor a confirmation dialog
        // comes first.
        adapter.requestExchange(commodity.getCommodityID(), commodity.getCommodityName(),
                commodity.getCommodityType(), commodity.getCommodityValue(), true);
    }
}
