package com.huawei.musiclogic.service.application;

import com.huawei.musiclogic.schedule.api.Command;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musicsdk.request.market.adduserscore.AddUserScoreReq;

/**
 * Command that reports a user score operation. operateType is passed through unchanged, and the
 * reply goes to the AddUserScoreBridge.
 */
class AddUserScoreTask extends Command {
    final ApplicationLogic logic;
    final DownloadDispatcher context;
    final int operateType;

    AddUserScoreTask(ApplicationLogic owner, DownloadDispatcher dispatcher, int type)
    {
        super();
        logic = owner;
        context = dispatcher;
        operateType = type;
    }

    protected void doExecute(Object args[])
    {
        AddUserScoreReq request = new AddUserScoreReq(context, new AddUserScoreBridge(this, context));
        request.setOperateType(operateType);
        request.send();
    }

}
