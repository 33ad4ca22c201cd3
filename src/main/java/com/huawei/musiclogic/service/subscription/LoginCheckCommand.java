/*
 * A login gate inside a command chain. UnloginCheckedTask's check decides whether execute2 runs;
 * when it does, it only calls executeNext so that the following command proceeds. The
 * isAccountReady override just logs before delegating.
 */
package com.huawei.musiclogic.service.subscription;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.musiclogic.schedule.api.CommandCallback;
import com.huawei.musiclogic.service.common.UnloginCheckedTask;

class LoginCheckCommand extends UnloginCheckedTask {
    final SubscriptionLogic logic;

    LoginCheckCommand(SubscriptionLogic logic, CommandCallback callback) {
        super(callback);
        this.logic = logic;
    }

    @Override
    protected boolean isAccountReady() {
        Logger2.debug("SubscriptionLogic", "loginCheckCmd | doCheck");
        return super.isAccountReady();
    }

    @Override
    protected void execute2(Object... args) {
        Logger2.debug("SubscriptionLogic", "loginCheckCmd | onExecuteAfterCheck");
        executeNext();
    }
}
