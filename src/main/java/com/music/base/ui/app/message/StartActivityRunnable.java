/*
 * Runnable that starts a fixed intent from the activity when run, so a launch can be handed around
 * like any other task.
 */
package com.music.base.ui.app.message;

import android.content.Intent;

class StartActivityRunnable implements Runnable
{
    final Intent intent;
    final MessageActivity activity;

    StartActivityRunnable(MessageActivity activity, Intent intent)
    {
        this.activity = activity;
        this.intent = intent;
    }

    @Override
    public void run()
    {
    	activity.startActivity(this.intent);
    }
}
