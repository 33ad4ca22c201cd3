/*
 * A check step with no work of its own. Once the UnloginCheckedTask base lets execute2 run, it
 * passes control to executeNext. Both hooks log for debugging.
 */
package com.huawei.musiclogic.service.account;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.musiclogic.schedule.api.CommandCallback;

class LoginCheckCommand extends com.huawei.musiclogic.service.common.UnloginCheckedTask {
    final AccountLogic accountLogic;

    LoginCheckCommand(AccountLogic accountLogic, CommandCallback callback) {
        super(callback);
        this.accountLogic = accountLogic;
    }

    @Override
    protected void execute2(Object... args) {

        Logger2.debug("AccountLogic", "loginCheckCmd | onExecuteAfterCheck");
        // Passes an empty argument array, so nothing from args reaches the next step.
        this.executeNext(new Object[0]);
    }

    @Override
    protected boolean isAccountReady() {

        Logger2.debug("AccountLogic", "loginCheckCmd | doCheck");
        // Adds only the debug log. The result is decided entirely by the base class's
        // isAccountReady.
        return super.isAccountReady();
    }
}
