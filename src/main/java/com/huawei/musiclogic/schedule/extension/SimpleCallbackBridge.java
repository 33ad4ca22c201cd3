/*
 * Bridge whose adjust() returns an empty array rather than null, so successful responses are
 * delivered without extra params whenever a dispatcher is set; error handling is inherited
 * unchanged.
 */
package com.huawei.musiclogic.schedule.extension;

import com.huawei.musiclogic.service.common.CommandType;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musicsdk.ability.http.data.BaseRequest;

public class SimpleCallbackBridge extends SDKCallbackBridge {

    public SimpleCallbackBridge(DownloadDispatcher request) {
        super(request);
    }

    public SimpleCallbackBridge(DownloadDispatcher request, CommandType type) {
        super(request, type);
    }

    @Override
    protected Object[] adjust(BaseRequest httpRequest,
        DownloadRequest2 request) {
        return new Object[0];
    }
}
