package com.huawei.musiclogic.service.application;

import java.util.TimerTask;

/**
 * Timer tick body; each run just calls refreshSysConfigInfo through outer.owner.
 */
class PeriodicRefreshTask extends TimerTask {
    final SharedSecretCallback outer;

    PeriodicRefreshTask(SharedSecretCallback owner) {
        super();
        outer = owner;
    }

    public void run()
    {
        outer.owner.refreshSysConfigInfo();
    }
}
