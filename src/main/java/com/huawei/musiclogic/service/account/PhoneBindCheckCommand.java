/*
 * A phone-binding check step. Once the PhoneBindCheckedTask base lets execute2 run, it logs and
 * passes control to executeNext. It does no work of its own.
 */
package com.huawei.musiclogic.service.account;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.musiclogic.schedule.api.CommandCallback;

class PhoneBindCheckCommand extends com.huawei.musiclogic.service.common.PhoneBindCheckedTask {
    final AccountLogic accountLogic;

    PhoneBindCheckCommand(AccountLogic accountLogic, CommandCallback callback) {
        super(callback);
        this.accountLogic = accountLogic;
    }

    @Override
    protected void execute2(Object... args) {

        Logger2.debug("AccountLogic", "phoneBindCheck | onExecuteAfterCheck");
        // Passes an empty argument array onward, so nothing from args is forwarded.
        this.executeNext(new Object[0]);
    }

    @Override
    protected boolean isAccountReady() {

        Logger2.debug("AccountLogic", "phoneBindCheck | doCheck");
        // Adds only the debug log. Readiness is decided by PhoneBindCheckedTask.
        return super.isAccountReady();
    }
}
