/*
 * Runnable that calls stop on its task; postStop posts it to the main thread.
 */
package com.huawei.musiclogic.service.download.offline.task;

class StopRunnable implements Runnable {

    final AsyncOfflineTask task;

    StopRunnable(AsyncOfflineTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        this.task.stop();
    }
}
