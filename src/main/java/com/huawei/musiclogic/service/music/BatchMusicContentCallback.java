/*
 * Packs the music contents of a BatchQueryMusicContentInfoRsp into one list argument for a
 * BatchQueryMusicContentTask callback, or into no argument when the response has none.
 */
package com.huawei.musiclogic.service.music;

import com.huawei.musiclogic.schedule.extension.SDKCallbackBridge;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musicsdk.ability.http.data.BaseRequest;
import com.huawei.musicsdk.request.bean.MusicContent;
import com.huawei.musicsdk.request.musicinfo.batchquerymusiccontentinfo.BatchQueryMusicContentInfoRsp;

import java.util.ArrayList;
import java.util.List;

class BatchMusicContentCallback extends SDKCallbackBridge {
    final BatchQueryMusicContentTask outer;

    BatchMusicContentCallback(BatchQueryMusicContentTask batchQueryMusicContent, DownloadDispatcher dispatcher) {
        super(dispatcher);
        outer = batchQueryMusicContent;
    }

    @Override
    protected Object[] adjust(BaseRequest request, DownloadRequest2 downloadRequest) {
        Object[] result = null;
        BatchQueryMusicContentInfoRsp rsp = (BatchQueryMusicContentInfoRsp)request.getResponse();
        // Filled only in the non-empty branch; the empty branch discards it.
        List<MusicContent> objList = new ArrayList<MusicContent>();

        // Example: five contents give a one-element array whose element is a five-item copy; null
        // or empty gives a zero-length array, so receivers must check the length.
        if (rsp.getMusicContentList() != null && !rsp.getMusicContentList().isEmpty()) {
            objList.addAll(rsp.getMusicContentList());
            result = new Object[]{objList};
        } else {
            result = new Object[0];
        }
        return result;
    }

}
