/*
 * Command that asks the server for update information. doExecute sends the stored current version
 * together with a fixed module and user-agent string, and a CheckUpdateBridge built from this task
 * and the dispatcher receives the reply.
 */
package com.huawei.musiclogic.service.application;

import com.huawei.musiclogic.schedule.api.Command;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musicsdk.request.sysconf.checkupdate.CheckUpdateReq;

class CheckUpdateTask extends Command {
    final ApplicationLogic logic;
    final DownloadDispatcher context;
    final String version;

    CheckUpdateTask(ApplicationLogic owner, DownloadDispatcher dispatcher, String currentVersion)
    {
        super();
        logic = owner;
        context = dispatcher;
        version = currentVersion;
    }

    protected void doExecute(Object args[])
    {
        CheckUpdateReq request = new CheckUpdateReq(context, new CheckUpdateBridge(this, context));
        request.setVersion(version);
        request.setModule("Android");
        request.setUa("Android20");
        request.send();
    }

}
