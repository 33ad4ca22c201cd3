/*
 * Runs as a scheduled command that queries UGC users, optionally limited to a given set of IDs.
 * doExecute fixes the sort to popularity in descending order over the whole join-time range and
 * adds the ID filter when IDs are present. It then passes the request to a UgcUserIdsFetcher
 * limited to 30 and delivers that fetcher in a DownloadRequest2 through the dispatcher's callback.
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

class UgcUserIdsTask extends Command {
    final MusicLogic owner;
    final DownloadDispatcher context;
    final String[] ugcUserIds;

    @Override
    protected void doExecute(Object... objects) {
        QueryUGCUsersReq usersReq = new QueryUGCUsersReq(this.context, null);
        // Each fixed setting is sent as the string form of its enum's code, not as the enum
        // itself.
        usersReq.setOrderBy(String.valueOf(SortField.popularity.getCode()));
        usersReq.setOrderType(String.valueOf(SortOrder.descendingOrder.getCode()));
        usersReq.setJoinTimeSearchType(String.valueOf(TimeRange.all.getCode()));
        // IDs are set only when the array is non-null and has at least one element. For null or
        // {}, the request goes out with no ID filter and keeps only the fixed sort and time range.
        if ((this.ugcUserIds != null) && (this.ugcUserIds.length > 0)) {
            usersReq.setUgcUserIDs(this.ugcUserIds);
        }

        usersReq.setCacheStrategy(1);
        DataFetcher<UGCUserInfo> gACUserFetchable = new UgcUserIdsFetcher(this, 30, this.context);
        gACUserFetchable.setRequest(usersReq);
        DownloadRequest2 downloadRequest2 = new DownloadRequest2(this.context);
        downloadRequest2.fetcher = gACUserFetchable;
        this.context.getCallback().deliverResult(downloadRequest2);
    }

    /**
     * The array is stored by reference, so changes the caller makes to it before doExecute runs
     * show up in the request.
     */
    UgcUserIdsTask(MusicLogic musicLogic, DownloadDispatcher downloadDispatcher, String[]
            ugcUserIds) {
        super();
        this.owner = musicLogic;
        this.context = downloadDispatcher;
        this.ugcUserIds = ugcUserIds;
    }
}
