/*
 * Answers the add-to-bucket callback by handing on the download request itself rather than
 * anything parsed from the server response.
 */
package com.huawei.musiclogic.service.music;

import com.huawei.musiclogic.schedule.extension.SDKCallbackBridge;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musicsdk.ability.http.data.BaseRequest;

class AddBucketInfoCallback extends SDKCallbackBridge {
    final AddBucketInfoTask outer;

    AddBucketInfoCallback(AddBucketInfoTask addBucketInfoCommand, DownloadDispatcher dispatcher) {
        super(dispatcher);

        outer = addBucketInfoCommand;
    }

    @Override
    protected Object[] adjust(BaseRequest request, DownloadRequest2 downloadRequest) {
        return new Object[] { downloadRequest };
    }
};
