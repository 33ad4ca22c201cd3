/*
 * Pulls the UGC user list out of a MusicSearchRsp for a MusicSearchTask and gives DataFetcher the
 * UGCUserInfo items, leaving the response's other result lists unread.
 */
package com.huawei.musiclogic.service.music;

import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.common.datafetcher.DataFetcher;
import com.huawei.musicsdk.ability.http.data.BaseRequest;
import com.huawei.musicsdk.request.bean.UGCUserInfo;
import com.huawei.musicsdk.request.musicinfo.musicsearch.MusicSearchRsp;

import java.util.ArrayList;

class MusicSearchUgcUserFetcher extends DataFetcher<UGCUserInfo> {
    final MusicSearchTask outer;

    MusicSearchUgcUserFetcher(MusicSearchTask musicSearchCommand, int cmdTypeIndex, DownloadDispatcher dispatcher) {
        super(cmdTypeIndex, dispatcher);

        outer = musicSearchCommand;
    }

    @Override
    protected ArrayList<UGCUserInfo> transferData(BaseRequest request) {
        // Always a new list: empty when the response carries no user list, otherwise a copy
        // sharing the UGCUserInfo objects.
        ArrayList<UGCUserInfo> list = new ArrayList<UGCUserInfo>();
        MusicSearchRsp rsp = (MusicSearchRsp)request.getResponse();

        if (rsp.getUgcUserInfoList() != null) {
            list.addAll(rsp.getUgcUserInfoList());
        }
        return list;
    }
}
