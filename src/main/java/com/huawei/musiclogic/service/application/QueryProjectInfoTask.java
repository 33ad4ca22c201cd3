package com.huawei.musiclogic.service.application;

import com.huawei.musiclogic.schedule.api.Command;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musicsdk.request.hotsing.queryprojectinfo.QueryProjectInfoReq;

/**
 * Command that asks the server for this app's project info with query type "1". The reply goes to
 * the QueryProjectInfoBridge, built over the same dispatcher.
 */
class QueryProjectInfoTask extends Command {
    final ApplicationLogic logic;
    final DownloadDispatcher context;

    QueryProjectInfoTask(ApplicationLogic logiccenter, DownloadDispatcher sessiondispatcher)
    {
        super();
        logic = logiccenter;
        context = sessiondispatcher;
    }

    protected void doExecute(Object aobj[])
    {
        QueryProjectInfoReq queryprojectinforeq = new QueryProjectInfoReq(context, new QueryProjectInfoBridge(this, context));
        queryprojectinforeq.setQueryType("1");
        queryprojectinforeq.setAppID(logic.getAppId());
        queryprojectinforeq.send();
    }

}
