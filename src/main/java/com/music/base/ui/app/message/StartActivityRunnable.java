package com.music.base.ui.app.message;

import android.content.Intent;

/**
 * Wraps startActivity so launching the intent can be deferred to whenever this runs.
 */
class StartActivityRunnable implements Runnable
{
    final Intent intent;
    final MessageActivity activity;

    StartActivityRunnable(MessageActivity paramMessageActivity, Intent paramIntent)
    {
        this.activity = paramMessageActivity;
        this.intent = paramIntent;
    }

    @Override
    public void run()
    {
    	activity.startActivity(this.intent);
    }
}
