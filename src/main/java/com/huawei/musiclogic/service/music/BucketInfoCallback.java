package com.huawei.musiclogic.service.music;

import com.huawei.musiclogic.schedule.extension.SDKCallbackBridge;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musicsdk.ability.http.data.BaseRequest;
import com.huawei.musicsdk.ability.store.PreferenceStore;
import com.huawei.musicsdk.request.useroper.querybucketinfo.QueryBucketInfoRsp;

/**
 * Turns a bucket query response into its content list and record count.
 */
class BucketInfoCallback extends SDKCallbackBridge {
    final QueryBucketInfoTask outer;

    BucketInfoCallback(QueryBucketInfoTask bucketInfoCommand, DownloadDispatcher dispatcher) {
        super(dispatcher);

        outer = bucketInfoCommand;
    }

    /**
     * The result is the content list plus the sum, or a zero-length array when there is no
     * content.
     */
    @Override
    protected Object[] adjust(BaseRequest request, DownloadRequest2 downloadRequest) {
        Object[] result = null;
        QueryBucketInfoRsp rsp = (QueryBucketInfoRsp) request.getResponse();
        // The sum stays 0 unless the download request is valid.
        Integer rspRecordSum = 0;
        // When valid, the sum is also saved as a string preference, for example 5
        // becomes "5". This happens even when the content list is empty.
        if (downloadRequest.valid) {
            rspRecordSum = rsp.getRecordSum();
            PreferenceStore.getInstance().putString("key_add_to_car_number", String.valueOf(rspRecordSum));
        }

        if (rsp.getBucketContentList() != null && !rsp.getBucketContentList().isEmpty()) {
            result = new Object[] { rsp.getBucketContentList(), rspRecordSum };
        } else {
            result = new Object[0];
        }
        return result;
    }
}
