/*
 * Plain holder for two commodity references, one selected and one pending. The setters do no
 * checks, so either getter returns null until its setter has been called.
 */
package com.music.base.ui.account.userpoint.adapter;

import com.huawei.musicsdk.request.bean.CommodityInfo;

class CommodityHolder {
    private CommodityInfo selectedCommodity;
    private CommodityInfo pendingCommodity;

    public CommodityInfo getSelectedCommodity() {
        return this.selectedCommodity;
    }

    public void setSelectedCommodity(CommodityInfo commodityInfo) {
        this.selectedCommodity = commodityInfo;
    }

    public CommodityInfo getPendingCommodity() {
        return this.pendingCommodity;
    }

    public void setPendingCommodity(CommodityInfo commodityInfo) {
        this.pendingCommodity = commodityInfo;
    }
}
