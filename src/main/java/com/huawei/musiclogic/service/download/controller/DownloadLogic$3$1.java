/*
 * Adapts a present-product response for the callback bridge, reducing its result list to the first
 * entry.
 */
package com.huawei.musiclogic.service.download.controller;

import com.huawei.musiclogic.schedule.extension.SDKCallbackBridge;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musicsdk.ability.http.data.BaseRequest;
import com.huawei.musicsdk.request.bean.PresentMusicProductResult;
import com.huawei.musicsdk.request.useroper.presentmusicproduct.PresentMusicProductRsp;

class DownloadLogic$3$1 extends SDKCallbackBridge {
    DownloadLogic$3$1(PresentMusicProductTask outer, DownloadDispatcher callback) {
        super(callback);
    }

    protected Object[] adjust(BaseRequest request, DownloadRequest2 logicRequest) {
        // Only element 0 of the result list is used and later entries are ignored; an empty list
        // has no element 0 to read, so this call cannot succeed on it.
        return new Object[]{(PresentMusicProductResult) ((PresentMusicProductRsp) request.getResponse()).getPresentMusicProductResultList().elementAt(0)};
    }
}
