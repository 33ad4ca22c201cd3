package com.huawei.musiclogic.service.application;

import java.util.TimerTask;

/**
 * Timer tick body; each run just calls refreshTrackingId through outer.owner.
 */
class PeriodicCheckTask extends TimerTask {
    final TrackingIdCallback outer;

    PeriodicCheckTask(TrackingIdCallback owner) {
        super();
        outer = owner;
    }

    public void run()
    {
        outer.owner.refreshTrackingId();
    }
}
