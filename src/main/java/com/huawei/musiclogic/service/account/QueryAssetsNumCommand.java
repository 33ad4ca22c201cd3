package com.huawei.musiclogic.service.account;

import com.huawei.musiclogic.schedule.api.CommandCallback;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musicsdk.request.useroper.queryassetsnum.QueryAssetsNumReq;

/**
 * Runs after the login check and sets no request parameters. QueryAssetsNumCallback caches
 * the counts and passes the whole table on.
 */
class QueryAssetsNumCommand extends com.huawei.musiclogic.service.common.UnloginCheckedTask {
    final AccountLogic accountLogic;
    final DownloadDispatcher context;

    QueryAssetsNumCommand(AccountLogic accountLogic, CommandCallback callback, DownloadDispatcher context) {
        super(callback);
        this.accountLogic = accountLogic;
        this.context = context;
    }

    @Override
    protected void execute2(Object... args) {
        new QueryAssetsNumReq(this.context, new QueryAssetsNumCallback(this, this.context)).send();
    }
}
