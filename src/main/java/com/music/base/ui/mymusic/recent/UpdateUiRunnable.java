/*
 * Posted by RecentLoadTask through runOnUiThread, so updateView runs on the UI thread after
 * loading.
 */
package com.music.base.ui.mymusic.recent;

class UpdateUiRunnable implements Runnable
{
    final RecentLoadTask loadTask;

    UpdateUiRunnable(RecentLoadTask loadTask)
    {
        this.loadTask = loadTask;
    }

    @Override
    public void run()
    {
        loadTask.activity.updateView();
    }
}
