/*
 * A login-checked task whose account check never passes and which names InputPsw as the state it
 * needs.
 */
package com.huawei.musiclogic.service.subscription;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.musiclogic.schedule.api.CommandCallback;
import com.huawei.musiclogic.schedule.api.PauseReason;
import com.huawei.musiclogic.service.common.LoginCheckedTask;

public abstract class CommandWithInputPsw extends LoginCheckedTask {
    @Override
    protected boolean isAccountReady() {
        Logger2.debug("CommandWithInputPsw", "doCheck");
        // This returns false on every call, so the required state below is always the one
        // reported.
        return false;
    }

    @Override
    protected PauseReason requiredState() {
        return PauseReason.InputPsw;
    }

    public CommandWithInputPsw(CommandCallback innerCb) {
        super(innerCb);
    }
}
