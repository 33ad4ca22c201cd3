/*
 * Turns a QueryCategoryMusicRsp into a MusicContent list for DataFetcher on behalf of a
 * QueryCategoryMusicTask; the superclass receives the command type index and dispatcher.
 */
package com.huawei.musiclogic.service.music;

import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.common.datafetcher.DataFetcher;
import com.huawei.musicsdk.ability.http.data.BaseRequest;
import com.huawei.musicsdk.request.bean.MusicContent;
import com.huawei.musicsdk.request.musicinfo.queryCategoryMusic.QueryCategoryMusicRsp;

import java.util.ArrayList;

class CategoryMusicFetcher extends DataFetcher<MusicContent> {
    final QueryCategoryMusicTask outer;

    CategoryMusicFetcher(QueryCategoryMusicTask categoryMusicCommand, int cmdTypeIndex, DownloadDispatcher dispatcher) {
        super(cmdTypeIndex, dispatcher);

        outer = categoryMusicCommand;
    }

    @Override
    protected ArrayList<MusicContent> transferData(BaseRequest request) {
        ArrayList<MusicContent> list = new ArrayList<MusicContent>();
        QueryCategoryMusicRsp rsp = (QueryCategoryMusicRsp)request.getResponse();

        if (rsp.getMusicContents() != null) {
            list.addAll(rsp.getMusicContents());
        }
        return list;
    }
}
