/*
 * Copies the product entries of a QueryProductBagRsp into a new list and gives it to a
 * QueryProductBagTask callback as one argument, or none if it is empty.
 */
package com.huawei.musiclogic.service.music;

import com.huawei.musiclogic.schedule.extension.SDKCallbackBridge;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musicsdk.ability.http.data.BaseRequest;
import com.huawei.musicsdk.request.musicinfo.queryProductBag.QueryProductBagRsp;

import java.util.ArrayList;

class ProductBagCallback extends SDKCallbackBridge {
    final QueryProductBagTask outer;

    ProductBagCallback(QueryProductBagTask queryProductBagCommand, DownloadDispatcher dispatcher) {
        super(dispatcher);

        outer = queryProductBagCommand;
    }

    @Override
    protected Object[] adjust(BaseRequest request, DownloadRequest2 downloadRequest) {
        ArrayList<Object> productBagList = new ArrayList<Object>();
        QueryProductBagRsp rsp = (QueryProductBagRsp) request.getResponse();
        
        if (rsp.getMusicProductInfoList() != null) {
            productBagList.addAll(rsp.getMusicProductInfoList());
        }
        // Emptiness is tested on the copy, so a null or empty server list both give a zero-length
        // array; two products give one element holding a two-item list.
        return productBagList.isEmpty() ? new Object[0] : new Object[] { productBagList };
    }
};
