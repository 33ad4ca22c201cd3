package com.music.base.ui;

/**
 * Finishes the given activity when run, so the finish can be posted or delayed.
 */
class FinishActivityRunnable implements Runnable {
    /**
     * current activity that is going to finish later
     */
    final MusicBaseActivity activity;

    /**
     * Constructor
     * @param activity MusicBaseActivity
     */
    FinishActivityRunnable(final MusicBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.finish();
    }
}
