/*
 * Timer task that asks the hub to refresh playback time on each tick, and skips ticks once its
 * cancelled flag is set.
 */
package com.huawei.softclient.common.audioplayer.playback;

import java.util.TimerTask;

class MyTimerTask extends TimerTask {
    boolean isCanceled;

    final AudioPlayerHub hub;

    MyTimerTask(AudioPlayerHub hub) {
        this.hub = hub;
    }

    @Override
    public void run() {
        if (!isCanceled) {
            hub.updateTime();
        }
    }
}
