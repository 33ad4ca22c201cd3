/*
 * Builds a shared-playlist query and delivers it to the dispatcher's callback, wrapped in a
 * SharePlayListFetcher with page size 20. Sort order, user filter and playlist ID are each
 * optional. A null or empty value leaves that request field unset, except that a missing sort
 * order falls back to configuration.
 */
package com.huawei.musiclogic.service.music;

import android.text.TextUtils;

import com.huawei.musiclogic.schedule.api.Command;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musiclogic.service.common.datafetcher.DataFetcher;
import com.huawei.musiclogic.tools.util.AppTool;
import com.huawei.musicsdk.request.bean.PlayListInfo;
import com.huawei.musicsdk.request.playlistmgr.querySharePlayList.QuerySharePlayListReq;

class SharePlayListCommand extends Command {

    SharePlayListCommand(MusicLogic musicLogic, DownloadDispatcher context, SortType orderBy, UserType queryFlag,
            String playListId) {
        super();
        logic = musicLogic;
        this.context = context;
        this.orderBy = orderBy;
        this.queryFlag = queryFlag;
        this.playListId = playListId;
    }

    final MusicLogic logic;

    final DownloadDispatcher context;

    final SortType orderBy;

    final UserType queryFlag;

    final String playListId;

    @Override
    protected void doExecute(Object... args) {
        final SharePlayListCommand command = this;
        QuerySharePlayListReq req = new QuerySharePlayListReq(context, null);
        if (orderBy != null) {
            String typeValue = "";
            // listenTimes sends "1". publishDate and every other SortType, such as downloadTimes,
            // send "2".
            switch (orderBy) {
                case listenTimes:
                    typeValue = "1";
                    break;
                case publishDate:
                    typeValue = "2";
                    break;
                default:
                    typeValue = "2";
                    break;
            }
            req.setOrderBy(typeValue);
        } else {

            // 未指定排序时使用配置的排序规则
            int[] orderInfo = AppTool.getOrderTypeAndOrderBy("singleuserplaylist_queryshareplaylist");
            // The config yields an array of orderBy then orderType, and any negative entry is
            // skipped. So {-1, 0} sets only orderType 0. Unlike in MusicListCommand, orderType is
            // passed here as an int.
            if (orderInfo != null) {
                if (orderInfo[0] > -1) {
                    req.setOrderBy(String.valueOf(orderInfo[0]));
                }

                if (orderInfo[1] > -1) {
                    req.setOrderType(orderInfo[1]);
                }
            }

        }
        if (queryFlag != null) {
            // The user filter is sent as its code; for example, UserType.dj is sent as 2.
            req.setQueryFlag(queryFlag.getValue());
        }

        // TextUtils.isEmpty treats null and a zero-length string alike, so either one leaves the
        // playlist ID out.
        if (!TextUtils.isEmpty(playListId)) {
            req.setPlayListID(playListId);
        }

        DataFetcher<PlayListInfo> driver = new SharePlayListFetcher(this, 20, context);

        driver.setRequest(req);
        DownloadRequest2 request = new DownloadRequest2(context);
        request.fetcher = driver;
        context.getCallback().deliverResult(request);
    }
}
