package com.huawei.musiclogic.service.application;

import com.huawei.musiclogic.schedule.api.Command;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musicsdk.request.sysconf.checkupdate.CheckUpdateReq;

/**
 * Command that asks the server about an update for the given version. Module and UA are fixed
 * strings, so only the version differs between calls.
 */
class CheckUpdateTask extends Command {
    final ApplicationLogic logic;
    final DownloadDispatcher context;
    final String version;

    CheckUpdateTask(ApplicationLogic logiccenter, DownloadDispatcher sessiondispatcher, String s)
    {
        super();
        logic = logiccenter;
        context = sessiondispatcher;
        version = s;
    }

    protected void doExecute(Object aobj[])
    {
        CheckUpdateReq checkupdatereq = new CheckUpdateReq(context, new CheckUpdateBridge(this, context));
        checkupdatereq.setVersion(version);
        checkupdatereq.setModule("Android");
        checkupdatereq.setUa("Android20");
        checkupdatereq.send();
    }

}
