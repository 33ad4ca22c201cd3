/*
 * Runs on the UI thread and reaches the activity through the refresh task to redraw its item
 * counts.
 */
package com.music.base.ui.account.userinfo;

class MyActivityUiRefresher implements Runnable {
    final MyActivityRefreshTask refreshTask;

    MyActivityUiRefresher(MyActivityRefreshTask task) {
        refreshTask = task;
    }

    @Override
    public void run() {
        refreshTask.activity.refreshItemCounts();
    }
}
