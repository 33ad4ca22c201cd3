/*
 * Converts a QueryUgcMusicContentRsp into a MusicContent list for DataFetcher, serving a
 * UgcMusicContentCommand, and in one case stores the response's record sum in PreferenceStore.
 */
package com.huawei.musiclogic.service.music;

import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.common.datafetcher.DataFetcher;
import com.huawei.musicsdk.ability.http.data.BaseRequest;
import com.huawei.musicsdk.ability.store.PreferenceStore;
import com.huawei.musicsdk.request.bean.MusicContent;
import com.huawei.musicsdk.request.musicinfo.queryugcmusiccontent.QueryUgcMusicContentRsp;

import java.util.ArrayList;

class UgcMusicContentFetcher extends DataFetcher<MusicContent> {
    final UgcMusicContentCommand outer;

    UgcMusicContentFetcher(UgcMusicContentCommand queryUgcMusicContent, int cmdTypeIndex, DownloadDispatcher dispatcher) {
        super(cmdTypeIndex, dispatcher);

        outer = queryUgcMusicContent;
    }

    @Override
    protected ArrayList<MusicContent> transferData(BaseRequest request) {
        ArrayList<MusicContent> list = new ArrayList<MusicContent>();
        QueryUgcMusicContentRsp rsp = (QueryUgcMusicContentRsp)request.getResponse();

        if (rsp.getMusicContentList() != null) {
            list.addAll(rsp.getMusicContentList());
        }

        // Stored only when the command's userId is null and the sum is zero or more, e.g. 7 is
        // saved as "7"; a negative sum or a set userId leaves the stored value untouched.
        if (outer.userId == null && rsp.getRecordSum() >= 0) {
            PreferenceStore.getInstance().putString("key_my_uploaded_songs_num", String.valueOf(rsp.getRecordSum()));
        }
        return list;
    }
}
