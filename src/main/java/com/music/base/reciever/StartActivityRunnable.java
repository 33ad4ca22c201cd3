/*
 * Defers starting an activity: the activity and intent are fixed at construction, and each call to
 * run launches that same intent from that activity on the calling thread.
 */
package com.music.base.reciever;

import android.app.Activity;
import android.content.Intent;

final class StartActivityRunnable implements Runnable {
    /**
     * Activity
     */
    final Activity activity;

    /**
     * Intent
     */
    final Intent intent;

    /**
     * Constructor
     * @param activity Activity
     * @param intent Intent
     */
    StartActivityRunnable(final Activity activity, final Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }

    @Override
    public void run() {
        activity.startActivity(intent);
    }
}
