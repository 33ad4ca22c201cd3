/*
 * Reduces a QueryMusicContentInfoRsp to its first MusicContent for a MusicContentByCodeTask
 * callback, or to no argument when the response lists no content.
 */
package com.huawei.musiclogic.service.music;

import com.huawei.musiclogic.schedule.extension.SDKCallbackBridge;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musicsdk.ability.http.data.BaseRequest;
import com.huawei.musicsdk.request.bean.MusicContent;
import com.huawei.musicsdk.request.musicinfo.querymusiccontentinfo.QueryMusicContentInfoRsp;

class MusicContentByCodeCallback extends SDKCallbackBridge {
    final MusicContentByCodeTask outer;

    MusicContentByCodeCallback(MusicContentByCodeTask musicContentCommand,
            DownloadDispatcher dispatcher) {
        super(dispatcher);

        outer = musicContentCommand;
    }

    @Override
    protected Object[] adjust(BaseRequest request, DownloadRequest2 downloadRequest) {
        Object[] result = null;
        QueryMusicContentInfoRsp rsp = (QueryMusicContentInfoRsp) request.getResponse();

        // Example: three contents give a one-element array holding the first; a null or empty list
        // gives a zero-length array, never null, so receivers must check the length.
        if (rsp.getMusicContentList() != null && !rsp.getMusicContentList().isEmpty()) {
            // Throws ClassCastException if element 0 is not a MusicContent.
            result = new Object[] { (MusicContent) rsp.getMusicContentList().elementAt(0) };
        } else {
            result = new Object[0];
        }
        return result;
    }
};
