/*
 * Asks for a validation code to be sent to phoneNumber for one AccountScene. The scene is turned
 * into its numeric code, and the request is sent directly without a login check.
 */
package com.huawei.musiclogic.service.account;

import com.huawei.musiclogic.schedule.api.Command;
import com.huawei.musiclogic.schedule.extension.SimpleCallbackBridge;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musicsdk.request.login.getmusicuservalidatecode.GetMusicUserValidateCodeReq;

class GetValidateCodeCommand extends Command {
    final AccountLogic accountLogic;
    final DownloadDispatcher context;
    final String phoneNumber;
    final AccountScene accountScene;

    GetValidateCodeCommand(AccountLogic accountLogic, DownloadDispatcher context, String phoneNumber, AccountScene accountScene) {
        this.accountLogic = accountLogic;
        this.context = context;
        this.phoneNumber = phoneNumber;
        this.accountScene = accountScene;
    }

    @Override
    protected void doExecute(Object... args) {

        // A bare SimpleCallbackBridge with no overrides, so this command raises no account event of
        // its own.
        GetMusicUserValidateCodeReq req = new GetMusicUserValidateCodeReq(this.context, new SimpleCallbackBridge(this.context));
        req.setPhoneNum(GetValidateCodeCommand.this.phoneNumber);
        // The scene becomes an int and then a String, so register gives 1 and then "1". A null
        // accountScene throws NullPointerException inside toCode.
        req.setCodeType(String.valueOf(AccountScene.toCode(GetValidateCodeCommand.this.accountScene)));
        req.send();
    }
}
