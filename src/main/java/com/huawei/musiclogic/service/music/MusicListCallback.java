/*
 * Reduces a QueryMusicListRsp to its first ListResultInfo for a QueryMusicListTask callback, or to
 * no argument when the list is null or empty.
 */
package com.huawei.musiclogic.service.music;

import com.huawei.musiclogic.schedule.extension.SDKCallbackBridge;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musicsdk.ability.http.data.BaseRequest;
import com.huawei.musicsdk.request.bean.ListResultInfo;
import com.huawei.musicsdk.request.musicinfo.querymusiclist.QueryMusicListRsp;

class MusicListCallback extends SDKCallbackBridge {
    final QueryMusicListTask outer;

    MusicListCallback(QueryMusicListTask musicListCommand, DownloadDispatcher dispatcher) {
        super(dispatcher);

        outer = musicListCommand;
    }

    @Override
    protected Object[] adjust(BaseRequest request, DownloadRequest2 downloadRequest) {
        Object[] result = null;
        QueryMusicListRsp rsp = (QueryMusicListRsp) request.getResponse();
        // Only element 0 is used: two list results give a one-element array with the first; none
        // gives a zero-length array, not null.
        if (rsp.getMusicListInfo() != null && !rsp.getMusicListInfo().isEmpty()) {
            // Throws ClassCastException if element 0 is not a ListResultInfo.
            result = new Object[] { (ListResultInfo) rsp.getMusicListInfo().elementAt(0) };
        } else {
            result = new Object[0];
        }
        return result;
    }
};
