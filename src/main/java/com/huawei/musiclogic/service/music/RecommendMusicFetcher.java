/*
 * Converts a QueryRecommendRsp into a MusicContent list for DataFetcher, serving a
 * QueryRecommendMusicTask, and for one recommendation type also records the current time in
 * PreferenceStore.
 */
package com.huawei.musiclogic.service.music;

import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.common.datafetcher.DataFetcher;
import com.huawei.musicsdk.ability.http.data.BaseRequest;
import com.huawei.musicsdk.ability.store.PreferenceStore;
import com.huawei.musicsdk.request.bean.MusicContent;
import com.huawei.musicsdk.request.musicinfo.queryrecommend.QueryRecommendRsp;

import java.util.ArrayList;

class RecommendMusicFetcher extends DataFetcher<MusicContent> {
    final QueryRecommendMusicTask outer;

    RecommendMusicFetcher(QueryRecommendMusicTask recommendMusicCommand, int cmdTypeIndex, DownloadDispatcher dispatcher) {
        super(cmdTypeIndex, dispatcher);

        outer = recommendMusicCommand;
    }

    @Override
    protected ArrayList<MusicContent> transferData(BaseRequest request) {

        // Runs before the response is read, so the time is stored even when the response has no
        // contents; the value is milliseconds since the epoch as a decimal string, e.g. 12345
        // becomes "12345".
        if (RecommendType.youmaylike == outer.recommendType) {
            PreferenceStore.getInstance().putString("key_you_may_like_time_tag", String.valueOf(System.currentTimeMillis()) );
        }

        ArrayList<MusicContent> list = new ArrayList<MusicContent>();
        QueryRecommendRsp rsp = (QueryRecommendRsp)request.getResponse();

        if (rsp.getMusicContents() != null) {
            list.addAll(rsp.getMusicContents());
        }
        return list;
    }
}
