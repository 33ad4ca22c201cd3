package com.huawei.musiclogic.service.application;

import com.huawei.musicsdk.request.sysconf.querysysconfiginfo.QuerySysConfigInfoReq;
import com.huawei.musiclogic.schedule.api.Command;
import com.huawei.musiclogic.service.common.DownloadDispatcher;

/**
 * Query SysConfig Info
 *
 */
class QuerySysConfigInfoTask extends Command {

    final ApplicationLogic owner;
    final DownloadDispatcher dispatcher;

    QuerySysConfigInfoTask(ApplicationLogic owner,
                           DownloadDispatcher dispatcher) {
        this.owner = owner;
        this.dispatcher = dispatcher;
    }

    /**
     * Stores every returned pair under "key_sysconfig_" plus its key, where getSetting reads it. A
     * reply without a config table stores nothing and keeps the earlier values.
     */
    @Override
    protected void doExecute(Object... params) {
        QuerySysConfigInfoReq operation = new QuerySysConfigInfoReq(
                this.dispatcher, new QuerySysConfigInfoBridge(this, this.dispatcher));

        operation.setCacheStrategy(1);
        operation.send();
    }

}
