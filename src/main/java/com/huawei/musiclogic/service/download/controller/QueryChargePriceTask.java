package com.huawei.musiclogic.service.download.controller;

import com.huawei.musiclogic.schedule.api.Command;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.download.GrantMethod;
import com.huawei.musicsdk.request.useroper.queryproductchargeprice.QueryProductChargePriceReq;

/**
 * Command that asks for a product's charge price. The reply goes to DownloadLogic$1$1, which
 * holds this command and the observer.
 */
class QueryChargePriceTask extends Command {
    final GrantMethod operateType;

    final String serviceId;

    final String productCode;

    final DownloadController2 outer;

    final DownloadDispatcher observer;

    QueryChargePriceTask(DownloadController2 outer, DownloadDispatcher observer,
                         String productCode, GrantMethod operateType, String serviceID) {
        this.outer = outer;

        this.observer = observer;
        this.productCode = productCode;
        this.operateType = operateType;
        this.serviceId = serviceID;
    }

    @Override
    protected void doExecute(Object... args) {
        // A missing operate type falls back to purchase, so the request always carries a value.
        GrantMethod optType = operateType == null ? GrantMethod.purchase : operateType;
        // observer is the request's context and receives the reply.
        QueryProductChargePriceReq request = new QueryProductChargePriceReq(observer,
                new DownloadLogic$1$1(this, observer));

        request.setProductCode(productCode);
        request.setOperateType(optType.getValue());
        // serviceId may be null and is passed on as is.
        request.setServiceID(serviceId);

        request.send();
    }
}
