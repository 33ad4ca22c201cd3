/*
 * Runnable that calls start on its task; postStart posts it to the main thread.
 */
package com.huawei.musiclogic.service.download.offline.task;

class StartRunnable implements Runnable {

    final AsyncOfflineTask task;

    StartRunnable(AsyncOfflineTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        this.task.start();
    }
}
