/*
 * Hands the area ad list of a QueryImageADRsp to a QueryImageADTask callback as one argument, or
 * none when the list is absent or empty.
 */
package com.huawei.musiclogic.service.music;

import com.huawei.musiclogic.schedule.extension.SDKCallbackBridge;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musicsdk.ability.http.data.BaseRequest;
import com.huawei.musicsdk.request.musicinfo.queryimagead.QueryImageADRsp;

import java.util.Vector;

class ImageADCallback extends SDKCallbackBridge {
    final QueryImageADTask outer;

    ImageADCallback(QueryImageADTask imageADCommand, DownloadDispatcher dispatcher) {
        super(dispatcher);

        outer = imageADCommand;
    }

    @Override
    protected Object[] adjust(BaseRequest request, DownloadRequest2 downloadRequest) {
        Object[] result = null;
        QueryImageADRsp rsp = (QueryImageADRsp) request.getResponse();

        // Fetched once and reused for the check and the result; the same Vector object is passed
        // on, not a copy, so changes by the receiver show in the response.
        Vector rspList = rsp.getAreaADInfoList(); 
        if (rspList != null && !rspList.isEmpty()) {
            result = new Object[] { rspList };
        } else {
            result = new Object[0];
        }

        return result;
    }
};
