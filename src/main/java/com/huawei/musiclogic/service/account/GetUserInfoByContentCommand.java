/*
 * Looks up users by a set of content codes of one contentType and sends the request directly.
 * GetUserInfoByContentCallback receives the reply.
 */
package com.huawei.musiclogic.service.account;

import com.huawei.musiclogic.schedule.api.Command;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musicsdk.request.userinfo.getuserinfobycontent.GetUserInfoByContentReq;

class GetUserInfoByContentCommand extends Command {
    final AccountLogic accountLogic;
    final DownloadDispatcher context;
    /**
     * Only the array reference is stored, so any change the caller makes to its elements before
     * execution goes into the request.
     */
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

        GetUserInfoByContentReq req = new GetUserInfoByContentReq(this.context, new GetUserInfoByContentCallback(this, this.context));
        // The array is passed on whole, and nothing is done to empty or null arrays.
        req.setContentCodes(GetUserInfoByContentCommand.this.contentCodes);
        req.setContentType(GetUserInfoByContentCommand.this.contentType);
        req.send();
    }
}
