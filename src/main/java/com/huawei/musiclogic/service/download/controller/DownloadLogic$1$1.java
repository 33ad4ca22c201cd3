/*
 * Adapts a charge-price query response for the callback bridge by passing on only the music
 * product info it carries.
 */
package com.huawei.musiclogic.service.download.controller;

import com.huawei.musiclogic.schedule.extension.SDKCallbackBridge;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musicsdk.ability.http.data.BaseRequest;
import com.huawei.musicsdk.request.useroper.queryproductchargeprice.QueryProductChargePriceRsp;

class DownloadLogic$1$1 extends SDKCallbackBridge {
    DownloadLogic$1$1(QueryChargePriceTask outer, DownloadDispatcher callback) {
        super(callback);
    }

    protected Object[] adjust(BaseRequest request, DownloadRequest2 logicRequest) {
        // The raw response is cast to the charge-price type, so any other response type fails
        // here; the result is a one-element array holding the product info.
        return new Object[]{((QueryProductChargePriceRsp) request.getResponse()).getMusicProductInfo()};
    }
}
