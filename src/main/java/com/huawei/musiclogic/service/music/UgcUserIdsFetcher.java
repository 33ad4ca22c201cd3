/*
 * Maps the user list of a QueryUGCUsersRsp to UGCUserInfo items for DataFetcher, serving a
 * UgcUserIdsTask; the command type index and dispatcher go to the superclass.
 */
package com.huawei.musiclogic.service.music;

import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.common.datafetcher.DataFetcher;
import com.huawei.musicsdk.ability.http.data.BaseRequest;
import com.huawei.musicsdk.request.bean.UGCUserInfo;
import com.huawei.musicsdk.request.musicinfo.queryugcusers.QueryUGCUsersRsp;

import java.util.ArrayList;

class UgcUserIdsFetcher extends DataFetcher<UGCUserInfo> {
    final UgcUserIdsTask outer;

    UgcUserIdsFetcher(UgcUserIdsTask queryUgcUserIdsCommand, int cmdTypeIndex, DownloadDispatcher dispatcher) {
        super(cmdTypeIndex, dispatcher);

        outer = queryUgcUserIdsCommand;
    }

    @Override
    protected ArrayList<UGCUserInfo> transferData(BaseRequest request) {
        ArrayList<UGCUserInfo> list = new ArrayList<UGCUserInfo>();
        // Throws ClassCastException unless the response is a QueryUGCUsersRsp.
        QueryUGCUsersRsp rsp = (QueryUGCUsersRsp)request.getResponse();

        // A null user list yields an empty list, never null.
        if (rsp.getUgcUserInfos() != null) {
            list.addAll(rsp.getUgcUserInfos());
        }
        return list;
    }
}
