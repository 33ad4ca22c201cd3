/*
 * Runs as a scheduled command that queries UGC users from one region. doExecute uses the same
 * fixed popularity, descending and all-time settings as the ID-based task, adds the stored region
 * code, and sets cache strategy 1. It then passes the request to a UgcUserRegionFetcher limited to
 * 30 and delivers that fetcher in a DownloadRequest2 via the dispatcher's callback.
 */
package com.huawei.musiclogic.service.music;

import com.huawei.musiclogic.schedule.api.Command;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musiclogic.service.common.datafetcher.DataFetcher;
import com.huawei.musiclogic.tools.config.SortField;
import com.huawei.musiclogic.tools.config.SortOrder;
import com.huawei.musiclogic.tools.config.TimeRange;
import com.huawei.musicsdk.request.bean.UGCUserInfo;
import com.huawei.musicsdk.request.musicinfo.queryugcusers.QueryUGCUsersReq;

class UgcUserRegionTask extends Command {
    final String regionCode;
    final MusicLogic owner;
    final DownloadDispatcher context;

    @Override
    protected void doExecute(Object... objects) {
        QueryUGCUsersReq usersReq = new QueryUGCUsersReq(this.context, null);
        usersReq.setOrderBy(String.valueOf(SortField.popularity.getCode()));
        usersReq.setOrderType(String.valueOf(SortOrder.descendingOrder.getCode()));
        usersReq.setJoinTimeSearchType(String.valueOf(TimeRange.all.getCode()));
        // Unlike the ID-based task, the region code is set without a null or empty check, and no
        // ID filter is applied.
        usersReq.setRegionCode(this.regionCode);

        usersReq.setCacheStrategy(1);
        DataFetcher<UGCUserInfo> gACUserFetchable = new UgcUserRegionFetcher(this, 30, this.context);
        gACUserFetchable.setRequest(usersReq);

        DownloadRequest2 fetcher = new DownloadRequest2(this.context);
        fetcher.fetcher = gACUserFetchable;
        this.context.getCallback().deliverResult(fetcher);
    }

    UgcUserRegionTask(MusicLogic musicLogic, DownloadDispatcher downloadDispatcher, String
            regionCode) {
        super();
        this.owner = musicLogic;
        this.context = downloadDispatcher;
        this.regionCode = regionCode;
    }
}
