/*
 * Extracts music contents from the list results of a BatchQueryListContentRsp for a
 * PlaylistContentTask and hands them to DataFetcher as a MusicContent list.
 */
package com.huawei.musiclogic.service.music;

import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.common.datafetcher.DataFetcher;
import com.huawei.musicsdk.ability.http.data.BaseRequest;
import com.huawei.musicsdk.request.bean.ListResultInfoEx;
import com.huawei.musicsdk.request.bean.MusicContent;
import com.huawei.musicsdk.request.playlistmgr.batchquerylistcontent.BatchQueryListContentRsp;

import java.util.ArrayList;
import java.util.Vector;

class PlaylistContentFetcher extends DataFetcher<MusicContent> {
    final PlaylistContentTask outer;

    PlaylistContentFetcher(PlaylistContentTask batchQueryPlaylistContent, int cmdTypeIndex, DownloadDispatcher dispatcher) {
        super(cmdTypeIndex, dispatcher);

        outer = batchQueryPlaylistContent;
    }

    @Override
    protected ArrayList<MusicContent> transferData(BaseRequest request) {
        ArrayList<MusicContent> list = new ArrayList<MusicContent>();
        BatchQueryListContentRsp rsp = (BatchQueryListContentRsp)request.getResponse();
        Vector listInfoEx = rsp.getListInfoEx(); 
        
        // Returns the empty list early when there are no list results, so elementAt(0) below never
        // sees an empty Vector.
        if (listInfoEx == null || listInfoEx.isEmpty()) {
            return list;
        }
        
        // Only the first result is read
        ListResultInfoEx resultInfoEx = (ListResultInfoEx) listInfoEx.elementAt(0);
            
        // Example: three list results whose first holds ten contents give ten items; a first
        // result with null contents gives an empty list.
        if (resultInfoEx.getMusicContents() != null) {
            list.addAll(resultInfoEx.getMusicContents());
        }

        return list;
    }
}
