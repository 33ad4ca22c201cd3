/*
 * Runnable that calls pause on its task; postPause posts it to the main thread.
 */
package com.huawei.musiclogic.service.download.offline.task;

class PauseRunnable implements Runnable {

    final AsyncOfflineTask task;

    PauseRunnable(AsyncOfflineTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        this.task.pause();
    }
}
