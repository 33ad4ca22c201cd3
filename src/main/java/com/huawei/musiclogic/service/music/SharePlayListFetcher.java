/*
 * Maps the playlist list of a QuerySharePlayListRsp to PlayListInfo items for DataFetcher, serving
 * a SharePlayListCommand with the command type index and dispatcher it was given.
 */
package com.huawei.musiclogic.service.music;

import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.common.datafetcher.DataFetcher;
import com.huawei.musicsdk.ability.http.data.BaseRequest;
import com.huawei.musicsdk.request.bean.PlayListInfo;
import com.huawei.musicsdk.request.playlistmgr.querySharePlayList.QuerySharePlayListRsp;

import java.util.ArrayList;

class SharePlayListFetcher extends DataFetcher<PlayListInfo> {
    final SharePlayListCommand outer;

    SharePlayListFetcher(SharePlayListCommand sharePlayListCommand, int cmdTypeIndex, DownloadDispatcher dispatcher) {
        super(cmdTypeIndex, dispatcher);

        outer = sharePlayListCommand;
    }

    @Override
    protected ArrayList<PlayListInfo> transferData(BaseRequest request) {
        ArrayList<PlayListInfo> list = new ArrayList<PlayListInfo>();
        // A response of another type makes this cast throw ClassCastException.
        QuerySharePlayListRsp rsp = (QuerySharePlayListRsp)request.getResponse();

        // Null playlist list: the empty list is returned, never null.
        if (rsp.getPlayListInfoLst() != null) {
            list.addAll(rsp.getPlayListInfoLst());
        }
        return list;
    }
}
