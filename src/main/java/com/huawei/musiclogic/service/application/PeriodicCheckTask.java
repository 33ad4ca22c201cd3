package com.huawei.musiclogic.service.application;

import java.util.TimerTask;

/**
 * Timer tick body; each run just calls runPeriodicCheck through outer.this$0.
 */
class PeriodicCheckTask extends TimerTask {
    final ApplicationLogic$6 outer;

    PeriodicCheckTask(ApplicationLogic$6 owner) {
        super();
        outer = owner;
    }

    public void run()
    {
        outer.this$0.runPeriodicCheck();
    }
}
