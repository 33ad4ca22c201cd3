/*
 * Marks a list of messages through an UpdateMsgStatusReq after the UnloginCheckedTask check. The
 * ids are copied into a new Vector and the request is sent directly with no callback.
 */
package com.huawei.musiclogic.service.account;

import com.huawei.musiclogic.schedule.api.CommandCallback;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musicsdk.request.musicinfo.updateMsgStatus.UpdateMsgStatusReq;

import java.util.List;
import java.util.Vector;

class UpdateMsgStatusCommand extends com.huawei.musiclogic.service.common.UnloginCheckedTask {
    final AccountLogic accountLogic;
    final DownloadDispatcher context;
    final List messageIds;

    UpdateMsgStatusCommand(AccountLogic accountLogic, CommandCallback callback, DownloadDispatcher context, List messageIds) {
        super(callback);
        this.accountLogic = accountLogic;
        this.context = context;
        this.messageIds = messageIds;
    }

    @Override
    protected void execute2(Object... args) {

        // With a null callback, no reply handler is attached to this request.
        UpdateMsgStatusReq req = new UpdateMsgStatusReq(this.context, null);
        // A new Vector is filled at execution time, so later changes to the caller's list don't
        // reach the request. A null messageIds makes addAll throw NullPointerException.
        Vector messageIdVector = new Vector<>();
        messageIdVector.addAll(UpdateMsgStatusCommand.this.messageIds);
        req.setMessageIDs(messageIdVector);
        req.send();
    }
}
