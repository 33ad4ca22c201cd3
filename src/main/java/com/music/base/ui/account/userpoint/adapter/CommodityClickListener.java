/*
 * Click handler for one commodity row that passes the commodity's ID, name, type and value to
 * CommodityInfoListAdapter.requestExchange.
 */
package com.music.base.ui.account.userpoint.adapter;

import android.view.View;

import com.huawei.musicsdk.request.bean.CommodityInfo;

class CommodityClickListener implements View.OnClickListener {
    final CommodityInfo commodity;
    final CommodityInfoListAdapter adapter;

    CommodityClickListener(CommodityInfoListAdapter adapter, CommodityInfo commodity) {
        this.adapter = adapter;
        this.commodity = commodity;
    }

    @Override
    public void onClick(View view) {
        // The last argument is always true here, while ExchangeConfirmListener passes whatever
        // showResult it was built with.
        this.adapter.requestExchange(
                this.commodity.getCommodityID(),
                this.commodity.getCommodityName(),
                this.commodity.getCommodityType(),
                this.commodity.getCommodityValue(),
                true);
    }
}
