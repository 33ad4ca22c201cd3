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

    QueryProjectInfoTask(ApplicationLogic owner, DownloadDispatcher dispatcher)
    {
        super();
        logic = owner;
        context = dispatcher;
    }

    protected void doExecute(Object args[])
    {
        QueryProjectInfoReq request = new QueryProjectInfoReq(context, new QueryProjectInfoBridge(this, context));
        request.setQueryType("1");
        request.setAppID(logic.getAppId());
        request.send();
    }

}
