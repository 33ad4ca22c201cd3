/*
 * Walks a fixed sequence of singer queries for a multi-request fetcher. Each genRequest call
 * builds the query for the current queryIndex and then advances it, transferData turns each singer
 * response into a list, and getRequestKey names the entry at the current index. The first request
 * is sorted with order code 8 and no letter, the next 26 filter by initial letter A through Z, and
 * every call after those 27 returns null.
 */
package com.huawei.musiclogic.service.music.artist;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.musiclogic.service.common.datafetcher.MutiDataFetcher;
import com.huawei.musicsdk.ability.http.data.BaseRequest;
import com.huawei.musicsdk.request.bean.ArtistInfo;
import com.huawei.musicsdk.request.musicinfo.querysingerinfo.QuerySingerInfoReq;
import com.huawei.musicsdk.request.musicinfo.querysingerinfo.QuerySingerInfoRsp;

import java.util.ArrayList;

public class ArtistDataFetcher extends MutiDataFetcher<ArtistInfo> {
    private static final String TAG = "ArtistDataFetcher";
    /**
     * Index 0, "Pop", is only logged: its request uses setOrderBy(8) instead of setArtistLetter.
     */
    private String[] queryData = {"Pop", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};
    private int queryIndex = 0;

    @Override
    public BaseRequest genRequest() {
        BaseRequest request = null;
        QuerySingerInfoReq req = new QuerySingerInfoReq(null, null);
        req.setCacheStrategy(1);
        if (this.queryIndex == 0) {
            Logger2.debug(TAG, "genRequest, queryIndex: " + this.queryIndex + ", queryData: " + this.queryData[0]);
            req.setOrderBy(8);
        } else if (this.queryIndex > 0 && this.queryIndex < this.queryData.length) {
            Logger2.debug(TAG, "genRequest, queryIndex: " + this.queryIndex + ", queryData: " + this.queryData[this.queryIndex]);
            req.setArtistLetter(this.queryData[this.queryIndex]);
        } else {
            Logger2.debug(TAG, "genRequest, queryIndex: " + this.queryIndex + ", queryData: null");
            return null;
        }
        this.queryIndex++;
        request = req;
        return request;
    }

    @Override
    protected ArrayList<ArtistInfo> transferData(BaseRequest request) {
        ArrayList<ArtistInfo> lstArtistInfo = new ArrayList<>();
        // The cast requires the response to be a QuerySingerInfoRsp. A null artist list yields an
        // empty list rather than null.
        QuerySingerInfoRsp rsp = (QuerySingerInfoRsp) request.getResponse();
        if (rsp.getArtistInfoList() != null) {
            lstArtistInfo.addAll(rsp.getArtistInfoList());
        }
        return lstArtistInfo;
    }

    @Override
    protected String getRequestKey() {
        // Because genRequest increments queryIndex after building its request, this reads the
        // entry after the one most recently requested; for example, it gives "A" right after the
        // "Pop" request and "" once the index reaches 27.
        return (this.queryIndex < 0 || this.queryIndex >= this.queryData.length) ? "" : this.queryData[this.queryIndex];
    }
}
