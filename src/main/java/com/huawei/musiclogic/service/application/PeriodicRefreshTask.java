package com.huawei.musiclogic.service.application;

import java.util.TimerTask;

/**
 * Timer tick body; each run just calls runPeriodicRefresh through outer.this$0.
 */
class PeriodicRefreshTask extends TimerTask {
    final ApplicationLogic$7 outer;

    PeriodicRefreshTask(ApplicationLogic$7 owner) {
        super();
        outer = owner;
    }

    public void run()
    {
        outer.this$0.runPeriodicRefresh();
    }
}
