package com.huawei.musiclogic.service.account;

import com.huawei.musiclogic.schedule.api.CallbackResult;
import com.huawei.musiclogic.schedule.api.Command;
import com.huawei.musiclogic.schedule.api.ScheduleEvent;
import com.huawei.musiclogic.schedule.extension.SimpleCallbackBridge;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musicsdk.request.userinfo.getuserinfobycontent.GetUserInfoByContentReq;
import com.huawei.musicsdk.request.userinfo.getuserinfobycontent.GetUserInfoByContentRsp;

import java.util.List;

/**
 * Looks up accounts by content codes with no login check. The array is kept by reference, so
 * caller changes made before execution affect what is sent.
 */
class GetUserInfoByContentCommand extends Command {
    final AccountLogic accountLogic;
    final DownloadDispatcher context;
    final String[] contentCodes;
    final String contentType;

    GetUserInfoByContentCommand(AccountLogic accountLogic, DownloadDispatcher context, String[] contentCodes, String contentType) {
        this.accountLogic = accountLogic;
        this.context = context;
        this.contentCodes = contentCodes;
        this.contentType = contentType;
    }

    @Override
    protected void doExecute(Object... args) {

        GetUserInfoByContentReq req = new GetUserInfoByContentReq(this.context, new SimpleCallbackBridge<GetUserInfoByContentRsp>(this.context) {
            protected void onSuccess(GetUserInfoByContentRsp rsp) {
                // The result list is forwarded as returned. No null or empty check is made here.
                List resultList = rsp.getResultList();
                AccountLogic.callback(context.getCommandCallback(), ScheduleEvent.QueryAccountsByContentFinish, new CallbackResult(resultList));
            }

            @Override
            protected void onFailure(GetUserInfoByContentRsp rsp) {
                // The failure carries only the mapped LoginError. The server message is not passed
                // on.
                LoginError error = LoginError.fromCode(rsp.getRetCode());
                AccountLogic.callback(context.getCommandCallback(), ScheduleEvent.QueryAccountsByContentFail, new CallbackResult(error));
            }
        });
        req.setContentCodes(GetUserInfoByContentCommand.this.contentCodes);
        req.setContentType(GetUserInfoByContentCommand.this.contentType);
        req.send();
    }
}
