package com.huawei.musiclogic.service.subscription;

import com.huawei.musicsdk.request.useroper.useroperateauthorize.UserOperateAuthorizeReq;
import com.huawei.musiclogic.schedule.api.Command;
import com.huawei.musiclogic.service.common.CommandType;
import com.huawei.musiclogic.service.common.DownloadDispatcher;

/**
 * Sends one user-operate authorize request with the code and type fixed at construction; the reply
 * goes to AuthorizeOperateCallback. Nothing here checks login or phone binding first.
 */
class AuthorizeOperateCommand extends Command {
    final SubscriptionLogic logic;
    final DownloadDispatcher context;
    final String operateCode;
    final String operateType;

    AuthorizeOperateCommand(SubscriptionLogic logic, DownloadDispatcher context, String operateCode,
                            String operateType) {
        this.logic = logic;
        this.context = context;
        this.operateCode = operateCode;
        this.operateType = operateType;
    }

    @Override
    protected void doExecute(Object... args) {
        UserOperateAuthorizeReq req = new UserOperateAuthorizeReq(this.context,
                new AuthorizeOperateCallback(this, context, CommandType.ForUpdateCommand));
        req.setOperateCode(operateCode);
        req.setOperateType(operateType);
        req.send();
    }
}
