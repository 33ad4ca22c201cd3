/*
 * Dialog button listener for the commodity list that dismisses the dialog and asks
 * CommodityInfoListAdapter to request an exchange of the commodity captured when the listener was
 * built.
 */
package com.music.base.ui.account.userpoint.adapter;

import android.content.DialogInterface;

import com.huawei.musiclogic.tools.analytics.PopMenuClickListener;
import com.huawei.musicsdk.request.bean.CommodityInfo;

class ExchangeConfirmListener extends PopMenuClickListener {
    final CommodityInfo commodity;
    final CommodityInfoListAdapter adapter;
    /**
     * Forwarded unchanged as the final requestExchange argument.
     */
    final boolean showResult;

    ExchangeConfirmListener(CommodityInfoListAdapter adapter, String event, String label, CommodityInfo commodity, boolean showResult) {
        super(event, label);
        this.adapter = adapter;
        this.commodity = commodity;
        this.showResult = showResult;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The base handler runs first, so it sees the click before the dialog is dismissed and the
        // exchange is requested.
        super.onClick(dialog, which);
        dialog.dismiss();
        this.adapter.requestExchange(this.commodity.getCommodityID(), this.commodity.getCommodityName(),
                this.commodity.getCommodityType(), this.commodity.getCommodityValue(), this.showResult);
    }
}
