/*
 * Adapts an order-product response for the callback bridge, reducing it to its URL and transaction
 * values.
 */
package com.huawei.musiclogic.service.download.controller;

import com.huawei.musiclogic.schedule.extension.SDKCallbackBridge;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musicsdk.ability.http.data.BaseRequest;
import com.huawei.musicsdk.request.myrbt.ordermusicproductex.OrderMusicProductExRsp;

class DownloadLogic$2$1 extends SDKCallbackBridge {
    DownloadLogic$2$1(OrderMusicProductTask outer, DownloadDispatcher callback) {
        super(callback);
    }

    protected Object[] adjust(BaseRequest request, DownloadRequest2 logicRequest) {
        OrderMusicProductExRsp response = (OrderMusicProductExRsp) request.getResponse();
        // The order is fixed: index 0 is the URL and index 1 the transaction, so anything reading
        // the array by position depends on it.
        return new Object[]{response.getUrl(), response.getTransaction()};
    }
}
